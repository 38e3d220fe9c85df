package cn.com.obrelio.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

/**
 * A page made of one layout: the subclass names the layout, its views are bound, then initView sets it up. While
 * its view lives the page is on the event bus, for its @Subscriber methods.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected BasePresenter mPresenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(getLayout(), container, false);
        // Binding runs before initView, so initView can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView(inflater);
        // Registration is tied to each view. It is undone in onDestroyView, so a recreated view
        // registers again exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events reaching views that are about to be unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayout();

    protected void initView(LayoutInflater inflater) {
    }

    /**
     * This class never calls it; a subclass has to call it itself.
     */
    protected void initEvent() {
    }
}

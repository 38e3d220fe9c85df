package cn.com.obrelio.ui.newbase;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.obrelio.ui.utils.EventUtil;

/**
 * A page made of one layout whose presenter is injected: initInject fills mPresenter (through
 * getFragmentComponent), the presenter gets the view, the views are bound, then initEventAndData sets it up. Errors
 * show as a toast; the page states show nothing of their own.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    protected T mPresenter;
    protected Context mContext;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before attachView, or mPresenter is still null on the next line.
        initInject();
        mPresenter.attachView(this);
        // The views are bound after the presenter is attached and before initEventAndData, so
        // setup can use both.
        mUnBinder = ButterKnife.bind(this, view);
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        // The presenter lets go of the view before the bindings are released.
        mPresenter.detachView();
        mUnBinder.unbind();
        super.onDestroyView();
    }

    protected FragmentComponent getFragmentComponent() {
        // A new component builds a new DataManager, so each fragment gets its own.
        return new FragmentComponent();
    }

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected abstract void initEventAndData();

    @Override
    public void showErrorMsg(String msg) {
        // mContext is set in onAttach, so this works only while the fragment is attached.
        EventUtil.showToast(mContext, msg);
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateError() {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateMain() {
    }
}

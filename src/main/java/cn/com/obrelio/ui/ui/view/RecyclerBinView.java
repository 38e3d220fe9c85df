/*
 * Recycle-bin screen view that inflates item_recyclerbin into itself and stores the presenter it
 * is given; its error, radio-check, view-setup and event hooks have empty bodies.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.RecycleBinContract;
import cn.com.obrelio.ui.utils.Preconditions;

public class RecyclerBinView extends RootView<RecycleBinContract.Presenter>
        implements RecycleBinContract,RadioGroup.OnCheckedChangeListener,RecycleBinContract.View{

    public RecyclerBinView(Context context) {
        super(context);
    }

    public RecyclerBinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerBinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }
    @Override
    protected void getLayout() {
        // Passing this as the root attaches the inflated layout's children directly to this view.
        inflate(mContext, R.layout.item_recyclerbin, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(RecycleBinContract.Presenter presenter) {
        // The presenter goes through Preconditions.checkNotNull before it is stored in mPresenter,
        // which the view uses for its presenter calls.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}

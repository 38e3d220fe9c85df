/*
 * A view for the coupon screen that inflates its layout and stores a non-null presenter;
 * radio-group changes and error messages produce no visible effect.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.CouponsContract;
import cn.com.obrelio.ui.utils.Preconditions;

/**
 * Implements both the CouponsContract interface and its View, and listens to radio-group changes.
 */
public class CouponsView extends RootView<CouponsContract.Presenter>
implements CouponsContract, RadioGroup.OnCheckedChangeListener,CouponsContract.View{

    public CouponsView(Context context) {
        super(context);
    }

    public CouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Checked-radio changes are received but trigger nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_coupons_view, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(CouponsContract.Presenter presenter) {
        // Throws through Preconditions when the presenter is null, and requests no data.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }
}

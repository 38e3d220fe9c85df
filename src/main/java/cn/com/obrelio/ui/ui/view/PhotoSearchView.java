/*
 * Inflates the photo search layout and stores the presenter given to setPresenter. Unlike
 * PhotoCollectView, it starts no request when the presenter is set. showError, initView, initEvent
 * and onCheckedChanged have empty bodies.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.PhotoSearchContract;
import cn.com.obrelio.ui.utils.Preconditions;

public class PhotoSearchView extends RootView<PhotoSearchContract.Presenter> implements PhotoSearchContract, RadioGroup.OnCheckedChangeListener, PhotoSearchContract.View {

    public PhotoSearchView(Context context) {
        super(context);
    }

    public PhotoSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_photo_search_view, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(PhotoSearchContract.Presenter presenter) {
        // Only stores the presenter. Nothing is loaded or shown here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }
}

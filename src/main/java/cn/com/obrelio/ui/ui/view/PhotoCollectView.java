/*
 * Shows the photo collection screen. It inflates its layout and, as soon as a presenter is set,
 * asks it to load the collection through collect(). The result arrives through showContent and
 * errors through showError. Both bodies are empty, as are those of initView, initEvent and
 * onCheckedChanged, so no data or message is displayed.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.CollectBean;
import cn.com.obrelio.ui.presenter.contract.PhotoCollectContract;
import cn.com.obrelio.ui.utils.Preconditions;

public class PhotoCollectView extends RootView<PhotoCollectContract.Presenter> implements PhotoCollectContract, RadioGroup.OnCheckedChangeListener, PhotoCollectContract.View {

    public PhotoCollectView(Context context) {
        super(context);
    }

    public PhotoCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_photo_collect_view, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(PhotoCollectContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        // collect() runs on every setPresenter call. The request starts as soon as a non-null
        // presenter is attached.
        mPresenter.collect();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    @Override
    public void showContent(CollectBean collectBean) {

    }
}

/*
 * Welfare page view that loads two fixed images with Glide into two bound ImageViews and feeds a
 * Banner three image addresses. All loading happens once, in initView. The radio-group callback,
 * initEvent and showError have empty bodies, and the presenter is only stored.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.component.GlideImageLoader;
import cn.com.obrelio.ui.presenter.contract.LoveWelfareContract;
import cn.com.obrelio.ui.utils.Preconditions;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class LoveWelfareView extends RootView<LoveWelfareContract.Presenter> implements LoveWelfareContract, RadioGroup.OnCheckedChangeListener, LoveWelfareContract.View {


    private List<String> images;

    public LoveWelfareView(Context context) {
        super(context);
    }

    public LoveWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }


    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_love_welfare_view, this);
    }

    @Override
    protected void initView() {
        // Both ImageViews are filled from fixed addresses, and the same addresses are repeated in
        // the banner list below, so changing an image means editing both places.
        Glide.with(mContext).load("http://img.example/welfare/one.png-680x420").into(mIvOne);
        Glide.with(mContext).load("http://img.example/welfare/two.png-680x420").into(mIvTwo);

        // The list is created here rather than at its declaration, so it stays null until initView
        // runs.
        images = new ArrayList<>();
        images.add("http://img.example/welfare/one.png-680x420");
        images.add("http://img.example/welfare/two.png-680x420");
        images.add("http://img.example/welfare/one.png-680x420");

        // The banner is looked up directly instead of through a bound field; setImages and
        // setImageLoader must both precede start().
        Banner banner = findViewById(R.id.banner);
        banner.setImages(images)
                      //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    @Override
    protected void initEvent() {
        
    }

    /**
     * Stores the presenter as returned by Preconditions.checkNotNull; nothing in this view calls
     * it.
     */
    @Override
    public void setPresenter(LoveWelfareContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        
    }
}

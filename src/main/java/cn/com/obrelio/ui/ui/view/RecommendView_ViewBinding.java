/*
 * Connects the views of a home recommendation screen to the fields of a RecommendView and routes
 * their clicks. The constructor looks up every view by id in the source hierarchy and stores each
 * one in a target field. Seven views get a click listener that calls target.OnClick, and those
 * views are also kept in this object's own fields. unbind reverses this: it clears the target's
 * fields, removes each stored listener and drops the target. It may run only once per binding.
 */
package cn.com.obrelio.ui.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.ObservableScrollView;
import cn.com.obrelio.ui.widget.theme.ColorRelativeLayout;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so the same binding also serves subclasses of RecommendView, whose fields it
 * assigns directly.
 */
public class RecommendView_ViewBinding<T extends RecommendView> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the six below hold the views that received click listeners, so unbind can
   * detach those listeners after the target's own fields are gone.
   */
  private View ivZxingView;

  private View ivView;

  private View relativeMotherView;

  private View ivSearchView;

  private View linearNearView;

  private View relativeLocalShopView;

  private View linearGoView;

  @UiThread
  public RecommendView_ViewBinding(final T target, View source) {
    // The target is stored before any lookup. Each Utils.findRequired call fails with an exception
    // naming the quoted field when the id is absent from source, so a layout missing any of these
    // ids stops construction.
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mRelative'", RelativeLayout.class);
    target.mRlOnline = Utils.findRequiredViewAsType(source, R.id.relative_online, "field 'mRlOnline'", RelativeLayout.class);
    target.rlGoSearch = Utils.findRequiredViewAsType(source, R.id.rlGoSearch, "field 'rlGoSearch'", ColorRelativeLayout.class);
    target.selectCity = Utils.findRequiredViewAsType(source, R.id.tv_select_city, "field 'selectCity'", TextView.class);
    target.relativeStar = Utils.findRequiredViewAsType(source, R.id.relative_star, "field 'relativeStar'", RelativeLayout.class);
    target.mRlWelfare = Utils.findRequiredViewAsType(source, R.id.rl_love_welfare, "field 'mRlWelfare'", RelativeLayout.class);
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civ'", CircleImageView.class);
    // The view is fetched once as a plain View, so the instance cast into mIvZxing is the same one
    // that is kept and given the listener.
    View view = Utils.findRequiredView(source, R.id.iv_zxing, "field 'mIvZxing' and method 'OnClick'");
    target.mIvZxing = Utils.castView(view, R.id.iv_zxing, "field 'mIvZxing'", ImageView.class);
    ivZxingView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views forward to this one OnClick, so the target must tell them
        // apart by the clicked view's id.
        target.OnClick(p0);
      }
    });
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    target.mTvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvBabyName'", TextView.class);
    target.mTvBabyAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvBabyAge'", TextView.class);
    target.mTvBabYBirthday = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvBabYBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv, "field 'mIv' and method 'OnClick'");
    target.mIv = Utils.castView(view, R.id.iv, "field 'mIv'", ImageView.class);
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.relative_shop = Utils.findRequiredViewAsType(source, R.id.relative_shop, "field 'relative_shop'", RelativeLayout.class);
    target.mLinerShop = Utils.findRequiredViewAsType(source, R.id.liner_shop, "field 'mLinerShop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewHeader, "field 'mRecyclerView'", RecyclerView.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ObservableScrollView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_mother, "field 'mRlMother' and method 'OnClick'");
    target.mRlMother = Utils.castView(view, R.id.relative_mother, "field 'mRlMother'", RelativeLayout.class);
    relativeMotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'OnClick'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mHeaderSearchKey = Utils.findRequiredViewAsType(source, R.id.header_searchkey, "field 'mHeaderSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.linear_near, "field 'mLinearNear' and method 'OnClick'");
    target.mLinearNear = Utils.castView(view, R.id.linear_near, "field 'mLinearNear'", LinearLayout.class);
    linearNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_local_shop, "field 'mRelativeLocaShop' and method 'OnClick'");
    target.mRelativeLocaShop = Utils.castView(view, R.id.relative_local_shop, "field 'mRelativeLocaShop'", RelativeLayout.class);
    relativeLocalShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // linear_go is bound only for its click; the target has no field for it, so unbind only
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.linear_go, "method 'OnClick'");
    linearGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the null check and every clear below work on the same
    // reference.
    T target = this.target;
    // A second call to unbind fails here because the last step of the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field releases the target's references to the view hierarchy.
    target.titleName = null;
    target.mRelative = null;
    target.mRlOnline = null;
    target.rlGoSearch = null;
    target.selectCity = null;
    target.relativeStar = null;
    target.mRlWelfare = null;
    target.civ = null;
    target.mIvZxing = null;
    target.mIvMessage = null;
    target.tv_shopname = null;
    target.mTvBabyName = null;
    target.mTvBabyAge = null;
    target.mTvBabYBirthday = null;
    target.mIv = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.relative_shop = null;
    target.mLinerShop = null;
    target.mRecyclerView = null;
    target.mBlurView = null;
    target.mBanner = null;
    target.mRefresh = null;
    target.scrollView = null;
    target.mParentView = null;
    target.mRlMother = null;
    target.mIvSearch = null;
    target.mHeaderSearchKey = null;
    target.mLinearNear = null;
    target.mRelativeLocaShop = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the target and would otherwise keep it reachable from the views.
    ivZxingView.setOnClickListener(null);
    ivZxingView = null;
    ivView.setOnClickListener(null);
    ivView = null;
    relativeMotherView.setOnClickListener(null);
    relativeMotherView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    linearNearView.setOnClickListener(null);
    linearNearView = null;
    relativeLocalShopView.setOnClickListener(null);
    relativeLocalShopView = null;
    linearGoView.setOnClickListener(null);
    linearGoView = null;

    // Clearing target last is what turns any later unbind call into the exception above.
    this.target = null;
  }
}

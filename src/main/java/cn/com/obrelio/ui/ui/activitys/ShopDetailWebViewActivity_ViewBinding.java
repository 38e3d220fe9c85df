/*
 * Binds ShopDetailWebViewActivity's web view, title, menu container and icon, refresh layout and
 * loading view by id, and routes rl_back clicks to the activity's OnClick. All six lookups are
 * required, so a missing or wrongly typed view stops binding with an error naming the field.
 * unbind nulls target before clearing the six fields and detaching the back listener, so a second
 * call throws IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.loadingdrawable.LoadingView;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopDetailWebViewActivity_ViewBinding<T extends ShopDetailWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view for the length of the binding so unbind can remove its listener.
   */
  private View view2131755542;

  @UiThread
  public ShopDetailWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'mRlMenu'", RelativeLayout.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    // The SmartRefreshLayout type has to match the view declared under smart_refresh in the
    // layout, or the lookup fails.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    view2131755542 = view;
    // Rapid repeat taps are debounced before they reach the activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.titleName = null;
    target.mRlMenu = null;
    target.mIvMenu = null;
    target.mRefresh = null;
    target.mLoading = null;

    // Removing the listener stops the back view from calling into the activity after unbinding.
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
  }
}

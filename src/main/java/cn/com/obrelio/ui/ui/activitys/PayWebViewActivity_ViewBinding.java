/*
 * Connects a PayWebViewActivity to its layout. The constructor stores the title text and the
 * bridge web view on the activity. Back-area clicks go to the activity's OnClick through a
 * debouncing listener. unbind clears these fields, and a second call throws.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class PayWebViewActivity_ViewBinding<T extends PayWebViewActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  @UiThread
  public PayWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    // Kept in this class rather than on the activity because unbind needs it to remove the
    // listener.
    rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    rlBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titleName = null;
    target.webview = null;


    // The listener holds the final target, so removing it releases the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    this.target = null;
  }
}

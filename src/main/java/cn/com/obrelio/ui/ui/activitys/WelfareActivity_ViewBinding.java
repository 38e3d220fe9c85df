/*
 * ButterKnife binding for WelfareActivity. The constructor looks up welfare_view in the source
 * view and stores it in welfareView, failing if the view is missing or of another type; unbind
 * sets that field back to null.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.WelfareView;

public class WelfareActivity_ViewBinding<T extends WelfareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelfareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.welfareView = Utils.findRequiredViewAsType(source, R.id.welfare_view, "field 'welfareView'", WelfareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welfareView = null;

    this.target = null;
  }
}

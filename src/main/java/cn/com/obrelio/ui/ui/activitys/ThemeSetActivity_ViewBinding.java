/*
 * Sets the activity's collectView field to the CollectionView with id collect_view found under the
 * source view; unbind clears that field again and drops the stored target.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.CollectionView;

public class ThemeSetActivity_ViewBinding<T extends ThemeSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.collectView = Utils.findRequiredViewAsType(source, R.id.collect_view, "field 'collectView'", CollectionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectView = null;

    this.target = null;
  }
}

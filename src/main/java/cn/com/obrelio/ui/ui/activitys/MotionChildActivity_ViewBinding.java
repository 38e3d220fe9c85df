/*
 * Looks up MotionChildActivity's single required view by id and clears it on unbind. A missing or
 * wrong-typed view fails in the constructor.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.MotionChildView;

public class MotionChildActivity_ViewBinding<T extends MotionChildActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MotionChildActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.motionChildView = Utils.findRequiredViewAsType(source, R.id.motion_child_view, "field 'motionChildView'", MotionChildView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.motionChildView = null;

    this.target = null;
  }
}

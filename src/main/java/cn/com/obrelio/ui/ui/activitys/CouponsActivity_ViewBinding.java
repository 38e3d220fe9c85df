/*
 * Binds CouponsActivity's couponsView field to the required coupons_view view and throws if it is
 * missing or not a CouponsView. unbind nulls the field and then the target, so a second unbind
 * throws IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.CouponsView;

public class CouponsActivity_ViewBinding<T extends CouponsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.couponsView = Utils.findRequiredViewAsType(source, R.id.coupons_view, "field 'couponsView'", CouponsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponsView = null;

    this.target = null;
  }
}

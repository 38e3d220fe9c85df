/*
 * Attaches LoveWelfareView's two image fields to the iv_one and iv_two views found in source, and
 * detaches them in unbind. Each lookup is required and cast to ImageView, so a missing view fails
 * at construction.
 */
package cn.com.obrelio.ui.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;

public class LoveWelfareView_ViewBinding<T extends LoveWelfareView> implements Unbinder {
  protected T target;

  @UiThread
  public LoveWelfareView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvOne = null;
    target.mIvTwo = null;

    this.target = null;
  }
}

/*
 * Looks up LoveWelfareActivity's single required view by id and clears it on unbind. A missing or
 * wrong-typed view fails in the constructor.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.LoveWelfareView;

public class LoveWelfareActivity_ViewBinding<T extends LoveWelfareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoveWelfareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loveWelfareView = Utils.findRequiredViewAsType(source, R.id.love_welfare_view, "field 'loveWelfareView'", LoveWelfareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loveWelfareView = null;

    this.target = null;
  }
}

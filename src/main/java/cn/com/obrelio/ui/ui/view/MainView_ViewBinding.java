/*
 * Attaches MainView's tab menu to the tab_rg_menu RadioGroup and its content pager to the
 * vp_content UnScrollViewPager found in source. Both lookups are required and typed, so a missing
 * view fails at construction. unbind nulls both fields and the target.
 */
package cn.com.obrelio.ui.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.UnScrollViewPager;

public class MainView_ViewBinding<T extends MainView> implements Unbinder {
  protected T target;

  @UiThread
  public MainView_ViewBinding(T target, View source) {
    this.target = target;

    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", UnScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabRgMenu = null;
    target.vpContent = null;

    this.target = null;
  }
}

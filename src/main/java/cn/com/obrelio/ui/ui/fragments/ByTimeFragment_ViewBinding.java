/*
 * ButterKnife binding that puts the view with id bytime_view into ByTimeFragment.byTimeView,
 * failing at bind time if the layout lacks that id or the view is not a ByTimeView.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.ByTimeView;

public class ByTimeFragment_ViewBinding<T extends ByTimeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ByTimeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.byTimeView = Utils.findRequiredViewAsType(source, R.id.bytime_view, "field 'byTimeView'", ByTimeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target becomes null only at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.byTimeView = null;

    this.target = null;
  }
}

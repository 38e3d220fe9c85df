/*
 * Binds MyActivity's title, list and refresh layout by id and routes the back button to the
 * activity's OnClick. unbind reverses this, and may only be called once.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyActivity_ViewBinding<T extends MyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131755542;

  @UiThread
  public MyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails the constructor
    // and names the field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    view2131755542 = view;
    // Repeat taps in quick succession are filtered out before they reach OnClick.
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
    // target is null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.mRecyclerView = null;
    target.mRefresh = null;

    view2131755542.setOnClickListener(null);
    view2131755542 = null;

    this.target = null;
  }
}

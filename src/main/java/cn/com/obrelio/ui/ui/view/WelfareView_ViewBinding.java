/*
 * Wires a WelfareView to its layout: the constructor looks up the title and recycler view by id,
 * stores them in the target's fields, and routes rl_back clicks to target.onClick through a
 * debouncing listener. unbind reverses this by clearing those fields and the listener, and calling
 * it a second time throws.
 */
package cn.com.obrelio.ui.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class WelfareView_ViewBinding<T extends WelfareView> implements Unbinder {
  protected T target;

  private View rlBackView;

  @UiThread
  public WelfareView_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check is what makes a repeated unbind fail
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.mRecyclerView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;

    this.target = null;
  }
}

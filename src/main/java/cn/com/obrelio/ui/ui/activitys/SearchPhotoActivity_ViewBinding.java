/*
 * Connects SearchPhotoActivity's fields and back click to the inflated layout, and disconnects
 * them in unbind. The constructor looks up three required views by id and assigns them into the
 * target's fields. It also wires rl_back to target.OnClick through a debouncing listener and keeps
 * that view so unbind can detach the listener. unbind clears target first, so a second call
 * throws.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class SearchPhotoActivity_ViewBinding<T extends SearchPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View view2131755542;

  @UiThread
  public SearchPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the view is missing or has the wrong
    // type.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mTvSearchNum = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'mTvSearchNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    view2131755542 = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // calls finish only once.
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mTvSearchNum = null;
    target.mRecyclerView = null;

    view2131755542.setOnClickListener(null);
    view2131755542 = null;
  }
}

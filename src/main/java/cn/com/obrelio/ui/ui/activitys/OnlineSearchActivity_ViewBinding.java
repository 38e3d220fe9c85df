/*
 * Connects an OnlineSearchActivity to its layout. The constructor finds the title text, recycler
 * list and banner in the source view and stores them on the activity. It also routes clicks on the
 * back area to the activity's OnClick. The back view is kept so that unbind can detach its
 * listener. Call unbind at most once per binding.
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

import com.youth.banner.Banner;

public class OnlineSearchActivity_ViewBinding<T extends OnlineSearchActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  @UiThread
  public OnlineSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'",
        RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    // The debouncing listener ignores clicks that come in quick succession, so OnClick runs once
    // per burst.
    rlBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.mRecyclerView = null;
    target.mBanner = null;

    // The anonymous listener captures target, so clearing it releases the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;

    this.target = null;
  }
}

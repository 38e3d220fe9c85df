/*
 * Sets the VideoListView with id video_list_view on the activity's videlListView field and
 * releases it again in unbind.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.VideoListView;

public class VideoListActivity_ViewBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails fast with an exception naming the field if the layout lacks this id or holds another
    // view type.
    target.videlListView = Utils.findRequiredViewAsType(source, R.id.video_list_view, "field 'videlListView'", VideoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videlListView = null;

    this.target = null;
  }
}

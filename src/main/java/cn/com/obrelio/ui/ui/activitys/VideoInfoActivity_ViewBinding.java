/*
 * Sets the VideoInfoView with id video_info_view on the activity's videoInfoView field; unbind
 * clears that field and the stored target.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.VideoInfoView;

public class VideoInfoActivity_ViewBinding<T extends VideoInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or holds another view type there.
    target.videoInfoView = Utils.findRequiredViewAsType(source, R.id.video_info_view, "field 'videoInfoView'", VideoInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoInfoView = null;

    this.target = null;
  }
}

/*
 * Sets the activity's upload view and commit button from their layout ids under the source view;
 * unbind nulls both fields and drops the target.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.UploadPhotoView;

public class UploadPhotoActivity_ViewBinding<T extends UploadPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UploadPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.createAlbumView = Utils.findRequiredViewAsType(source, R.id.upload_photo_view, "field 'createAlbumView'", UploadPhotoView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.createAlbumView = null;
    target.btnCommit = null;

    this.target = null;
  }
}

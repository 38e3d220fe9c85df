/*
 * Assigns CreateAlbumActivity's createAlbumView and btnCommit fields from the source view by id
 * and throws if either is missing or of another type; no click listeners are attached. unbind
 * nulls both fields and then the target, so calling it twice throws IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.CreateAlbumView;

public class CreateAlbumActivity_ViewBinding<T extends CreateAlbumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.createAlbumView = Utils.findRequiredViewAsType(source, R.id.createAlbum, "field 'createAlbumView'", CreateAlbumView.class);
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

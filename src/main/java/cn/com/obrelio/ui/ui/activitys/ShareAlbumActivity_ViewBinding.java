/*
 * Assigns the required ShareAlbumView into ShareAlbumActivity's shareAlbumView field when bound,
 * and clears it in unbind. Because the target reference is nulled first, calling unbind twice
 * throws IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.ShareAlbumView;

public class ShareAlbumActivity_ViewBinding<T extends ShareAlbumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if share_album_view is absent or has another type.
    target.shareAlbumView = Utils.findRequiredViewAsType(source, R.id.share_album_view, "field 'shareAlbumView'", ShareAlbumView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The second unbind call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareAlbumView = null;
  }
}

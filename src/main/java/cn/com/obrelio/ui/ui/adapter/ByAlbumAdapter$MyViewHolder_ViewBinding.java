/*
 * Looks up the eleven views of one ByAlbumAdapter row by resource id into the holder's fields, and
 * nulls all of them again in unbind. Unbind can run only once, because it clears target last and a
 * repeat call throws.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;

public class ByAlbumAdapter$MyViewHolder_ViewBinding<T extends ByAlbumAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ByAlbumAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or holds a
    // view of another class, so any one missing id stops the holder from being built.
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", ImageView.class);
    target.ll_by_album = Utils.findRequiredViewAsType(source, R.id.ll_by_album, "field 'll_by_album'", LinearLayout.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_photo_size = Utils.findRequiredViewAsType(source, R.id.tv_photo_size, "field 'tv_photo_size'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // iv1 to iv5 are the five preview slots that onBindViewHolder fills according to the album's
    // photo count.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so reaching this check again means the views were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_collect = null;
    target.tv_share = null;
    target.ll_by_album = null;
    target.tv_description = null;
    target.tv_photo_size = null;
    target.title = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}

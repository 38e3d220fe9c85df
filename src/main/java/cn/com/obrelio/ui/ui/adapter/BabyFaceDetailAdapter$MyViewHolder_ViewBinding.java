/*
 * Looks up each view of one BabyFaceDetailAdapter row by its resource id and stores it in the
 * matching holder field, then nulls those fields again in unbind. The constructor fills the
 * holder. Unbind can run only once per binding, because it clears target at the end and a second
 * call finds it null.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.ResizableImageView;

public class BabyFaceDetailAdapter$MyViewHolder_ViewBinding<T extends BabyFaceDetailAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BabyFaceDetailAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another class, and
    // the quoted field name goes into that error, so a layout missing any of these seven ids
    // cannot build a holder.
    target.photoUrl = Utils.findRequiredViewAsType(source, R.id.photo_url, "field 'photoUrl'", ResizableImageView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", TextView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call cleared target last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoUrl = null;
    target.imgComment = null;
    target.imgLike = null;
    target.zan = null;
    target.recyclerView = null;
    target.mIvComment = null;
    target.ll = null;

    this.target = null;
  }
}

/*
 * Wires BabyFaceDetailActivity's layout views into its fields and sends clicks on four views to
 * its single OnClick method, then takes that wiring apart again. The constructor looks up each
 * view by id under the given source view and casts it to the field's type. For each clickable id
 * it also keeps the view in a private field, so unbind can later detach the listener. unbind may
 * run once after construction: it nulls the activity's view fields, removes the four listeners and
 * clears target, so a second call throws.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class BabyFaceDetailActivity_ViewBinding<T extends BabyFaceDetailActivity> implements Unbinder {
  /**
   * The bound activity, set in the constructor and nulled at the end of unbind; unbind reads null
   * here as a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View rlMenuView;

  private View rlView;

  private View tvCommitView;

  /**
   * rl_back is bound only for its click and has no activity field, so this is the only reference
   * to it.
   */
  private View rlBackView;

  @UiThread
  public BabyFaceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view has the wrong type;
    // the quoted string names the field in that error.
    target.mColorTxt = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mColorTxt'", ColorTextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleview'", RecyclerView.class);
    // An id bound both as a field and as a click target is found once, cast for the field, and the
    // same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_menu, "field 'mRlMenu' and method 'OnClick'");
    target.mRlMenu = Utils.castView(view, R.id.rl_menu, "field 'mRlMenu'", RelativeLayout.class);
    rlMenuView = view;
    // The debouncing listener drops extra clicks that arrive before the first is handled; OnClick
    // gets the clicked view and must switch on its id to tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mLiner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'mLiner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'mRl' and method 'OnClick'");
    target.mRl = Utils.castView(view, R.id.rl, "field 'mRl'", RelativeLayout.class);
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLinerComment = Utils.findRequiredViewAsType(source, R.id.liner_comment, "field 'mLinerComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvComment' and method 'OnClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_commit, "field 'mTvComment'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtCommennt = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtCommennt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    rlBackView = view;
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
    // Because target is cleared at the end, a second unbind fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mColorTxt = null;
    target.recycleview = null;
    target.mRlMenu = null;
    target.mIvMenu = null;
    target.mScrollView = null;
    target.mLiner = null;
    target.mRl = null;
    target.mLinerComment = null;
    target.mTvComment = null;
    target.mEtCommennt = null;

    // Listener removal uses the kept references, because the activity's fields were just nulled
    // and rl_back never had one.
    rlMenuView.setOnClickListener(null);
    rlMenuView = null;
    rlView.setOnClickListener(null);
    rlView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;

    this.target = null;
  }
}

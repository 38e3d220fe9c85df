/*
 * Wires AddFriendActivity's views and clicks for ButterKnife. The constructor finds each bound id
 * in the source view, casts it to the field's type and stores it on the target. It also sets
 * listeners that forward clicks on both clickable views to target.OnClick. unbind clears those
 * fields and listeners and then the target itself, so a second unbind throws
 * IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131755279;

  private View view2131755542;

  @UiThread
  public AddFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the layout lacks the id, and
    // castView throws likewise if the view's class does not match.
    view = Utils.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = Utils.castView(view, R.id.title_name, "field 'titleName'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'mTvAddFriend' and method 'OnClick'");
    target.mTvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'mTvAddFriend'", TextView.class);
    view2131755279 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_photo_num, "field 'mEtPhoneNum'");
    target.mEtPhoneNum = Utils.castView(view, R.id.et_photo_num, "field 'mEtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_message, "field 'mEtMessage'");
    target.mEtMessage = Utils.castView(view, R.id.et_message, "field 'mEtMessage'", EditText.class);
    // rl_back has a click handler but no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    view2131755542 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.mTvAddFriend = null;
    target.mEtPhoneNum = null;
    target.mEtMessage = null;

    // Removing the listeners means the views no longer hold objects that reference the activity.
    view2131755279.setOnClickListener(null);
    view2131755279 = null;
    view2131755542.setOnClickListener(null);
    view2131755542 = null;

    this.target = null;
  }
}

/*
 * Connects BindPhoneActivity's button, text fields and title to its fields, and sends clicks on
 * the verification button, the login button and rl_menu to its OnClick method. The constructor
 * resolves each id under source and fails if any is missing. It keeps the three clickable views
 * privately. unbind may run once: it nulls the activity's fields, detaches the listeners and
 * clears target.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View btnVerificationView;

  private View btnLoginView;

  private View rlMenuView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // btn_verification is both a field and a click source, so it is looked up once, cast, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVer' and method 'OnClick'");
    target.btnVer = Utils.castView(view, R.id.btn_verification, "field 'btnVer'", Button.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'mEtVerifyCode'", EditText.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invitecode, "field 'mInviteCode'", EditText.class);
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    // btn_login and rl_menu have no activity fields, so these private references are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'OnClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu, "method 'OnClick'");
    rlMenuView = view;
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

    // The activity's countdown timer checks btnVer for null before updating the button, so nulling
    // it here stops late ticks from touching the view.
    target.btnVer = null;
    target.mEtVerifyCode = null;
    target.mInviteCode = null;
    target.etPhonenum = null;
    target.titleName = null;

    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlMenuView.setOnClickListener(null);
    rlMenuView = null;

    this.target = null;
  }
}

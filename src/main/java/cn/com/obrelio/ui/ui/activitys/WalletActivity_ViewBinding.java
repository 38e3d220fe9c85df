/*
 * Sets the activity's walletView field to the WalletView with id wallet_view and clears it in
 * unbind, so the activity stops holding the view after release.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.WalletView;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.walletView = Utils.findRequiredViewAsType(source, R.id.wallet_view, "field 'walletView'", WalletView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletView = null;

    this.target = null;
  }
}

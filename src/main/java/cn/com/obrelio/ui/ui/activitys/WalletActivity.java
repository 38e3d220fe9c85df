/*
 * Shows a wallet screen backed by a presenter built from the bound view and the list field, and
 * handles the return from the Pingpp payment screen. A successful return passes its pay_result
 * string to the view, and every payment return logs its result fields.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.WalletPresenter;
import cn.com.obrelio.ui.ui.view.WalletView;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.util.List;

public class WalletActivity extends NewSwipeBackActivity {
  @BindView(R.id.wallet_view)
  WalletView walletView;
  List<LoginBean> list;

  @Override protected int setLayoutResourceID() {
    return R.layout.activity_wallet;
  }

  @Override protected void onBaseCreate() {
    mPresenter=new WalletPresenter(walletView, list) ;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    //支付页面返回处理
    if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
      if (resultCode == Activity.RESULT_OK) {
        String result = data.getExtras().getString("pay_result");
        walletView.success(result);
      }
      // Runs for any result code, so cancelled or failed payments are logged too; missing values
      // are replaced by the text "null" before logging.
      Bundle mExtrasBundle = data.getExtras();
      if (mExtrasBundle != null) {
        String result = mExtrasBundle.getString("pay_result");
        String errorMsg = mExtrasBundle.getString("error_msg");
        String extraMsg = mExtrasBundle.getString("extra_msg");
        if (result == null) result = "null";
        if (errorMsg == null) errorMsg = "null";
        if (extraMsg == null) extraMsg = "null";
        Logger.d("result=%s", result);
        Logger.d("errorMsg=%s", errorMsg);
        Logger.d("extraMsg=%s", extraMsg);
      }
    }
  }
}

/* Stand-in for Ping++ (com.pingplusplus.android, not served here): the pay page. It shows nothing and returns
   at once with RESULT_OK and extras "pay_result" ("success" only when the test set the payment paid, else
   "cancel"), "error_msg" and "extra_msg". Must be declared in the app manifest. */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = Pingpp.takePaid();
        Intent result = new Intent();
        // Ping++ can also answer "fail" or "invalid"; this never does.
        result.putExtra("pay_result", paid ? "success" : "cancel");
        result.putExtra("error_msg", paid ? "" : "user_cancelled");
        result.putExtra("extra_msg", "");
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}

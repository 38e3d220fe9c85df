/* Stand-in for Ping++ (com.pingplusplus.android, not served here): plain billing. createPayment opens the
   stand-in PaymentActivity for a result; it answers unpaid ("cancel") unless a test's own call to
   setNextPaymentPaid made the next payment paid. */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 7301;
    public static boolean DEBUG = false;

    private static boolean debugLog;
    private static boolean nextPaid;

    /** Set by a test only: the next payment (one) succeeds. */
    public static synchronized void setNextPaymentPaid() {
        nextPaid = true;
    }

    static synchronized boolean takePaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void createPayment(Activity activity, String charge) {
        if (debugLog) {
            Log.d("Pingpp", "createPayment charge=" + charge);
        }
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}

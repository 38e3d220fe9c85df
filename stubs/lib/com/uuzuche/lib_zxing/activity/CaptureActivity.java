/* Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served here): the QR scanner device. It shows nothing and
   returns at once: RESULT_OK with extras CodeUtils.RESULT_TYPE = RESULT_SUCCESS and CodeUtils.RESULT_STRING =
   the code that a test or run set with setScanResult, or RESULT_CANCELED when none is set. Must be declared in
   the app manifest. */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static String code;

    /** Set by a test or run: the code in front of the camera; null means none. */
    public static synchronized void setScanResult(String scanned) {
        code = scanned;
    }

    private static synchronized String scanned() {
        return code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = scanned();
        if (scanned == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, scanned);
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(Activity.RESULT_OK, result);
        }
        finish();
    }
}

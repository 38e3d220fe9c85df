/*
 * Writes info-level messages to Logcat under one fixed tag; String.valueOf turns a null message
 * into "null".
 */
package cn.com.obrelio.ui.widget.galleryview;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils {
    private static final String TAG = "obrelio";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

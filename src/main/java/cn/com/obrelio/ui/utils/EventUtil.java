/*
 * Shows msg as a short Android toast in the given context.
 */
package cn.com.obrelio.ui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages for the user.
 */
public class EventUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

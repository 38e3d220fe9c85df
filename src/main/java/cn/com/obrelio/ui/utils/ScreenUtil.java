package cn.com.obrelio.ui.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    /** A size in dp as whole pixels of this screen. */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative sizes. For
        // example, 10dp at density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        // The width in the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

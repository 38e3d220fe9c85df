package cn.com.obrelio.ui.widget;

import android.content.Context;

/**
 * The loading dialog of the web pages; the same dialog as {@link LoadingDialog}.
 */
public class MyLoadingDialog extends LoadingDialog {

    /**
     * Same box and text as LoadingDialog; only the type differs.
     */
    public MyLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

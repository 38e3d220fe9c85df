package cn.com.obrelio.ui.widget.dialog.config;

import android.support.annotation.ColorRes;

import cn.com.obrelio.ui.R;

/**
 * The dialog styles used where a config sets none.
 */
public class DefaultConfig {

    /**
     * Colour resource ids, not colour values; resolve them through a context before use.
     */
    @ColorRes
    public static int titleTxtColor = R.color.black;
    @ColorRes
    public static int msgTxtColor = R.color.text_grey;
}

package cn.com.obrelio.ui.widget.dialog;

import android.view.View;

import cn.com.obrelio.ui.widget.dialog.config.ConfigBean;

/**
 * Entry of the dialog kit: builds the config of a dialog, which ConfigBean.show() then shows.
 */
public class StyledDialog {

    /**
     * A dialog that shows the caller's own view, placed on screen by gravity (a Gravity value).
     */
    public static ConfigBean buildCustom(View customView, int gravity) {
        // The dialog uses the view's context, and a dialog window needs an activity context. The
        // view must not already have a parent when show() sets it as content.
        ConfigBean bean = new ConfigBean();
        bean.context = customView.getContext();
        bean.customView = customView;
        bean.gravity = gravity;
        return bean;
    }
}

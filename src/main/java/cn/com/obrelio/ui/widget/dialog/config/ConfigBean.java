package cn.com.obrelio.ui.widget.dialog.config;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * What a dialog built by StyledDialog shows and how; show() makes the dialog from it.
 */
public class ConfigBean {

    public Context context;
    public View customView;
    public int gravity;
    public boolean needSoftKeyboard;
    public Dialog dialog;

    public Dialog show() {
        dialog = new Dialog(context);
        // Before setContentView, as any window feature request must be.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(customView);
        // Gravity places the dialog's window; for example, Gravity.BOTTOM puts it at the bottom of
        // the screen.
        dialog.getWindow().setGravity(gravity);
        // Applied before show() so the keyboard settings hold as the window opens.
        applySoftKeyboard();
        dialog.show();
        return dialog;
    }

    /**
     * Whether the soft keyboard opens with the dialog (for views with text input); may be set
     * before or after show().
     */
    public void setNeedSoftKeyboard(boolean needSoftKeyboard) {
        this.needSoftKeyboard = needSoftKeyboard;
        // Before show() there is no dialog yet; show() applies the setting then.
        if (dialog != null) {
            applySoftKeyboard();
        }
    }

    private void applySoftKeyboard() {
        if (needSoftKeyboard) {
            // While this flag is set the window doesn't take input-method focus; clearing it lets
            // the keyboard open over the dialog.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}

/*
 * Builds in code a modal dialog with no title bar. Its content is a centred vertical box with an
 * indeterminate ProgressBar above a white text label, on a translucent black background with
 * rounded corners. Sizes scale with screen density, and getTv_load_dialog hands out the label so
 * callers can change the message after construction.
 */
package cn.com.obrelio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal loading dialog: a spinner above a message, on a dark rounded box built in code.
 */
public class LoadingDialog extends Dialog {

    private TextView tv_load_dialog;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 20 dp in pixels: at density 3 it is 60 px, and the label's top gap of pad / 2
        // is 30 px.
        int pad = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: black with alpha 0xCC (204 of 255), so the screen behind shows faintly
        // through the box.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackgroundDrawable(bg);

        box.addView(new ProgressBar(context));
        tv_load_dialog = new TextView(context);
        tv_load_dialog.setText("加载中...");
        tv_load_dialog.setTextColor(Color.WHITE);
        tv_load_dialog.setPadding(0, pad / 2, 0, 0);
        box.addView(tv_load_dialog);

        setContentView(box);
        // Only taps outside the box are stopped from dismissing it; the back key keeps Dialog's
        // default behaviour.
        setCanceledOnTouchOutside(false);
    }

    public TextView getTv_load_dialog() {
        return tv_load_dialog;
    }
}

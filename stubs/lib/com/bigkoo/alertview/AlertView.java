/* Stand-in for AlertView (com.bigkoo.alertview, not served here): a dialog built in code with a title, a message,
   one button per destructive (red) and other entry, and a cancel button. A tap closes it and tells the
   OnItemClickListener the entry's position (destructive first, then others, from 0; cancel = -1). ActionSheet sits
   at the bottom of the window, Alert in the middle. */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener listener;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        // The library's AlertView adds its layout to the activity's decor view and slides or fades
        // it in. Here it is a platform Dialog in its own window, with no such animation.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        if (title != null) {
            addText(box, title, 18, Color.BLACK);
        }
        if (msg != null) {
            addText(box, msg, 14, Color.DKGRAY);
        }
        int position = 0;
        for (String item : destructive == null ? new String[0] : destructive) {
            addButton(box, item, Color.RED, position++);
        }
        for (String item : others == null ? new String[0] : others) {
            addButton(box, item, Color.rgb(0x05, 0x7d, 0xff), position++);
        }
        if (cancel != null) {
            addButton(box, cancel, Color.GRAY, -1);
        }
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private TextView addText(LinearLayout box, String text, int sizeSp, int color) {
        TextView view = new TextView(box.getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * box.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        box.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addButton(LinearLayout box, String text, int color, final int position) {
        addText(box, text, 16, color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /** Whether back and a tap outside close it (as cancel, without an item click). */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }
}

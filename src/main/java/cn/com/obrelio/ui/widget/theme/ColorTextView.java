package cn.com.obrelio.ui.widget.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in the theme's colours (the title bars use it).
 */
public class ColorTextView extends TextView {
    /**
     * Both constructors, for code and for XML inflation; no colour is set here.
     */
    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

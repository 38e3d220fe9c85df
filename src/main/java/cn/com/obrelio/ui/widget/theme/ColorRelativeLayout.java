package cn.com.obrelio.ui.widget.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout in the theme's colours (the title bars use it).
 */
public class ColorRelativeLayout extends RelativeLayout {
    /**
     * Both constructors, for creation in code and for XML inflation; no colour is set here.
     */
    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

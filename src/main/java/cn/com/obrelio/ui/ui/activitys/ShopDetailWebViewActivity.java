package cn.com.obrelio.ui.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The shop's web pages opened with the extra "url" (product detail, shop list, mother lecture, the cart): the
 * cart screen, whose page bridge and jumps they share, with the menu button of its title bar.
 */
public class ShopDetailWebViewActivity extends CartWebViewActivity {
    /**
     * The menu button of the title bar and its container.
     */
    RelativeLayout mRlMenu;
    ImageView mIvMenu;
}

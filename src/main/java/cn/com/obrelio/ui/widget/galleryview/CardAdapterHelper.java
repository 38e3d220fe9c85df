package cn.com.obrelio.ui.widget.galleryview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of the gallery: each card is narrower than the list by the side cards' visible
 * strips, and the first and last cards get margins that let them sit in the middle too.
 */
public class CardAdapterHelper {

    /** Gap on each side of a card, in dp. */
    static final int CARD_MARGIN_DP = 5;
    /** Visible strip of each side card plus one gap, in dp. */
    static final int SIDE_DP = 20;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        // The list's width is 0 before its first layout, so the screen width is used instead.
        int width = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // For example, on a 360 dp list a card is 360 - 2 * (20 + 5) = 310 dp, leaving 25 dp on
        // each side for a gap and a side card's strip.
        lp.width = width - 2 * dp(parent, SIDE_DP + CARD_MARGIN_DP);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int margin = dp(itemView, CARD_MARGIN_DP);
        int edge = dp(itemView, SIDE_DP + CARD_MARGIN_DP);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Middle cards get 5 dp on each side. The first and last cards get 25 dp on the outer
        // side, so they can be scrolled to the middle like the others.
        lp.setMargins(position == 0 ? edge : margin, 0, position == itemCount - 1 ? edge : margin, 0);
        itemView.setLayoutParams(lp);
    }

    static int dp(View view, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which becomes 8 px.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package cn.com.obrelio.ui.widget.galleryview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView of cards (sized by CardAdapterHelper) a gallery: it opens on the
 * current card, snaps the nearest card to the middle, scales the side cards down and keeps the
 * position of the card in the middle.
 */
public class CardScaleHelper {

    private static final float SIDE_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    /**
     * Adapter position. It is 0 unless setCurrentItemPos ran before attachToRecyclerView, and it
     * is overwritten as the list scrolls.
     */
    private int mCurrentItemPos;

    /**
     * Needs a LinearLayoutManager (the cast below throws for any other manager). Call
     * setCurrentItemPos first to open on a chosen card.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // After a drag or fling, settles the card nearest the centre in the middle.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolledChangedCallback();
            }
        });
        // Opens on the current card at the first layout: a middle card's start edge, margin
        // included, lies one side strip from the list's start. That layout reports onScrolled(0, 0).
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                mCurrentItemPos, CardAdapterHelper.dp(recyclerView, CardAdapterHelper.SIDE_DP));
    }

    /**
     * Scales each card by its distance from the middle and takes the nearest one as current.
     */
    private void onScrolledChangedCallback() {
        // Centre in the list's own coordinates, the same ones as the children's left and right.
        float center = mRecyclerView.getWidth() / 2f;
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // A child that hasn't been measured would divide by zero below.
            if (child.getWidth() == 0) {
                continue;
            }
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            // Falls linearly from 1 at the centre to 0.9 at one card width away and beyond. For
            // example, half a width off gives 0.95.
            float scale = 1f - (1f - SIDE_SCALE) * Math.min(1f, distance / child.getWidth());
            // Only the height shrinks, so the spacing between cards stays the same.
            child.setScaleY(scale);
            if (distance < nearest) {
                nearest = distance;
                int pos = mRecyclerView.getChildAdapterPosition(child);
                // NO_POSITION comes back while adapter changes are pending; the previous current
                // position is kept then.
                if (pos != RecyclerView.NO_POSITION) {
                    mCurrentItemPos = pos;
                }
            }
        }
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }
}

/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a touch listener for a
 * RecyclerView that reports a tap on a data row of its BaseQuickAdapter. It never consumes the
 * touch, so the row's own click listeners still work. */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Unlike the library, this stub does not subtract the adapter's header count from the position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        int position = rv.getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION && position < adapter.getData().size()) {
                            onSimpleItemClick(adapter, child, position);
                        }
                    }
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/* Stand-in for ImageShowPickerView (com.yzs, not served here): a 4-column grid of the given
 * pictures with an "add" cell (see ImageShowPickerAdapter for the callbacks). It keeps its own
 * copy of the list handed to setNewData, so the app removes deleted pictures from its list itself. */
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class ImageShowPickerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final ImageShowPickerAdapter adapter = new ImageShowPickerAdapter();

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoaderInterface(ImageLoaderInterface imageLoader) {
        adapter.imageLoader = imageLoader;
    }

    public void setNewData(List<? extends ImageShowPickerBean> data) {
        adapter.setData(data);
    }

    /** Most pictures shown; the add cell goes away when reached (9 unless set). */
    public void setMaxNum(int maxNum) {
        adapter.maxNum = maxNum;
        adapter.notifyDataSetChanged();
    }

    /** Whether adding and removing cells is animated. */
    public void setShowAnim(boolean showAnim) {
        recyclerView.setItemAnimator(showAnim ? new DefaultItemAnimator() : null);
    }

    /** Whether pictures carry the describe/write/voice icons. */
    public void setShowWrite(boolean showWrite) {
        adapter.showWrite = showWrite;
        adapter.notifyDataSetChanged();
    }

    public void setPickerListener(ImageShowPickerListener listener) {
        adapter.pickerListener = listener;
    }

    /** Shows the pictures set so far. */
    public void show() {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public ImageShowPickerAdapter getAdapter() {
        return adapter;
    }
}

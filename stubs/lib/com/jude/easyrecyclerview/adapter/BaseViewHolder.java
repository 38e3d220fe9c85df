/* Stand-in for EasyRecyclerView (com.jude, not served here): a row holder that inflates its layout
 * into the given parent and finds its child views with $(id). */
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Has no setData, unlike the library's holder.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    protected <T extends View> T $(int id) {
        return itemView.findViewById(id);
    }
}

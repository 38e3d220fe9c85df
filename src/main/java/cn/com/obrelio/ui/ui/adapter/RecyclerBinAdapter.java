/*
 * Shows the bin's photos in a grid and keeps a set of marked adapter positions that decides
 * whether each cell's check image shows. A long press adds a position and a click removes one,
 * each redrawing only that cell and telling the listener. RefreshData swaps the whole list, resets
 * the marks from the mode and reports the bulk change.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.RBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of the photos in the recycle bin. A long press marks a photo, a tap on a marked one unmarks it; mode 1 marks
 * them all, mode 0 none. The listener hears of each change, so the screen keeps the ids to send.
 */
public class RecyclerBinAdapter extends RecyclerView.Adapter<RecyclerBinAdapter.Holder> {

    public interface OnItemListener {
        /** The photo at position was unmarked. */
        void onItemClick(int position);

        /** The photo at position was marked. */
        void onItemLongClick(int position);

        /** Every photo was marked. */
        void onItemDelAlubm(int id);

        /** Every mark was cleared. */
        void onItemClerAll(int id);
    }

    private final Context context;
    private List<RBean.DataBean.DataListBean> list;
    /**
     * Holds adapter positions, not photo ids; RefreshData clears it whenever the list is replaced.
     */
    private final Set<Integer> marked = new HashSet<>();
    private OnItemListener mOnItemListener;

    public RecyclerBinAdapter(Context context, List<RBean.DataBean.DataListBean> list, int mode) {
        this.context = context;
        this.list = list;
    }

    public void setmOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    /** Shows the list with every photo marked (mode 1) or none (mode 0). */
    public void RefreshData(List<RBean.DataBean.DataListBean> list, int mode) {
        this.list = list;
        marked.clear();
        // Mode 1 marks every index, so with 3 photos the set becomes {0, 1, 2}; any other mode
        // leaves it empty and is reported as a clear.
        if (mode == 1) {
            for (int i = 0; i < list.size(); i++) {
                marked.add(i);
            }
        }
        notifyDataSetChanged();
        // The listener hears after the redraw is queued, with 0 as the argument in both cases.
        if (mOnItemListener != null) {
            if (mode == 1) {
                mOnItemListener.onItemDelAlubm(0);
            } else {
                mOnItemListener.onItemClerAll(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_recyclerbin, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at tap time, so a recycled holder
                // acts on the photo it now shows; NO_POSITION is ignored.
                int position = holder.getAdapterPosition();
                // Only a marked photo reacts to a tap: remove returns false for an unmarked one,
                // so nothing is redrawn or reported.
                if (position != RecyclerView.NO_POSITION && marked.remove(position)) {
                    notifyItemChanged(position);
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(position);
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // add returns false for a photo already marked, so a second long press neither
                // redraws nor repeats the callback.
                if (position != RecyclerView.NO_POSITION && marked.add(position)) {
                    notifyItemChanged(position);
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemLongClick(position);
                    }
                }
                // Returning true consumes the long press, so the same touch does not also fire the
                // click listener and unmark the photo.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(context).load(list.get(position).url).apply(new RequestOptions().placeholder(R.mipmap.iv_place))
                .into(holder.iv);
        // Every bind sets the check image to shown or gone, so a recycled cell does not keep the
        // previous photo's mark.
        holder.check.setVisibility(marked.contains(position) ? View.VISIBLE : View.GONE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}

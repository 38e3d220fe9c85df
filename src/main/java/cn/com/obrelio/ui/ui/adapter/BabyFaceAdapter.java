/*
 * RecyclerView adapter for an album's photo grid, which loads each photo's url through Glide with
 * a placeholder. Each bind wires three listeners on the holder: a click reports the position, a
 * long press shows the ivBack mark and reports the holder, and a click on the mark hides it and
 * reports again. The marks live only in the row views, and the listener set through
 * setmOnItemListener is told of each change.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The photo grid of one album. A tap reports the photo; a long press marks it (the back mark
 * shows) and a tap on the mark unmarks it.
 */
public class BabyFaceAdapter extends RecyclerView.Adapter<BabyFaceAdapter.MyViewHolder> {

    private final Context context;
    /**
     * The list is kept as passed and not copied, so a change to it shows only after the caller
     * notifies the adapter.
     */
    private final List<BabyFaceDetailBean.DataBean.DataListBeanX> list;
    private OnItemListener mOnItemListener;

    public BabyFaceAdapter(Context context, List<BabyFaceDetailBean.DataBean.DataListBeanX> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position, MyViewHolder holder);

        void onIvBackItemClick(View view, int position, MyViewHolder holder);
    }

    public void setmOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baby_face, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.iv_place)).into(holder.iv);
        // Every bind starts with the mark hidden, since a recycled holder may still show the mark
        // from an earlier row.
        holder.ivBack.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    // getAdapterPosition is read at click time, so the reported index follows
                    // inserts and removals made after binding. It is -1 (NO_POSITION) while the
                    // row is being removed.
                    mOnItemListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.ivBack.setVisibility(View.VISIBLE);
                if (mOnItemListener != null) {
                    mOnItemListener.onItemLongClick(v, holder.getAdapterPosition(), holder);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });
        holder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark hides even when no listener is set, and the listener is told
                // afterwards.
                holder.ivBack.setVisibility(View.GONE);
                if (mOnItemListener != null) {
                    mOnItemListener.onIvBackItemClick(v, holder.getAdapterPosition(), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final ImageView ivBack;

        MyViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            ivBack = (ImageView) itemView.findViewById(R.id.iv_back);
        }
    }
}

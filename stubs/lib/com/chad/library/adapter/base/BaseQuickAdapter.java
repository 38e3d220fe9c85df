/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a RecyclerView adapter that
 * inflates the row layout given to its constructor and hands each row to convert(). It also
 * offers row clicks, an empty view, a load-more footer (asks for more when the footer is shown),
 * and a slide-in/scale-in animation for rows seen for the first time. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SCALEIN = 2;
    public static final int SLIDEIN_LEFT = 4;
    private static final int TYPE_ROW = 0;
    private static final int TYPE_LOAD_MORE = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000555;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener itemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean loadEnd;
    private boolean loadEndGone;
    private View emptyView;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnd = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            // the load-more footer goes with the last row
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        loading = false;
        if (hasFooter()) {
            notifyItemChanged(data.size());
        }
    }

    /** No more pages: the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadEnd = true;
        loadEndGone = gone;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyView != null && data.isEmpty();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() && !(loadEnd && loadEndGone);
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : position == data.size() ? TYPE_LOAD_MORE : TYPE_ROW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_EMPTY) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = emptyView;
        } else if (viewType == TYPE_LOAD_MORE) {
            // The footer in this stub is a plain TextView with two fixed texts. The library's
            // default load-more view is an inflated layout with separate loading, failed and ended
            // states.
            TextView footer = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        // This stub always builds a plain BaseViewHolder and casts it to K. The library instead
        // creates the adapter's own holder class K by reflection, so a BaseViewHolder subclass
        // gets its own type there.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_LOAD_MORE) {
            ((TextView) holder.itemView).setText(loadEnd ? "没有更多数据" : "正在加载...");
            if (!loading && !loadEnd) {
                loading = true;
                final RequestLoadMoreListener listener = loadMoreListener;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            }
        } else if (type == TYPE_ROW) {
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                            itemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                        }
                    }
                });
            }
            convert(holder, data.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        View view = holder.itemView;
        if (animationType == 0 || holder.getItemViewType() != TYPE_ROW) {
            return;
        }
        view.animate().cancel();
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
        if (position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        // Only SLIDEIN_LEFT and SCALEIN animate in this stub, and any other type passed to
        // openLoadAnimation leaves rows still. The library also has alpha, slide-in-bottom and
        // slide-in-right animations.
        if (animationType == SLIDEIN_LEFT) {
            View parent = (View) view.getParent();
            view.setTranslationX(-(parent != null ? parent.getWidth() : view.getWidth()));
            view.animate().translationX(0).setDuration(300).start();
        } else if (animationType == SCALEIN) {
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
            view.animate().scaleX(1).scaleY(1).setDuration(300).start();
        }
    }
}

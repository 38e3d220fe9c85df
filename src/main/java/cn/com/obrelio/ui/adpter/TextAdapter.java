/*
 * Renders each colour option as a text chip in item_online_text and remembers one picked item.
 * convert draws the picked chip white on the red selector and every other chip black on the plain
 * one. A tap stores that item as picked and reports its colour id to the optional listener.
 */
package cn.com.obrelio.ui.adpter;

import android.view.View;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.ShopDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The colours of a photo-book product, one of which the user picks: the picked one is shown in red.
 */
public class TextAdapter extends BaseQuickAdapter<ShopDetailBean.DataBean.ProductColorsBean, BaseViewHolder> {
    private OnItemListener mOnItemListener;
    /**
     * Holds the picked colour, or null before any tap. It is compared with ==, so a fresh list of
     * equal-looking beans starts with nothing picked.
     */
    private ShopDetailBean.DataBean.ProductColorsBean picked;

    public interface OnItemListener {
        /** A colour was picked: its row, its colour id and its holder. */
        void onItemClick(View view, int position, int id, BaseViewHolder helper);
    }

    public TextAdapter() {
        super(R.layout.item_online_text, null);
    }

    public void setmOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopDetailBean.DataBean.ProductColorsBean item) {
        helper.setText(R.id.tv, item.color)
                .setTextColor(R.id.tv, mContext.getResources().getColor(item == picked ? R.color.white : R.color.black))
                .setBackgroundRes(R.id.tv, item == picked ? R.drawable.radio_red_selector : R.drawable.radio_group_selector);
        helper.getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked = item;
                // The listener is optional; with none set, the tap still records the pick.
                if (mOnItemListener != null) {
                    // The listener gets the colour id rather than the bean. getAdapterPosition can
                    // be -1 (RecyclerView.NO_POSITION) if the row is no longer bound to an item.
                    mOnItemListener.onItemClick(v, helper.getAdapterPosition(), item.id, helper);
                }
            }
        });
    }
}

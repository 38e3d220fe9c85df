/*
 * Binds AlbumsBean.DataBean entries to rows inflated from item_motion_type. Each row shows the
 * item's description as text and the item's first photo, which Glide loads into the row's image
 * view.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.AlbumsBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MotionChildTypeAdapter extends BaseQuickAdapter<AlbumsBean.DataBean, BaseViewHolder> {
    List<AlbumsBean.DataBean> data;
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            return;
        }
    };

    public MotionChildTypeAdapter(List<AlbumsBean.DataBean> mData) {
        // BaseQuickAdapter inflates this layout for each row and calls convert with the entry at
        // that row.
        super(R.layout.item_motion_type, mData);
        this.data = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumsBean.DataBean item) {
        helper.setText(R.id.tv, item.description);
        // Only photos.get(0) is read, so each item needs at least one photo; with an empty photos
        // list, get throws.
        Glide.with (mContext).load (item.photos.get (0).url).into ((ImageView)helper.getView (R.id.iv));
    }
}

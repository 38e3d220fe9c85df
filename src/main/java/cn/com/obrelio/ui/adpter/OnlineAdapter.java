/*
 * Shows each url string in its own item_online_img row. convert hands the string straight to
 * Glide, which shows iv_place until the image arrives.
 */
package cn.com.obrelio.ui.adpter;

import android.widget.ImageView;

import cn.com.obrelio.ui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The detail images of a photo-book product, one under the other, by url.
 */
public class OnlineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OnlineAdapter() {
        super(R.layout.item_online_img, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The cast assumes R.id.iv in item_online_img is an ImageView.
        Glide.with(mContext).load(item).apply(new RequestOptions().placeholder(R.mipmap.iv_place))
                .into((ImageView) helper.getView(R.id.iv));
    }
}

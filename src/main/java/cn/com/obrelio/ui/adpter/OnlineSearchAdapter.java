/*
 * Binds each search hit to an online_search_item cell. The cover goes through Glide into iv_item,
 * and four text views get the name, price, comment count and positive rate.
 */
package cn.com.obrelio.ui.adpter;

import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.OnlineSearchBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Photo-book products in the search grid: cover, name, price, comments and rating. The screen handles the taps.
 */
public class OnlineSearchAdapter extends BaseQuickAdapter<OnlineSearchBean.DataBean.DataListBean, BaseViewHolder> {

    public OnlineSearchAdapter() {
        super(R.layout.online_search_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineSearchBean.DataBean.DataListBean item) {
        Glide.with(mContext).load(item.cover).apply(new RequestOptions().placeholder(R.mipmap.iv_place))
                .into((ImageView) helper.getView(R.id.iv_item));
        // Values are appended as they are, so a double price of 88.0 reads "¥88.0". positiveRate
        // is printed with "好评" added after whatever text the server sent.
        helper.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_price, "¥" + item.price)
                .setText(R.id.tv_comment, item.commentSize + "条评论")
                .setText(R.id.tv_positiverate, item.positiveRate + "好评");
    }
}

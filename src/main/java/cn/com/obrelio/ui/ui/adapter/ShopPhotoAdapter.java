/*
 * Fills online_search_item cells with a product's cover, name, price, comment count and positive
 * rate. A tap on the cover opens ShopDetailWebViewActivity for that product. convert runs each
 * time a row is bound, so a recycled view gets fresh text and a fresh click listener for the
 * product it now shows.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.ProductsBean;
import cn.com.obrelio.ui.ui.activitys.ShopDetailWebViewActivity;
import cn.com.obrelio.ui.widget.SquareImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopPhotoAdapter extends BaseQuickAdapter<ProductsBean.DataBean.DataListBean, BaseViewHolder> {
    private List<ProductsBean.DataBean.DataListBean> data;
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            return;
        }
    };

    public ShopPhotoAdapter(List<ProductsBean.DataBean.DataListBean> mData) {
        super(R.layout.online_search_item, mData);
        this.data = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean.DataBean.DataListBean item) {
        // The cover view is cast to SquareImageView, so iv_item in the layout must be of that type
        // or the cast fails at bind time.
        Glide.with (mContext).load (item.cover).into ((SquareImageView) helper.getView (R.id.iv_item));
        ((TextView) helper.getView (R.id.tv_title)).setText ("" + item.name);
        ((TextView) helper.getView (R.id.tv_price)).setText ("" + item.price);
        ((TextView) helper.getView (R.id.tv_comment)).setText (item.commentSize + "条评论");
        ((TextView) helper.getView (R.id.tv_positiverate)).setText (item.positiveRate + "好评");

        // The listener captures this call's item, and the next bind of the same view replaces it.
        helper.getView (R.id.iv_item).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (mContext, ShopDetailWebViewActivity.class);
                // The detail page address is built from item.id with notNearBy=true and passed to
                // the activity under the "url" extra.
                intent.putExtra ("url", "http://203.0.113.1/#/communityDetail?productId=" + item.id + "&notNearBy=true");
                mContext.startActivity (intent);
            }
        });
    }
}

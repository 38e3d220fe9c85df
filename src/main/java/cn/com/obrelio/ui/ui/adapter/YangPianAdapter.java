/*
 * Shows a shop's album photos in square cells. A tap opens PhotoActivity with every photo url and
 * the tapped position. photoUrl is filled once, in the constructor, from the list given there.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.ShopMessageBean;
import cn.com.obrelio.ui.ui.activitys.PhotoActivity;
import cn.com.obrelio.ui.widget.SquareImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YangPianAdapter extends BaseQuickAdapter<ShopMessageBean.DataBean.AlbumsBean.PhotosBean, BaseViewHolder> {
    /**
     * Keeps the same order as the data list, so a row's adapter position indexes that row's own
     * url. This one list object is put into every click's bundle.
     */
    public List<String> photoUrl = new ArrayList<> ();
    private List<ShopMessageBean.DataBean.AlbumsBean.PhotosBean> data;
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            return;
        }
    };

    public YangPianAdapter(List<ShopMessageBean.DataBean.AlbumsBean.PhotosBean> mData) {
        super(R.layout.item_album_image, mData);
        this.data = mData;
        for (int i = 0; i < mData.size (); i++) {
            photoUrl.add (mData.get (i).url);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopMessageBean.DataBean.AlbumsBean.PhotosBean item) {
        // The iv_place image shows until the load completes.
        RequestOptions options = new RequestOptions ().placeholder (R.mipmap.iv_place).fitCenter ();
        Glide.with (mContext).load (item.url).apply (options).into ((SquareImageView) helper.getView (R.id.iv));
        helper.getView (R.id.iv).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle ();
                // The cast holds because photoUrl is created as an ArrayList.
                bundle.putStringArrayList ("image", (ArrayList<String>) photoUrl);
                // The key is spelled "postion". The position is read when the tap happens rather
                // than when convert runs, so it matches the row's current place.
                bundle.putInt ("postion", helper.getAdapterPosition ());
                Intent intent = new Intent (mContext, PhotoActivity.class);
                intent.putExtras (bundle);
                mContext.startActivity (intent);
            }
        });
    }
}

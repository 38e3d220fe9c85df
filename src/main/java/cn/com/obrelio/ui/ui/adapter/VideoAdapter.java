/*
 * A BaseQuickAdapter over item_video that starts with an empty list and is filled later with
 * setNewData. Each row gets the item's title as text and its pic url loaded by Glide, with a
 * placeholder until the image arrives.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.VideoType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * Videos (or video themes) as picture and title.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoType, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_video, new ArrayList<VideoType>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoType item) {
        helper.setText(R.id.tv_title, item.title);
        Glide.with(mContext).load(item.pic).apply(new RequestOptions().placeholder(R.mipmap.iv_place))
                .into((ImageView) helper.getView(R.id.img_video));
    }
}

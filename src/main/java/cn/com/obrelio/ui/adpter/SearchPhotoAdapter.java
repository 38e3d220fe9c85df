/*
 * Fills each item_search_photo cell with one found photo. convert passes only the item's url to
 * Glide, which shows iv_place until the image loads.
 */
package cn.com.obrelio.ui.adpter;

import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Grid of found photos; the screen holding it handles the taps.
 */
public class SearchPhotoAdapter extends BaseQuickAdapter<TimePhotoBean.DataBean.DataListBean, BaseViewHolder> {

    public SearchPhotoAdapter() {
        super(R.layout.item_search_photo, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimePhotoBean.DataBean.DataListBean item) {
        Glide.with(mContext).load(item.url).apply(new RequestOptions().placeholder(R.mipmap.iv_place))
                .into((ImageView) helper.getView(R.id.iv));
    }
}

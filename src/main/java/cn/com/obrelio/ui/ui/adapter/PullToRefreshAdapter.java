/*
 * Shows album photos at full screen width with their original aspect ratio. For each bound photo,
 * convert reads the pixel size from the photo's url, scales the height to the screen width and has
 * Glide load the image at that size into item_album_image's view.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.StarDetail;
import cn.com.obrelio.ui.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PullToRefreshAdapter extends BaseQuickAdapter<StarDetail.DataBean.AlbumBean.PhotosBean, BaseViewHolder> {
    private List<StarDetail.DataBean.AlbumBean.PhotosBean> data;
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            return;
        }
    };

    public PullToRefreshAdapter(List<StarDetail.DataBean.AlbumBean.PhotosBean> mData) {
        super(R.layout.item_album_image, mData);
        this.data = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, StarDetail.DataBean.AlbumBean.PhotosBean item) {
        // the url carries the image size as ".jpg-<width>x<height>"
        String s = item.url.split (".jpg-")[1];
        // Example: a url ending in ".jpg-800x600" gives s = "800x600", so w = 800 and h = 600. A
        // url without ".jpg-" leaves split with one element, and index 1 throws.
        int w = Integer.valueOf (s.split ("x")[0]);
        int h = Integer.valueOf (s.split ("x")[1]);
        int width = ScreenUtil.getScreenWidth (mContext);
        // Integer arithmetic: on a 1080-pixel-wide screen with w = 800 and h = 600, the height is
        // 1080 * 600 / 800 = 810. A w of zero divides by zero.
        RequestOptions options = new RequestOptions ().fitCenter ().override (width, width * h / w);
        Glide.with (mContext)
                .load (item.url)
                .apply (options)
                .into ((ImageView) helper.getView (R.id.iv));
    }
}

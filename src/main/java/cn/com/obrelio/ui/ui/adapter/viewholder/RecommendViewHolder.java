/*
 * Holds one item_video row in an Integer-typed list. The picture and title views are looked up
 * once here so later binding can reuse them, and the picture is set to crop-fill its bounds.
 */
package cn.com.obrelio.ui.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrelio.ui.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecommendViewHolder extends BaseViewHolder<Integer> {
    ImageView imgPicture;
    TextView tv_title;

    public RecommendViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_video);
        imgPicture = $(R.id.img_video);
        tv_title = $(R.id.tv_title);
        imgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}

/*
 * Binds groups of photos into rows, each with a time label, a photo count and a nested four-column
 * grid driven by ByTimeViewGirdAdapter. Photos without a created value are left out of both the
 * count and the grid. A label on each row toggles the nested grid by building a new inner adapter
 * with the flag "1" under the label 展开 or "0" under the label 收起. The label's text is the only
 * toggle state, and it is reset to 展开 on every bind.
 */
package cn.com.obrelio.ui.adpter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.ByTimeBean;
import cn.com.obrelio.ui.ui.adapter.ByTimeViewGirdAdapter;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TimePhotoAdapter extends BaseQuickAdapter<ByTimeBean, BaseViewHolder> {
    /**
     * Holds the inner adapter most recently created by any row; each bind and each toggle
     * overwrites it, so it belongs to no particular row.
     */
    public ByTimeViewGirdAdapter adapter;
    /**
     * Reassigned on every bind, like adapter, so it refers to the last bound row's layout manager.
     */
    private GridLayoutManager infoLayoutManager;

    public TimePhotoAdapter() {
        super(R.layout.item_evaluate, null);
    }

    /**
     * Cleared and refilled on every bind, so it holds only the URLs of the last bound row.
     */
    private List<String> itemData = new ArrayList<>();

    /**
     * 字体跳转
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(Utils.getContext().getResources().getColor(R.color.clickspan_color));//设置文字颜色
            ds.setUnderlineText(true);
        }
    };

    @Override
    protected void convert(final BaseViewHolder helper, ByTimeBean item) {
        // A fresh list is made per bind so that each row's toggle listener keeps its own URLs.
        List<String> photoUrl = new ArrayList<>();
        List<ByTimeBean.PhotoBean> list = item.photoBeanList;
        itemData.clear();
        for (int i = 0; i < list.size(); i++) {
            // Photos with a null created value are skipped. For example, 5 photos of which 2 lack
            // created give 3张 and three grid cells.
            if (list.get(i).created != null) {
                photoUrl.add(list.get(i).url);
                itemData.add(list.get(i).url);
            }
        }

        ((TextView) helper.getView(R.id.tv_created)).setText(item.photoTime);
        ((TextView) helper.getView(R.id.tv_photo_size)).setText(photoUrl.size() + "张");

        // A new GridLayoutManager is created per bind, since RecyclerView rejects a layout manager
        // that is already attached to another RecyclerView.
        infoLayoutManager = new GridLayoutManager(mContext, 4);
        adapter = new ByTimeViewGirdAdapter(mContext, photoUrl, "1");
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(infoLayoutManager);
        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(adapter);
        ((TextView) helper.getView(R.id.tv_switch)).setText("展开");
        LogUtils.i("photoBeanList===" + item.photoBeanList.size());
        helper.getView(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label decides the mode: 展开 switches to flag "0" and the label 收起, 收起
                // switches back to flag "1", and any other text does nothing.
                if (((TextView) helper.getView(R.id.tv_switch)).getText().toString().equals("展开")) {
                    adapter = new ByTimeViewGirdAdapter(mContext, photoUrl, "0");
                    ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(adapter);
                    ((TextView) helper.getView(R.id.tv_switch)).setText("收起");
                } else if (((TextView) helper.getView(R.id.tv_switch)).getText().toString().equals("收起")) {
                    adapter = new ByTimeViewGirdAdapter(mContext, photoUrl, "1");
                    ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(adapter);
                    ((TextView) helper.getView(R.id.tv_switch)).setText("展开");
                }
            }
        });
    }
}

/*
 * Binds each enrolled activity to one item_my_activity row. convert loads the first photo through
 * Glide into iv and fills three text views from the item's title, deadline and enrollSize. The
 * adapter starts with a null list and lets BaseQuickAdapter own the data.
 */
package cn.com.obrelio.ui.adpter;

import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.MyActivityBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The activities the user enrolled in: first photo, title, deadline and how many enrolled.
 */
public class ActivityAdapter extends BaseQuickAdapter<MyActivityBean.DataBean.DataListBean, BaseViewHolder> {

    public ActivityAdapter() {
        super(R.layout.item_my_activity, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyActivityBean.DataBean.DataListBean item) {
        // When photos is null or empty, Glide is handed null instead of calling get(0) on nothing,
        // so the row keeps the iv_place placeholder.
        Glide.with(mContext).load(item.photos == null || item.photos.isEmpty() ? null : item.photos.get(0).url)
                .apply(new RequestOptions().placeholder(R.mipmap.iv_place)).into((ImageView) helper.getView(R.id.iv));
        // The labels are built by plain concatenation, so an enrollSize of 12 reads "12人已报名", and
        // the deadline text is shown exactly as the server sent it.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_deadline, "截止 " + item.deadline)
                .setText(R.id.tv_enroll, item.enrollSize + "人已报名");
    }
}

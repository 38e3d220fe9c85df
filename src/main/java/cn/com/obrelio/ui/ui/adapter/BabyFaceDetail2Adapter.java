/*
 * Binds each comment of one photo to a row of item_evrystar_comment. It reads the list passed in
 * by reference, so the caller changes that list and notifies the adapter to show new comments.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;
import cn.com.obrelio.ui.utils.Utils;

import java.util.List;

/**
 * The comments under one photo of the album detail: nickname, time and text.
 */
public class BabyFaceDetail2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<BabyFaceDetailBean.DataBean.DataListBeanX.PhotoCommentsBean.DataListBean> list;

    public BabyFaceDetail2Adapter(Context context, List<BabyFaceDetailBean.DataBean.DataListBeanX.PhotoCommentsBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row; the row's
        // views are looked up again on every bind rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_evrystar_comment, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BabyFaceDetailBean.DataBean.DataListBeanX.PhotoCommentsBean.DataListBean item = list.get(position);
        // A comment whose user or userProfile is null shows an empty nickname instead of failing;
        // the time goes through Utils.timeFormate and the text is set as given.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(item.user != null && item.user.userProfile != null
                ? item.user.userProfile.nickname : "");
        ((TextView) view.findViewById(R.id.tv_created)).setText(Utils.timeFormate(item.created));
        ((TextView) view.findViewById(R.id.tv_comment)).setText(item.comment);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

/*
 * Abstract RecyclerView adapter base that builds one LayoutInflater from its constructor's Context
 * and shares it with subclasses.
 */
package cn.com.obrelio.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.com.obrelio.ui.model.bean.PhotoCollectBean;

import java.util.List;

public abstract class CollectBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;

    public CollectBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * Subclasses replace their rows with this list of favorited-album entries and refresh the
     * view.
     */
    public abstract void notifyDataSetChanged(List<PhotoCollectBean.DataBean.DataListBean> datas);

}

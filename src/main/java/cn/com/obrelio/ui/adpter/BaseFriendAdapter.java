/*
 * Abstract RecyclerView adapter base that builds one LayoutInflater from the Context given to its
 * constructor and shares it with subclasses. Each subclass must also supply a refresh method that
 * takes a list of strings.
 */
package cn.com.obrelio.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class BaseFriendAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;

    public BaseFriendAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * 实现通知adapter刷新数据
     *
     * @param datas 数据集
     */
    public abstract void notifyDataSetChanged(List<String> datas);

}

/*
 * Builds a plain RecyclerView in code and loads it in two chained steps. loadMessages first
 * fetches the user's unread messages and keeps their ids in unread; loadAll then fetches every
 * system message and hands it to the adapter, whose convert reads unread to prefix titles.
 * Deleting posts the message id and removes the row only when the server answers 200. Every
 * request runs on the io scheduler and delivers on the main thread, where the set and the adapter
 * are touched.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.DataBean;
import cn.com.obrelio.ui.model.bean.SysMessageBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 系统推送: the user's system messages, the unread ones marked (asked for before the list, which marks them read);
 * 删除 deletes one.
 */
public class MessageOneFragment extends Fragment {

    /**
     * Ids of the unread messages, filled before the full list is set so that titles carry the
     * right prefix when rows first bind.
     */
    private final Set<Integer> unread = new HashSet<>();
    private BaseQuickAdapter<SysMessageBean.DataBean, BaseViewHolder> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<SysMessageBean.DataBean, BaseViewHolder>(R.layout.item_sys_message, new ArrayList<SysMessageBean.DataBean>()) {
            @Override
            protected void convert(final BaseViewHolder helper, final SysMessageBean.DataBean item) {
                helper.setText(R.id.tv_title, (unread.contains(item.id) ? "[未读] " : "") + item.title)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_created, item.created);
                // The listener is set again on every bind and captures that bind's item, so a
                // recycled row deletes the message it now shows.
                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(item);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        loadMessages();
        return recyclerView;
    }

    private void loadMessages() {
        GankClient.getGankRetrofitInstance().sysUserMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SysMessageBean>() {
                    @Override
                    public void call(SysMessageBean sysMessageBean) {
                        // Cleared before refilling so ids from an earlier load do not linger; a
                        // non-200 answer leaves it empty but still loads the list, without any
                        // [未读] marks.
                        unread.clear();
                        if (sysMessageBean.code == 200) {
                            for (SysMessageBean.DataBean message : sysMessageBean.data) {
                                unread.add(message.id);
                            }
                        }
                        // Called here rather than in parallel so the unread set is complete before
                        // rows bind; if this first request fails, only the toast shows and the
                        // list is not loaded.
                        loadAll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getActivity(), "获取系统消息失败");
                    }
                });
    }

    private void loadAll() {
        GankClient.getGankRetrofitInstance().sysMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SysMessageBean>() {
                    @Override
                    public void call(SysMessageBean sysMessageBean) {
                        // A non-200 answer keeps the rows already shown.
                        if (sysMessageBean.code == 200) {
                            mAdapter.setNewData(sysMessageBean.data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getActivity(), "获取系统消息失败");
                    }
                });
    }

    private void delete(final SysMessageBean.DataBean item) {
        GankClient.getPostRoutRetrofitInstance().sysMessageLogs(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DataBean>() {
                    @Override
                    public void call(DataBean dataBean) {
                        if (dataBean.code == 200) {
                            // The row is found by the item's current index rather than a stored
                            // position, since earlier deletes shift the rows.
                            mAdapter.remove(mAdapter.getData().indexOf(item));
                        } else {
                            // Otherwise the server's message is shown and the row stays.
                            ToastUtils.show(getActivity(), dataBean.message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getActivity(), "删除失败");
                    }
                });
    }
}

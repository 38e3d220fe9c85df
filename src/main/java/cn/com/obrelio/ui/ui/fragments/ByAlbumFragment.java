/*
 * Fetches an album list with a single request when the view is initialized and shows it in a
 * vertical RecyclerView through ByAlbumAdapter. initView sends the request, and showContent
 * receives the result on the main thread and builds the adapter. Nothing in this class reloads the
 * list afterwards.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseFragment;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.ui.adapter.ByAlbumAdapter;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ByAlbumFragment extends BaseFragment {
    public static final String SET_THEME = "SET_THEME";
    private Context context;
    @BindView(R.id.album_rv)
    RecyclerView mRv;
    private List<Integer> mPicData;
    private ByAlbumAdapter byAlbumAdapter;
    private List<MyAlbumsBean.DataBean.DataListBean> mData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_byalbum_view;
    }



    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

         // The request runs on the io scheduler and the result is delivered on the main thread,
         // since showContent touches the RecyclerView. A failed request leaves the list empty and
         // says so.
         GankClient.getGankRetrofitInstance()
                 .myalbums(true, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<MyAlbumsBean>() {
                     @Override
                     public void call(MyAlbumsBean myAlbumsBean) {
                         showContent(myAlbumsBean);

                     }
                 }, new Action1<Throwable>() {
                     @Override
                     public void call(Throwable throwable) {
                         ToastUtils.show(mContext, "获取相册失败");
                     }
                 });
    }


    /**
     * Returns without touching mRv when the result is null or its dataList is empty, so an empty
     * response leaves the list as it was. Otherwise a new adapter over that dataList replaces any
     * earlier one, and mData keeps the same list.
     */
    public void showContent(MyAlbumsBean list) {
        if (null == list || list.data.dataList.size() == 0) {
            return;
        }
        mData=list.data.dataList;
        byAlbumAdapter = new ByAlbumAdapter(mContext,mData );
        // setHasFixedSize(true) tells RecyclerView that changes to its items do not change its own
        // size, so it can skip relaying out its parent on adapter updates.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(byAlbumAdapter);
    }
}

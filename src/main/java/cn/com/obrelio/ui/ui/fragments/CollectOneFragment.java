/*
 * Shows one kind of collected photo in a paged RecyclerView. onCreateView binds the views, and
 * initAdapter sets up CollectPhotoAdapter and requests the first page. Later pages are requested
 * when the adapter reports that the user reached the end: loadMore passes the current page and
 * type 1 to LoadData. setData appends each accepted page, advances page and decides whether more
 * may be asked for. Tapping a row shows its position, and the adapter's item listener removes that
 * row locally.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.CollectPhotoAdapter;
import cn.com.obrelio.ui.model.bean.PhotoCollectBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CollectOneFragment extends Fragment {


    private static final int VIEWTYPE_TWO = 1;
    private static final int VIEWTYPE_THREE = 2;
    private static final int VIEWTYPE_OTHER = 3;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    private CollectPhotoAdapter mAdapter;
    protected List<PhotoCollectBean.DataBean.DataListBean> mDataList;

    /**
     * Next page to request. Only setData increases it, so after a failed or rejected response page
     * keeps its value.
     */
    private int page = 1;
    /**
     * Sent unchanged with every collect request as its second argument.
     */
    private int type = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, view);


        // The layout manager is set before initAdapter, which attaches the adapter and sends the
        // first request.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        return view;
    }

    private void initAdapter() {
        mAdapter = new CollectPhotoAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.setAdapter(mAdapter);
        loadMore();


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(getActivity(), Integer.toString(position), Toast.LENGTH_LONG).show();
            }
        });

        mAdapter.setmOnItemListener(new CollectPhotoAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                // Only the adapter's row is removed; no request is made here.
                mAdapter.remove(position);
            }
        });
    }

    private void loadMore() {
        LoadData(page,type);

    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Builds a new Retrofit instance on each call, using the client from RecyclerBinActivity and
     * the base URL from GankClient. enqueue runs the request off the main thread, and Retrofit on
     * Android delivers the callback on the main thread, so setData may touch the adapter.
     */
    private void LoadData(int pag, int type){
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Collect_albms collectAblms = retrofit.create(PhotoService.My_Collect_albms.class);
        Call<PhotoCollectBean> call = collectAblms.collect(pag,type);
        call.enqueue(new Callback<PhotoCollectBean>() {
            @Override
            public void onResponse(Call<PhotoCollectBean> call, Response<PhotoCollectBean> response) {

                // The page is kept only when the body and its data are present, the list is null or
                // not empty, and totalRow is positive. Any other response leaves page unchanged and
                // load-more unresolved.
                if (response.body() != null && response.body().getData() != null && ((response.body().getData().getDataList() == null || response.body().getData().getDataList().size() != 0) && response.body().getData().getTotalRow() > 0)) {
                    setData(false, response.body().getData().getDataList());

                }
            }

            @Override
            public void onFailure(Call<PhotoCollectBean> call, Throwable t) {

            }
        });
    }
    /**
     * Both calls in this class pass isRefresh as false, so each result is appended and loadMoreEnd
     * receives false.
     */
    private void setData(boolean isRefresh, List data) {
        page ++;
        // A null dataList, which the response check lets through, counts as size 0, so nothing is
        // added and the list is treated as ended.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 4 rows is taken as the last page. For example, page 1 returns 10 rows: page
        // becomes 2, the rows are appended, and loadMoreComplete lets the adapter ask again. If
        // page 2 then returns 3 rows, page becomes 3, the rows are appended and loadMoreEnd stops
        // further requests.
        if (size < 4) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

/*
 * Shows search results as a two-column grid below a banner. The first banner entry is loaded on an
 * IO thread, and products are fetched page by page with type 7. The first page is requested at
 * start and later ones when the adapter asks for more. Each reply that has rows is appended both
 * to the adapter and to products, which tapping uses to open OnlineMakeActivity with that
 * product's id and name.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.OnlineSearchAdapter;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.component.GlideImageLoader;
import cn.com.obrelio.ui.model.bean.BannerBean;
import cn.com.obrelio.ui.model.bean.OnlineSearchBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OnlineSearchActivity extends NewSwipeBackActivity {


    @BindView(R.id.home_banner)
    Banner mBanner;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    private OnlineSearchAdapter mAdapter;
    /**
     * Kept parallel to the adapter's rows, because both get the same list appended, so a tapped
     * position indexes it directly.
     */
    private List<OnlineSearchBean.DataBean.DataListBean> products = new ArrayList<>();
    List<String> bannerImg = new ArrayList<>();
    @BindView(R.id.title_name)
    ColorTextView titleName;
    /**
     * Next page to request; it advances only when a reply with rows arrives.
     */
    private int page = 1;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_online_search;
    }

    @Override
    protected void onBaseCreate() {
        titleName.setText("搜索结果");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        initBanner();
        initAdapter();
    }


    private void initBanner() {
        GankClient.getGankRetrofitInstance()
                .banner(8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BannerBean>() {

                    @Override
                    public void call(BannerBean banner) {
                        setBanner(banner);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Only index 0 of the banner data is used, so the reply must hold at least one entry.
     */
    private void setBanner(BannerBean banner) {

        for (int i = 0; i < 1; i++) {
            bannerImg.add(banner.data.get(i).url);
        }

        mBanner
                .setImages(bannerImg).setImageLoader(new GlideImageLoader())
                .start();


    }


    /**
     * A reply with totalRow of 0 or an error changes nothing, including the adapter's load-more
     * state.
     */
    private void getData(int page, int typeId) {
        GankClient.getGankRetrofitInstance()
                .onlinsearch(page, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnlineSearchBean>() {
                    @Override
                    public void call(OnlineSearchBean onlineSearchBean) {
                        if (onlineSearchBean.data.totalRow > 0) {
                            setData(false, onlineSearchBean.data.dataList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new OnlineSearchAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.setAdapter(mAdapter);
        // Requests the first page right away; the listener set above requests each later page.
        loadMore();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OnlineSearchActivity.this, OnlineMakeActivity.class);
                intent.putExtra("id", products.get(position).id);
                intent.putExtra("title",products.get(position).name);
                startActivity(intent);
            }
        });
    }


    private void loadMore() {
        getData(page, 7);
    }


    /**
     * Appends a page and advances the counter. Fewer than 4 rows counts as the last page: for
     * example 3 rows calls loadMoreEnd, which stops further requests, while 10 rows calls
     * loadMoreComplete to allow the next one. isRefresh is false for every call here.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        final int size = data == null ? 0 : data.size();
        products.addAll(data);
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 4) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.rl_back})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}

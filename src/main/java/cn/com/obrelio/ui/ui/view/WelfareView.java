/*
 * Loads the gank API's welfare pictures page by page into a three-column grid without a presenter,
 * calling RetrofitHelper directly. The first page is fetched when events are set up, and each
 * later page when the adapter's load-more fires at the end of the grid. page counts the pages
 * loaded so far; it moves only on success, and both a failed answer and a thrown error end
 * load-more.
 */
package cn.com.obrelio.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.GankHttpResponse;
import cn.com.obrelio.ui.model.bean.GankItemBean;
import cn.com.obrelio.ui.model.http.RetrofitHelper;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The welfare pictures of the gank API, NUM a page, the next page loaded at the end of the grid.
 */
public class WelfareView extends RootView<BasePresenter> {
    private static final int NUM = 20;

    ColorTextView titleName;
    EasyRecyclerView mRecyclerView;

    private BaseQuickAdapter<GankItemBean, BaseViewHolder> mAdapter;
    /**
     * Pages loaded so far; the next request asks for page + 1, so the first asks for 1.
     */
    private int page = 0;

    public WelfareView(Context context) {
        super(context);
    }

    public WelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_welfare, this);
    }

    @Override
    protected void initView() {
        titleName.setText("福利");
        // Starts with an empty list that each successful page appends to.
        mAdapter = new BaseQuickAdapter<GankItemBean, BaseViewHolder>(R.layout.item_video, new ArrayList<GankItemBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, GankItemBean item) {
                Glide.with(mContext).load(item.url).apply(new RequestOptions().placeholder(R.mipmap.iv_place))
                        .into((ImageView) helper.getView(R.id.img_video));
            }
        };
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        });
        // The first page is fetched here, after the load-more listener is set.
        loadPage();
    }

    private void loadPage() {
        // The request runs on the io scheduler and the callbacks on the main thread, since they
        // touch the adapter and show toasts.
        RetrofitHelper.create().fetchGirlList(NUM, page + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GankHttpResponse<List<GankItemBean>>>() {
                    @Override
                    public void call(GankHttpResponse<List<GankItemBean>> response) {
                        if (response.error) {
                            ToastUtils.show(mContext, "获取福利图片失败");
                            // Ends load-more with the footer hidden; page is unchanged, but
                            // scrolling requests no further page.
                            mAdapter.loadMoreEnd(true);
                            return;
                        }
                        // Counted before the size check so the next request continues from this
                        // page; e.g. with two full pages loaded, page is 2 and the next request
                        // asks for 3.
                        page++;
                        mAdapter.addData(response.results);
                        // A page shorter than NUM is taken as the last: 13 results end load-more
                        // with the end footer shown. Exactly 20 lets the next scroll ask again,
                        // and if that page comes back empty it ends then.
                        if (response.results.size() < NUM) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(mContext, "获取福利图片失败");
                        mAdapter.loadMoreEnd(true);
                    }
                });
    }

    void onClick() {
        ((Activity) mContext).finish();
    }
}

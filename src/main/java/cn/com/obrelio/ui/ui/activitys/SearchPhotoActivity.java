/*
 * Shows a paged four-column grid of photos matching a search keyword taken from the launching
 * Intent's "key" extra. onBaseCreate reads the keyword and calls initAdapter, which installs the
 * adapter, its load-more hook and the item click handler, then starts the first load. Every load
 * goes through loadMore to getData. getData fetches the current page from GankClient on an IO
 * thread and handles the result on the main thread. A non-empty result adds its URLs to photoUrl
 * and its items to the adapter through setData, which advances page. Tapping a cell opens
 * PhotoActivity with all loaded URLs and the tapped position.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.SearchPhotoAdapter;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchPhotoActivity extends NewSwipeBackActivity {
    @BindView(R.id.title_name)
    ColorTextView titleName;

    public String keyWord = "";

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_search_num)
    TextView mTvSearchNum;
    /**
     * Holds URLs in the same order as the adapter's items, so a grid position indexes the matching
     * URL. It stays null until the first response with totalRow above zero.
     */
    public List<String> photoUrl;

    private SearchPhotoAdapter mAdapter;
    private List<TimePhotoBean.DataBean.DataListBean> photoData;
    /**
     * Next page to request. It starts at 1 and only setData advances it, after a response with
     * totalRow above zero, so a failed or empty request retries the same page on the next load.
     */
    private int page = 1;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_search_photo_view;
    }

    @Override
    protected void onBaseCreate() {
        titleName.setText("搜索结果");
        keyWord = getIntent().getStringExtra("key");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        initAdapter();
    }

    /**
     * The parameters shadow the fields and are final so the callbacks see this request's values.
     * For example, the page == 1 check tests the page that was requested, not the field after
     * setData has incremented it.
     */
    private void getData(final String keyWord, final int page) {
        GankClient.getGankRetrofitInstance().timephoto(keyWord, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimePhotoBean>() {
                    @Override
                    public void call(TimePhotoBean timePhotoBean) {
                        // The count text is set before the totalRow check, so a search with no
                        // hits still reports a count of 0.
                        mTvSearchNum.setText("关于\"" + keyWord + "\"的搜索结果共" + timePhotoBean.data.totalRow + "个");
                        // With totalRow 0 nothing is added and setData is not called, so the
                        // adapter's load-more state is neither completed nor ended here.
                        if (timePhotoBean.data.totalRow > 0) {
                            if (photoUrl == null) {
                                photoUrl = new ArrayList<>();
                            } else {
                                // A first-page response replaces the earlier URLs instead of
                                // stacking onto them.
                                if (page == 1) {
                                    photoUrl.clear();
                                }
                            }
                            for (int i = 0; i < timePhotoBean.data.dataList.size(); i++) {
                                photoUrl.add(timePhotoBean.data.dataList.get(i).url);
                            }
                            // Passing false appends the page to the adapter instead of replacing
                            // its items.
                            setData(false, timePhotoBean.data.dataList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(SearchPhotoActivity.this, "搜索失败");
                        // On failure, load-more is ended with true, the same argument setData
                        // would pass for a refresh.
                        mAdapter.loadMoreEnd(true);
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new SearchPhotoAdapter();
        // The adapter calls this when the list is scrolled to its end, which requests the current
        // value of page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs after setAdapter, so its response always has an adapter to fill.
        loadMore();     //首次加载
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList) photoUrl);
                // The extra keys "image" and "postion" are the names the receiving screen reads,
                // so keep the spelling as it is.
                bundle.putInt("postion", position);
                Intent intent = new Intent(SearchPhotoActivity.this, PhotoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {
        getData(keyWord, page);

    }

    /**
     * 加载数据
     *
     * @param isRefresh 下拉刷新
     */
    private void setData(boolean isRefresh, List data) {
        // The page is advanced before the size check, so even a short final page moves the counter
        // on.
        page++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }

        // Fewer than 4 items ends loading. For example, a page of 3 items calls loadMoreEnd(false)
        // and no further page is requested, while a page of 10 calls loadMoreComplete and allows
        // another load.
        if (size < 4) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.rl_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

}

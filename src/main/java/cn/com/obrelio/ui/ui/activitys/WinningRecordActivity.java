/*
 * Lists winning records, fetched page by page from the server into a RecyclerView with a load-more
 * footer. onCreate sets the title, then initData prepares the list and calls initAdapter, which
 * hooks load-more to loadMore and fetches the first page. Each getData requests the current page
 * on an IO thread. Non-empty results go to setData on the main thread, which appends them,
 * advances page and tells the adapter whether more may follow.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.RecordAdapter;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.RecordBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WinningRecordActivity extends BaseActivity {

    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;

    private int typeId;
    private String title;
    /**
     * Next page to request, starting at 1; setData advances it after each response it receives.
     */
    private int page = 1;
    private RecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_record_view);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }
    protected void initView() {
        titleName.setText("中奖记录");
    }

    private void initData() {

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    private void initEvent() {

    }

    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        GankClient.getGankRetrofitInstance().wingRecord(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecordBean>() {

                    @Override
                    public void call(RecordBean recordBean) {

                        // Only responses with totalRow above 0 reach setData. An empty result or a
                        // failed request leaves page unchanged, and the adapter is not told that
                        // the load finished.
                        if (recordBean.data.totalRow > 0) {
                            setData(false,recordBean.data.dataList);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void initAdapter() {
        mAdapter = new RecordAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.setAdapter(mAdapter);
        loadMore();
    }

    /**
     * load more
     */
    private void loadMore() {
        getData();
    }

    private void setData(boolean isRefresh, List data) {
        page++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 4 new items ends loading. For example, 3 items are appended and
        // loadMoreEnd(false) follows, while 10 items call loadMoreComplete so the next scroll asks
        // for the following page.
        if (size < 4) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

}

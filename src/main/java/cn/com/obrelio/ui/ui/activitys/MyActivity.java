/*
 * Shows a paged list of the activities the user has signed up for, with pull-to-refresh and
 * load-more. page is the next page to request and is shared by every path. initAdapter makes the
 * first call for page 1. Load-more asks for the current page. A refresh resets page to 1 before
 * asking again. setData moves page forward after each response that has rows, and uses page == 1
 * to decide between replacing and appending.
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
import cn.com.obrelio.ui.adpter.ActivityAdapter;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.MyActivityBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 已报名参加的活动
 */
public class MyActivity extends BaseActivity {
  @BindView(R.id.title_name)
  ColorTextView titleName;
  @BindView(R.id.recycleview)
  RecyclerView mRecyclerView;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout mRefresh;
  private ActivityAdapter mAdapter;
  /**
   * Starts at 1 and always names the next page that getData will request.
   */
  private int page = 1;
  private String title;
  private int typeId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_winning_record_view);
    unbinder = ButterKnife.bind(this);
    initView();
    // initData sets up the adapter and makes the first request; initEvent then adds the refresh
    // listener.
    initData();
    initEvent();
  }

  protected void initView() {
    titleName.setText("已报名参加的活动");
  }

  private void initData() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    initAdapter();
  }

  private void initEvent() {
    mRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the response replace the list instead of extending it.
        page = 1;
        getData();
      }
    });


  }

  @OnClick({R.id.rl_back})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        finish();
        break;
    }
  }

  private void getData() {
    //我的报名活动
    GankClient.getGankRetrofitInstance().activity(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyActivityBean>() {
      @Override
      public void call(MyActivityBean mb) {
        // Either a refresh or a load-more may have started this request, so both indicators are
        // stopped.
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
        // With totalRow at 0, setData is skipped: page does not move and the load-more state is
        // not ended.
        if (mb.data.totalRow > 0) {
          setData(page == 1, mb.data.dataList);
        }

      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        // On failure page is unchanged, so the next attempt asks for the same page again.
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
      }
    });
  }

  //加载列表适配器
  private void initAdapter() {
    mAdapter = new ActivityAdapter();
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

  private void loadMore() {
    getData();
  }

  private void setData(boolean isRefresh, List data) {
    // page advances before the isRefresh check, which was computed from the old value; after page
    // 1 loads, page is 2.
    page++;
    final int size = data == null ? 0 : data.size();
    if (isRefresh) {
      mAdapter.setNewData(data);
    } else {
      if (size > 0) {
        mAdapter.addData(data);
      }
    }
    // A page with fewer than 4 rows ends loading. For example, 10 rows on page 1 call
    // loadMoreComplete; 2 rows on page 2 are appended and call loadMoreEnd(false).
    if (size < 4) {
      //第一页如果不够一页就不显示没有更多数据布局

      mAdapter.loadMoreEnd(isRefresh);
    } else {
      mAdapter.loadMoreComplete();
    }
  }
}

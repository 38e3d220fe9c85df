/*
 * Shows the user's photos as a vertical list grouped by date. Setting the presenter immediately
 * requests the photos. showContent then records the index at which each new date begins and hands
 * those indices, with the full list, to a new adapter.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.presenter.contract.ByTimeContract;
import cn.com.obrelio.ui.ui.adapter.ByTimeViewAdapter;
import cn.com.obrelio.ui.utils.EventUtil;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * 按时间查看
 */

public class ByTimeView extends RootView<ByTimeContract.Presenter> implements ByTimeContract.View{

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    public ByTimeViewAdapter adapter;


    public ByTimeView(Context context) {
        super(context);
    }

    public ByTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_bytime_view, this);
    }

    @Override
    protected void initView() {
        // Only a layout manager is set here; the adapter arrives later through showContent.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(ByTimeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        // Loads immediately, so results can reach showContent at any time after the presenter is
        // set.
        mPresenter.timephoto();
    }

    @Override
    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showContent(TimePhotoBean timePhotoBean) {
        // Positions where a new year-month-day date begins in the list, in ascending order.
        List<Integer> item  =new ArrayList<>();
        List<TimePhotoBean.DataBean.DataListBean> list = new ArrayList<>();
        // Copies into a new list so the adapter does not share the response's list.
        list.addAll(timePhotoBean.data.dataList);
        //获取年份月份,用于显示是哪一个月份
        String temp ="";
        for (int i = 0; i < timePhotoBean.data.dataList.size(); i++) {
            Log.e("----"+timePhotoBean.data.dataList.size(), "--for循环"+i);
            Pattern p = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
            // Items with a null created value or no matching date are skipped and never start a
            // group.
            if (timePhotoBean.data.dataList.get(i).created != null) {
                Matcher matcher = p.matcher(timePhotoBean.data.dataList.get(i).created);
                if (matcher.find()) {
                    String dataStr = matcher.group();
                    // Compares only with the previous matched date, so dates A, B, A give item =
                    // [0, 1, 2]; grouping relies on the list arriving sorted by date.
                    if (!temp.equals(dataStr)) {
                        temp = dataStr;
                        item.add(i);
                    }
                }
            }

        }
        // A new adapter replaces the old one on every response.
        adapter = new ByTimeViewAdapter(getContext(), item, null, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();

    }
}

/*
 * Lists the user's films in a vertical list of title-and-date rows filled from the presenter's
 * answer. Setting the presenter starts the request at once, and showContent swaps the whole list
 * in when the answer's code is 200.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.MyFilemBean;
import cn.com.obrelio.ui.presenter.contract.PersonalFilmContract;
import cn.com.obrelio.ui.utils.Preconditions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * My films: the films made for the user, by name and date. The list is asked for once the presenter is set.
 */
public class PersonalFilmView extends RootView<PersonalFilmContract.Presenter> implements PersonalFilmContract.View {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<MyFilemBean.DataBean.DataListBean, BaseViewHolder> mAdapter;

    public PersonalFilmView(Context context) {
        super(context);
    }

    public PersonalFilmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalFilmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_personal_film_view, this);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data, so the list is empty until showContent; each row shows name and
        // created exactly as the server sent them, with no date formatting.
        mAdapter = new BaseQuickAdapter<MyFilemBean.DataBean.DataListBean, BaseViewHolder>(R.layout.item_title_date, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyFilemBean.DataBean.DataListBean item) {
                helper.setText(R.id.tv_title, item.name).setText(R.id.tv_created, item.created);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void setPresenter(PersonalFilmContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        // The only place the list is requested; there is no refresh or paging.
        mPresenter.myfilm();
    }

    /**
     * Errors are not shown; the list stays as it was.
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void showContent(MyFilemBean myFilemBean) {
        // Any other code leaves the current rows in place without telling the user.
        if (myFilemBean.code == 200) {
            mAdapter.setNewData(myFilemBean.data.dataList);
        }
    }
}

/*
 * Displays one star entry and its comments in a RecyclerView and lets the user post a comment. The
 * entry id comes from the intent extra "id" of the hosting EveryDayStarActivity, and setPresenter
 * requests the detail when that id is non-zero. The reply arrives in initData, which adds the
 * entry to list and builds the adapter over it. A comment is sent through babyComment;
 * commentSuccess turns the reply into a local comment item and appends it to the first entry's
 * comment list, so it shows without refetching the detail.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.GetCommentBean;
import cn.com.obrelio.ui.model.bean.StarCommentBean;
import cn.com.obrelio.ui.model.bean.StarDetail;
import cn.com.obrelio.ui.presenter.contract.EveryDayStarContract;
import cn.com.obrelio.ui.ui.activitys.EveryDayStarActivity;
import cn.com.obrelio.ui.ui.adapter.EveryStarCommentAdapter;
import cn.com.obrelio.ui.ui.adapter.PullToRefreshAdapter;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import java.util.ArrayList;
import java.util.List;

public class EveryDayStarView extends RootView<EveryDayStarContract.Presenter> implements EveryDayStarContract.View {
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerView;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    /**
     * Backs the adapter; commentSuccess relies on index 0 being the star entry.
     */
    List<StarDetail.DataBean> list = new ArrayList<>();
    private EveryStarCommentAdapter mEveryStarAdapter;
    private PullToRefreshAdapter mAdapter;
    private View headerView;
    private TextView mTvAge;
    private TextView mTvBabyName;
    private TextView mTvBabyTime;
    private List<StarDetail.DataBean.AlbumBean.PhotosBean> mData;
    /**
     * Filled from the detail reply: isZan from its like flag, starBabyId from its albumId.
     */
    private boolean isZan = false;
    private int starBabyId = 0;
    /**
     * Intent extra id; it stays 0 when the extra is missing, and then no detail is requested.
     */
    private int id;

    public EveryDayStarView(Context context) {
        super(context);
    }

    public EveryDayStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EveryDayStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(EveryDayStarContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        // 0 is the default for a missing extra, so only a real id triggers the detail request.
        if (((EveryDayStarActivity) mContext).getIntent().getIntExtra("id", 0) != 0) {
            id = ((EveryDayStarActivity) mContext).getIntent().getIntExtra("id", 0);
            mPresenter.starDetail(id, false);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.everyday_star_view, this);
    }

    @Override
    protected void initView() {
        titleName.setText("每日一星");
        // Reads the same extra as setPresenter, so id is set whichever of the two runs first.
        if (((EveryDayStarActivity) mContext).getIntent().getIntExtra("id", 0) != 0) {
            id = ((EveryDayStarActivity) mContext).getIntent().getIntExtra("id", 0);
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initData(StarDetail starDetail) {
        // A reply without data leaves list empty and sets no adapter, so later comment replies
        // have no entry to attach to.
        if (starDetail.data != null) {
            isZan = starDetail.data.like;
            starBabyId = starDetail.data.albumId;
            StarDetail.DataBean starData = starDetail.data;
            // Appended to list, and the adapter is rebuilt over the same list on each reply.
            list.add(starData);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
            mEveryStarAdapter = new EveryStarCommentAdapter(mContext, list);
            recyclerView.setAdapter(mEveryStarAdapter);
        }
    }


    @Override
    public void commentSuccess(StarCommentBean commentBean) {
        // Non-200 replies are dropped with no message and the typed text stays in the field.
        if (commentBean.code == 200) {
            try {
                // Builds a local comment item from the reply; the author's nickname is taken from
                // shared preferences rather than from the reply.
                StarDetail.DataBean.StarBabyCommentListBean.DataListBean mComment = new StarDetail.DataBean.StarBabyCommentListBean.DataListBean();
                StarDetail.DataBean.StarBabyCommentListBean.DataListBean.UserBean mUser = new StarDetail.DataBean.StarBabyCommentListBean.DataListBean.UserBean();
                StarDetail.DataBean.StarBabyCommentListBean.DataListBean.UserBean.UserProfileBean mUserProfile = new StarDetail.DataBean.StarBabyCommentListBean.DataListBean.UserBean.UserProfileBean();
                mUser.id = commentBean.data.userId;
                mUserProfile.nickname = App.sp.getString("nick_name", "");
                mUser.userProfile = mUserProfile;
                mComment.created = commentBean.data.created;
                mComment.comment = commentBean.data.comment;
                mComment.id = commentBean.data.id;
                mComment.user = mUser;
                mComment.isParent = commentBean.data.isParent;
                mComment.parent = commentBean.data.parentId;
                // If initData never added an entry, get(0) throws, and the empty catch below
                // leaves the text and keyboard as they are.
                list.get(0).starBabyCommentList.dataList.add(mComment);
                mEveryStarAdapter.notifyDataSetChanged();
                // Clears focus and text, then hides the keyboard through the field's window token.
                mEtComment.clearFocus();
                mEtComment.getText().clear();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void getCommentSuccess(GetCommentBean getCommentBean) {

    }

    @OnClick({R.id.tv_commit, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                try {
                    // The text is not trimmed, so only a completely empty field is rejected; e.g.
                    // a single space is sent as a comment.
                    if (mEtComment.getText().toString() != null && !mEtComment.getText().toString().equals("")) {
                        String comment = mEtComment.getText().toString();
                        String userId = App.sp.getString("user_id", "");
                        // Posts against the entry id from the intent, with the user id string read
                        // from shared preferences.
                        mPresenter.babyComment(comment, true, id, userId);
                    } else {
                        ToastUtils.show(mContext, "请输入评论内容！");
                    }
                } catch (Exception e) {
                    // Any exception while sending is only logged; the user sees no message.
                    LogUtils.i("tag==" + e.toString());
                }
                break;
            case R.id.iv_back:
                ((EveryDayStarActivity) mContext).finish();
                break;
        }
    }

    private void starBabyZan() {
    }
}

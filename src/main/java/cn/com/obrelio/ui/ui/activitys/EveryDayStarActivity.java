/*
 * Shows the detail of one daily star entry with its comments and lets the user post a comment.
 * onCreate reads an id extra, and only a non-zero id is stored and loaded with starDetail, whose
 * main-thread result goes to initData. Posting builds a JSON body in babyComment. A 200 response
 * in commentSuccess clears the input, hides the keyboard and reloads the same detail, which makes
 * initData refresh the single-item list and scroll. Failures of either request are ignored,
 * leaving the screen as it was.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.app.Constants;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.StarCommentBean;
import cn.com.obrelio.ui.model.bean.StarDetail;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.StarCommentRequestBean;
import cn.com.obrelio.ui.ui.adapter.EveryStarCommentAdapter;
import cn.com.obrelio.ui.ui.adapter.PullToRefreshAdapter;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 每日一星 宝宝
 */

public class EveryDayStarActivity extends BaseActivity {

    @BindView(R.id.title_name)
    ColorTextView titleName;
    /**
     * Created on the first initData call; moveToPosition uses it and is only reached on later
     * refreshes, after it exists.
     */
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerView;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    private EveryStarCommentAdapter mEveryStarAdapter;
    private PullToRefreshAdapter mAdapter;
    private TextView mTvBabyTime, mTvBabyName, mTvAge;
    private List<StarDetail.DataBean.AlbumBean.PhotosBean> mData;
    private View headerView;
    private int id;//每日一星id
    private boolean isZan = false; //是否赞
    private int starBabyId = 0;//每日一星宝贝ID
    private boolean move = false;//是否滑动

    /**
     * Holds at most one element, the latest detail data; it stays null until the first successful
     * load, which is how initData tells the first display from a refresh.
     */
    List<StarDetail.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.everyday_star_view);
        unbinder = ButterKnife.bind(this);
        titleName.setText("每日一星");
        // A missing extra and an explicit 0 are treated alike: nothing is loaded and id stays 0.
        if (getIntent().getIntExtra("id", 0) != 0) {
            id = getIntent().getIntExtra("id", 0);
            App.editor.putInt(Constants.STAR_ID, id);
            starDetail(id, false);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit://评论

                // The try block also catches the NumberFormatException thrown in initdata when the
                // stored user id is empty or not numeric; it is only logged and no request is
                // sent.
                try {
                    if ((mEtComment.getText().toString() == null ||
                            mEtComment.getText().toString().equals(""))
                            ) {
                        ToastUtils.show(this, "请输入评论内容！");
                    } else {
                        String comment = mEtComment.getText().toString();
                        String userId = App.sp.getString("user_id", "");
                        //全都要取详情的ID
                        babyComment(comment, true, id, userId);
                    }
                } catch (Exception e) {
                    LogUtils.i("tag==" + e.toString());
                }


                break;
        }
    }

    /**
     * 每日一星详情
     */
    public void starDetail(int id, boolean isHome) {
        // Work runs on the io scheduler and results come back on the main thread so initData can
        // touch views; this activity always passes false for isHome.
        GankClient.getGankRetrofitInstance().startDetail(id, isHome)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StarDetail>() {
                    @Override
                    public void call(StarDetail starDetail) {
                        initData(starDetail);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }


    /**
     *宝宝评论
     **/
    public void babyComment(String comment, boolean isParent, int starBabyId, String userId) {
        StarCommentRequestBean starCommentRequestBean = new StarCommentRequestBean();
        starCommentRequestBean = initdata(comment, isParent, starBabyId, userId);
        Gson gson = new Gson();
        String route = gson.toJson(starCommentRequestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        // The comment is posted through a different Retrofit instance from starDetail, and its
        // response reaches commentSuccess on the main thread.
        GankClient.getPostRoutRetrofitInstance().starComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StarCommentBean>() {
                    @Override
                    public void call(StarCommentBean sb) {
                        commentSuccess(sb);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });


    }

    private StarCommentRequestBean initdata(String comment, boolean isParent, int starBabyId, String userId) {

        StarCommentRequestBean s = new StarCommentRequestBean();
        s.comment = comment;
        s.isParent = isParent;
        s.starBabyId = starBabyId;
        // Integer.valueOf throws NumberFormatException for an empty or non-numeric user id, such
        // as the empty default read in onClick.
        s.userId = Integer.valueOf(userId);
        return s;
    }

    /**
     * Only code 200 clears the input and reloads the detail; any exception is swallowed.
     */
    public void commentSuccess(StarCommentBean sb) {
        if (sb.code == 200) {
            try {
                mEtComment.clearFocus();
                mEtComment.getText().clear();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Since list is already set by now, the reload goes through initData's refresh
                // branch, which also scrolls the list.
                starDetail(id, false);
            } catch (Exception e) {

            }
        }
    }


    public void initData(StarDetail starDetail) {
        // A response without data is ignored, leaving isZan, starBabyId and the list unchanged.
        if (starDetail.data != null){
            isZan =starDetail.data.like;
            starBabyId =starDetail.data.albumId;

            if (list == null){
                list = new ArrayList<>();
                list.add(starDetail.data);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
                recyclerView.setLayoutManager(mLinearLayoutManager);
                mEveryStarAdapter = new EveryStarCommentAdapter(this,list);
                recyclerView.setAdapter(mEveryStarAdapter);
            }
            else {
                list.clear();
                list.add(starDetail.data);
                mEveryStarAdapter.notifyDataSetChanged();
                // Example: an album with 3 photos targets position 4, that is photos.size() plus
                // one.
                moveToPosition(list.get(0).album.photos.size()+1);
            }
        }

    }

    /**
     * Chooses how to bring position n into view from the visible range: at or above the first
     * visible item it jumps directly; inside the range it scrolls by that child's top offset so
     * the item lands at the top; below the range it jumps and sets move.
     */
    private void moveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem ){
            recyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            // getChildAt counts only attached children, so n minus firstItem turns the adapter
            // position into a child index; with first visible 2 and n 4 it reads child 2.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }else{
            recyclerView.scrollToPosition(n);
            move = true;
        }
    }
}

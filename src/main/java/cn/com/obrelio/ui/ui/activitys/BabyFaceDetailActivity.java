/*
 * Shows every photo of one album in a vertical list with its comments and lets the user post a
 * comment on a chosen photo. initView reads the album id from the Intent and creates the adapter,
 * so it must run before LoadData, which then appends page 1 into list. Tapping an item stores its
 * position in commentPos and its photo id in Photo_id and reveals the comment bar. tv_commit calls
 * Comment, which posts JSON and on success calls LoadData2 to patch only that position. A global
 * layout listener on mLiner scrolls the layout so the scroll view's bottom sits above the
 * keyboard.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;
import cn.com.obrelio.ui.model.bean.PhotoCommentRequestBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.adapter.BabyFaceDetailAdapter;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
* 宝宝形象照详情页面
* */
public class BabyFaceDetailActivity extends BaseActivity {


    public BabyFaceDetailAdapter adapter;
    public Context context;
    public int id;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recycleview;
    @BindView(R.id.title_name)
    ColorTextView mColorTxt;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.et_comment)
    EditText mEtCommennt;
    @BindView(R.id.tv_commit)
    TextView mTvComment;
    @BindView(R.id.liner_comment)
    LinearLayout mLinerComment;
    @BindView(R.id.liner)
    RelativeLayout mLiner;
    @BindView(R.id.rl)
    RelativeLayout mRl;


    private int page = 1;
    /**
     * The adapter holds this list too; index n here is the row at position n, which LoadData2
     * relies on when it patches one entry.
     */
    public List<BabyFaceDetailBean.DataBean.DataListBeanX> list = new ArrayList<>();
    private PopupWindow popupWindow;
    public TextView finish;
    public TextView ET;
    /**
     * Keyboard height measured in openCommentPopupWindow's layout listener: the root view's height
     * minus the bottom of the visible frame.
     */
    private int srfHeight = 0;
    private int clickPos = 0;
    /**
     * Photo id of the last tapped item; Comment sends it as photoId, and it is 0 until an item is
     * tapped.
     */
    public int Photo_id;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//屏幕高度的三分之一
    /**
     * Position of the last tapped item; LoadData2 updates only this entry of list.
     */
    private int commentPos=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_face_detail);
        ButterKnife.bind(this);
        initView();
        // Must follow initView, which sets id for the request and creates the adapter the callback
        // uses.
        LoadData();
        initEvent();
    }

    private void initEvent() {
        // Runs on every layout pass, so it reacts both when the keyboard opens and when it closes.
        mLiner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect rect = new Rect();
                mLiner.getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = mLiner.getRootView().getHeight();

                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - rect.bottom;

                // A gap over 100 px counts as an open keyboard. For example, root height 1920 and
                // rect.bottom 1100 give a gap of 820. With the scroll view at y 200 and 1600 tall,
                // the scroll is 200 + 1600 - 1100 = 700, so mLiner moves up 700 px.
                if (heightDifference > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    mScrollView.getLocationInWindow(location);
                    //计算移动高度
                    int srollHeight = (location[1] + mScrollView.getHeight()) - rect.bottom;
                    //滚动界面到目标位置
                    mLiner.scrollTo(0, srollHeight);

                } else {
                    //键盘隐藏
                    mLiner.scrollTo(0, 0);
                }
            }
        });

    }

    /**
     * Fetches page 1 for the album id, appends it to list, and hands that same list to
     * RefreshData.
     */
    private void LoadData() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.BabyFace_Detail service = retrofit.create(PhotoService.BabyFace_Detail.class);
        final Call<BabyFaceDetailBean> call = service.detail(id, page);
        call.enqueue(new Callback<BabyFaceDetailBean>() {
            @Override
            public void onResponse(Call<BabyFaceDetailBean> call, Response<BabyFaceDetailBean> response) {
                if (response.body() != null && response.body().getData() != null) {
                    list.addAll(response.body().getData().getDataList());
                    adapter.RefreshData(list);
                }
            }

            @Override
            public void onFailure(Call<BabyFaceDetailBean> call, Throwable t) {
                Log.e("----", "----" + t.getMessage());
            }
        });
    }


    /**
     * Refetches the same page after a comment is posted and patches only the item at commentPos,
     * instead of reloading the whole list.
     */
    private void LoadData2() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.BabyFace_Detail service = retrofit.create(PhotoService.BabyFace_Detail.class);
        final Call<BabyFaceDetailBean> call = service.detail(id, page);
        call.enqueue(new Callback<BabyFaceDetailBean>() {
            @Override
            public void onResponse(Call<BabyFaceDetailBean> call, Response<BabyFaceDetailBean> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // Needs the refetched page to have an entry at commentPos in the same order as
                    // the local list; the total is copied as the server reports it.
                    list.get(commentPos).getPhotoComments().setTotalRow(response.body().getData().getDataList().get(commentPos).getPhotoComments().getTotalRow());
                    // Appends the refetched entry's first comment to the local one: with
                    // commentPos 3, comment 0 of response item 3 is added to local item 3.
                    list.get(commentPos).getPhotoComments().getDataList().add(response.body().getData().getDataList().get(commentPos).getPhotoComments().getDataList().get(0));
                    // Rebinds only that row.
                    adapter.notifyItemChanged(commentPos);
                }
            }

            @Override
            public void onFailure(Call<BabyFaceDetailBean> call, Throwable t) {
                Log.e("----", "----" + t.getMessage());
            }
        });
    }

    private void initView() {
        mColorTxt.setText("Baby Face");
        // Nested scrolling is off, so the surrounding NestedScrollView scrolls the list's content.
        recycleview.setNestedScrollingEnabled(false);
        // Display height in pixels; keyHeight is a third of it, so 1920 gives 640.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        mRlMenu.setVisibility(View.VISIBLE);
        mIvMenu.setImageResource(R.mipmap.icon_album_all);
        context = getApplicationContext();
        id = getIntent().getIntExtra("id", 0);
        LinearLayoutManager mManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(mManager);
        adapter = new BabyFaceDetailAdapter(context, list);
        recycleview.setAdapter(adapter);
        adapter.setmOnItemListener(new BabyFaceDetailAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                // commentPos and Photo_id are what LoadData2 and Comment read later.
                commentPos=position;
                Photo_id = id;
                mRl.setVisibility(View.VISIBLE);
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so when the keyboard is hidden this
                // opens it.
                if (m.isActive()) {
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mLinerComment.setVisibility(View.VISIBLE);
                // Clearing and then requesting focus puts the cursor back in the comment box even
                // if it already had focus.
                mEtCommennt.clearFocus();
                mEtCommennt.requestFocus();
            }
        });
    }


    /**
     * Shows a bottom popup with its own comment box and scrolls the list while the keyboard is
     * open.
     */
    @SuppressLint("WrongConstant")
    private void openCommentPopupWindow(final View view) {
        //弹出软键盘
        final InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 利用layoutInflater获得View
        final View popView = LayoutInflater.from(context).inflate(R.layout.comment_pop, null);

        final EditText mEtComment = (EditText) popView.findViewById(R.id.et_comment);

        // 参数为：1.View 2.宽度 3.高度
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //获得焦点（这样才可以在popupWindow中获得EditText中的输入事件）
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //点击其他没用的区域消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup window is resized, not panned, when the keyboard opens over it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popup_top);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }, 50);

        // Uses the popup view's window token, so the keyboard opened for the popup is the one
        // hidden.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {          @Override
        public void onDismiss() {
            //关闭软键盘
            imm.hideSoftInputFromWindow(popView.getWindowToken(), 0);
        }
        });

        mEtComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //获取当前界面可视部分
                Rect r = new Rect();
                BabyFaceDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = BabyFaceDetailActivity.this.getWindow().getDecorView().getRootView().getHeight();

                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                srfHeight = screenHeight - r.bottom;

                // Scrolls only while the keyboard is up; for example, srfHeight 900 gives
                // scrollTo(900, -300).
                if (srfHeight > 0) {
                    recycleview.scrollTo(srfHeight, -srfHeight / 3);
                }
            }
        });

    }



    /**
     * Posts a top-level comment (isParent true) for Photo_id as JSON; empty input only shows a
     * prompt and sends nothing.
     */
    private void Comment() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.My_Comment service = retrofit.create(PhotoService.My_Comment.class);
        PhotoCommentRequestBean pr = new PhotoCommentRequestBean();
        if (mEtCommennt.getText().toString().equals("")) {
            ToastUtils.show(this, "请输入评论内容");
        } else {
            pr.comment = mEtCommennt.getText().toString().trim();
            pr.isParent = true;
            pr.photoId = Photo_id;
            // user_id must be stored in App.sp as a decimal integer string; when it is missing the
            // default "" makes Integer.valueOf throw NumberFormatException.
            pr.userId = Integer.valueOf(App.sp.getString("user_id", ""));
            Gson gson = new Gson();
            // Gson serializes the request bean into the JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(pr).toString());
            Call<BabyFaceBean> call = service.comment(body);
            call.enqueue(new Callback<BabyFaceBean>() {
                @Override
                public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                    // On 200 the bar is hidden and cleared before LoadData2 fetches the posted
                    // comment; on any other code the text stays in the box.
                    if (response.body() != null && response.body().code == 200) {
                        mLinerComment.setVisibility(View.GONE);
                        mEtCommennt.getText().clear();
                        LoadData2();
                    }
                }

                @Override
                public void onFailure(Call<BabyFaceBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Builds a new popup only when none is showing. Its finish button posts through Comment, which
     * reads the activity's own comment box, not the popup's.
     */
    private void openPopupWindow(View v) {

        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_pop, null);
            finish = (TextView) view.findViewById(R.id.finish);
            ET = (TextView) view.findViewById(R.id.ET);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //点击外部popupWindow消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //焦点
            popupWindow.setFocusable(true);
            //设置可以点击
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comment();
                }
            });
        }
    }

    /**
     * rl is the overlay behind the comment bar. Tapping it hides the keyboard if the bar is
     * visible and then hides both. Back and menu both close this screen.
     */
    @OnClick({R.id.rl, R.id.tv_commit, R.id.rl_back, R.id.rl_menu})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // This check comes first because toggleSoftInput would open a closed keyboard
                // instead of hiding it.
                if (mLinerComment.isShown()) {
                    InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (m.isActive()) {
                        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                mLinerComment.setVisibility(View.GONE);

                mRl.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                Comment();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_menu:
                finish();
                break;
        }
    }
}

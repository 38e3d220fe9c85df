/*
 * Album screen view that shows a horizontal strip of albums, the photos of the chosen album, its
 * paged comments, and like, collect, share and comment actions. Setting the presenter starts an
 * album query with the stored MotionChild_ID. A successful result shows the first album, and
 * choosing another album in the strip switches the current one; either way the presenter is asked
 * for that album's photos. The shared fields albumId, photoUrl, isZan and isCollect describe the
 * current album and are read by the click handlers and network callbacks. The adapters built in
 * initView must exist before any presenter callback arrives, since each callback writes into them.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.app.Constants;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.MotionChildContract;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.activitys.MotionChildActivity;
import cn.com.obrelio.ui.ui.activitys.PhotoActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorRelativeLayout;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Passive view for MotionChildContract: the presenter pushes loading, failure and success results
 * into the callback methods below, and user actions either go back to the presenter or, for like
 * and collect, go straight to the server through Retrofit.
 */
public class MotionChildView extends RootView<MotionChildContract.Presenter> implements MotionChildContract, RadioGroup.OnCheckedChangeListener, MotionChildContract.View {

    /**
     * Comment list last handed to the comment adapter on a full refresh; it is replaced, not
     * merged, whenever a non-paging result arrives.
     */
    private List<MotionChildContract.AlbumCommentBean> mData;
    /**
     * Id of the album currently shown; set by showAlbum and used by load-more, like, collect and
     * comment posting.
     */
    private int albumId;
    private AlbumAdapter mAlbumAdapter;
    private AlbumPhotoAdapter mAlbumPhotoAdapter;
    /**
     * Created in initView and installed as the comment adapter's empty view.
     */
    private MLoadView mlvAlbumComments;
    private AlbumCommentAdapter mAlbumCommentAdapter;
    @BindView(R.id.title)
    ColorRelativeLayout title;
    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;
    @BindView(R.id.rv_album_detail)
    RecyclerView rvAlbumDetail;
    @BindView(R.id.mlv_album_detail)
    MLoadView mlvAlbumDetail;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.btn_comment)
    AppCompatButton btnComment;
    /**
     * URLs of the current album's photos, rebuilt by showAlbum and sent whole to the photo viewer
     * along with the tapped position.
     */
    public List<String> photoUrl = new ArrayList<>();
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.ll_album_detail)
    LinearLayout llAlbumDetail;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_collect_clear)
    RelativeLayout rlCollectClear;
    @BindView(R.id.et_comment)
    AppCompatEditText etComment;
    @BindView(R.id.tv_like)
    TextView mTvLike;

    private String typeId;
    Unregistrar mUnregistrar;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.zan)
    ImageView mIvZan;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    public MotionChildView(Context context) {
        super(context);
    }

    public MotionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        // Inflates the layout with this view as the parent, so the bound child views live inside
        // it.
        inflate(mContext, R.layout.activity_motion_child_view, this);
    }

    @Override
    protected void initView() {
        titleName.setText("定格童年");
        rvAlbum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAlbumAdapter = new AlbumAdapter(null);
        mAlbumAdapter.bindToRecyclerView(rvAlbum);
        mAlbumAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // The highlight is set first, then showAlbum updates the shared album state, and
                // only then are that album's photos requested, so later actions use the new
                // albumId.
                mAlbumAdapter.setSelectedPosition(position);
                showAlbum((MotionChildContract.AlbumBean) adapter.getItem(position));
                mPresenter.selectedAlbums(((MotionChildContract.AlbumBean) adapter.getItem(position)).getId());
            }

        });

        // Nested scrolling is turned off for this list and for the comment list, so neither list
        // takes part in nested scrolling with a parent.
        rvAlbumDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlbumDetail.setNestedScrollingEnabled(false);
        mAlbumPhotoAdapter = new AlbumPhotoAdapter(null);
        mAlbumPhotoAdapter.bindToRecyclerView(rvAlbumDetail);

        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setNestedScrollingEnabled(false);
        mAlbumCommentAdapter = new AlbumCommentAdapter(null);
        mAlbumCommentAdapter.bindToRecyclerView(rvComment);
        // The MLoadView is created, stored in mlvAlbumComments and set as the empty view in one
        // expression.
        mAlbumCommentAdapter.setEmptyView(mlvAlbumComments = new MLoadView(getContext()));
        // Raising mLoadingMore before the request is what makes queryAlbumCommentBeanListSuccess
        // append the next page instead of replacing the list.
        mAlbumCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mLoadingMore = true;
                mPresenter.loadMoreComments(albumId);
            }
        });

        // Links both content containers to mlvAlbumDetail, whose loading, error and complete
        // states are switched by the album-list callbacks below.
        mlvAlbumDetail.bindContentView(llAlbumDetail, llComment);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(MotionChildContract.Presenter presenter) {
        // A null presenter is rejected before use; the first album query goes out at once, with an
        // empty string as the id when none is stored under MotionChild_ID.
        mPresenter = Preconditions.checkNotNull(presenter);
        mPresenter.queryAlbumsList(true, 1,1,App.sp.getString(Constants.MotionChild_ID,""));
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void queryAlbumBeanListLoading(boolean isLoading) {
        // Only a true value changes the view; the spinner is replaced later by the success or
        // failure callback.
        if (isLoading) {
            mlvAlbumDetail.showLoading();
        }
    }

    @Override
    public void queryAlbumBeanListFail(String mFailText) {
        mlvAlbumDetail.showError(mFailText);
    }

    private boolean isZan = false;
    private boolean isCollect = false;
    private boolean mLoadingMore = false;


    @Override
    public void queryAlbumBeanListSuccess(List<MotionChildContract.AlbumBean> mAlbumBeanList) {
        // A null or empty result still goes to the adapter so the strip is cleared and its
        // selection reset, but no album is shown and no photos are requested; albumId keeps its
        // previous value.
        if (mAlbumBeanList == null || mAlbumBeanList.isEmpty()) {
            mlvAlbumDetail.showComplete();
            mAlbumAdapter.setNewData(mAlbumBeanList);
            return;
        }

        // The first album becomes current. Because setNewData runs afterwards and resets the
        // selection to -1, no row in the strip is highlighted until the user taps one.
        showAlbum(mAlbumBeanList.get(0));
        mlvAlbumDetail.showComplete();
        mAlbumAdapter.setNewData(mAlbumBeanList);

        // Requests photos for the first album so the detail list matches the album just shown.
        if (mAlbumBeanList != null && !mAlbumBeanList.isEmpty()) {
            mPresenter.selectedAlbums(mAlbumBeanList.get(0).getId());
        }
    }

    /** The album that like, collect, comments and the photo viewer act on. */
    private void showAlbum(MotionChildContract.AlbumBean album) {
        // albumId is assigned first so any like, collect or comment action after this targets the
        // new album.
        albumId = album.getId();
        photoUrl.clear();
        for (int i = 0; i < album.getPhotos().size(); i++) {
            photoUrl.add(album.getPhotos().get(i).getUrl());
        }
        // isZan and isCollect copy the server's flags; the like and collect callbacks read them to
        // decide which way to toggle.
        isZan = album.getLike();
        if (album.getLike()) {
            mIvZan.setImageResource(R.mipmap.zan);
        } else {
            mIvZan.setImageResource(R.mipmap.unzan);
        }
        isCollect = album.getCollect();
        if (album.getCollect()) {
            ivCollect.setImageResource(R.mipmap.collect);
        } else {
            ivCollect.setImageResource(R.mipmap.uncollects);
        }

        // The count is stored as text; ZanData later parses this text to add or subtract one.
        mTvLike.setText(""+album.getLikeSize());
    }

    @Override
    public void setStatusANum(int mStatusNum) {

    }

    @Override
    public void setStatusBNum(int mStatusNum) {

    }

    @Override
    public void setStatusCNum(int mStatusNum) {

    }

    @Override
    public void setStatusDNum(boolean mStatus) {

    }

    @Override
    public void queryAlbumDetailBeanListLoading(boolean isLoading) {

    }

    @Override
    public void queryAlbumDetailBeanListFail(String mFailText) {

    }

    @Override
    public void queryAlbumDetailBeanListSuccess(List<MotionChildContract.AlbumPhotoBean> mAlbumPhotoBeanList) {
        // Replaces the whole photo list with the new album's photos.
        mAlbumPhotoAdapter.setNewData(mAlbumPhotoBeanList);
    }

    @Override
    public void queryAlbumCommentBeanListLoading(boolean isLoading) {

    }

    @Override
    public void queryAlbumCommentBeanListFail(String mFailText) {
        // Clearing the flag on failure keeps the next full refresh from being appended as though
        // it were a page.
        mLoadingMore = false;
    }

    @Override
    public void queryAlbumCommentBeanListSuccess(List<MotionChildContract.AlbumCommentBean> mAlbumCommentBeanList, boolean isComplete) {
        // The input box is cleared on every successful comment result, including after a post.
        etComment.getText().clear();
        // Three cases: a load-more page is appended; the first full load is installed without
        // touching the keyboard; any later full load replaces the list and also hides the soft
        // keyboard.
        if (mLoadingMore) {
            mLoadingMore = false;
            mAlbumCommentAdapter.addData(mAlbumCommentBeanList);
        } else if (mData == null) {
            mData = new ArrayList<>();
            mData = mAlbumCommentBeanList;
            mAlbumCommentAdapter.setNewData(mData);
        } else {
            mData.clear();
            mData = mAlbumCommentBeanList;
            mAlbumCommentAdapter.setNewData(mData);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The context must be a MotionChildActivity for this cast; the keyboard is hidden only
            // when some view has focus, because hiding needs its window token.
            if (((MotionChildActivity)mContext).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((MotionChildActivity)mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // isComplete true disables further paging; loadMoreComplete ends the current load-more
        // footer state either way.
        mAlbumCommentAdapter.setEnableLoadMore(!isComplete);
        mAlbumCommentAdapter.loadMoreComplete();
    }

    @Override
    public void postAlbumCommentLoading(boolean isLoading) {

    }

    @Override
    public void postAlbumCommentFail(String mFailText) {
        // Failure text from the presenter is shown as a toast.
        ToastUtils.show(mContext, mFailText);
    }

    @Override
    public void postAlbumCommentSuccess() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration on attach is paired with unregistration on detach, so the view receives
        // events only while it is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_comment,R.id.zan, R.id.iv_collect, R.id.btn_comment})
    public void OnClick(android.view.View view) {
        // Each handled id maps to one action; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                ((MotionChildActivity) mContext).finish();
                break;
            case R.id.iv_share:
                // The shared link carries the stored MotionChild_ID. The board lists only
                // platforms whose client app is installed: both clients give four targets, one
                // client gives its two targets, and neither shows a toast instead of the board.
                String sharetitle = "jstn";
                UMImage umImage = new UMImage(mContext, R.mipmap.jstnlogo);
                UMWeb web = new UMWeb("http://203.0.113.10/#/childhood?"+App.sp.getString(Constants.MotionChild_ID,""));
                web.setTitle(sharetitle + "");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("hello");
                if (MotionChildView.isWeixinAvilible(mContext)) {
                    if (isQQClientAvailable(mContext)) {
                        new ShareAction((MotionChildActivity) mContext).withText(sharetitle).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(shareListener).open();
                    } else {
                        new ShareAction((MotionChildActivity) mContext).withText(sharetitle).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
                    }
                } else {
                    if (isQQClientAvailable(mContext)) {
                        new ShareAction((MotionChildActivity) mContext).withText(sharetitle).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(shareListener).open();
                    } else {
                        ToastUtils.show(mContext, "未检测到");
                    }


                }
                break;
            case R.id.iv_comment:
                // Toggles the comment panel. When showing it, focus is cleared and then requested
                // again so the edit text takes focus.
                if (llComment.getVisibility() == android.view.View.VISIBLE) {
                    llComment.setVisibility(android.view.View.GONE);
                } else {
                    llComment.setVisibility(android.view.View.VISIBLE);
                    etComment.clearFocus();
                    etComment.requestFocus();
                }
                break;
            case R.id.zan:
                // The user id comes from preferences, with "0" when none is stored; ZanData and
                // CollectsData change the local state only after an HTTP 200.
                ZanData(albumId,Integer.valueOf(App.sp.getString("user_id","0")));
                break;
            case R.id.iv_collect:
                CollectsData(albumId,Integer.valueOf(App.sp.getString("user_id","0")));
                break;
            case R.id.btn_comment:
                // A comment is posted only when a user id is stored and the trimmed text is
                // non-empty; with no stored id nothing happens, not even a toast. isParent is
                // always true here.
                String comment = etComment.getText().toString().trim();
                boolean isParent = true;
                int userId;
                if (!App.sp.getString("user_id", "").equals("")) {
                    userId = Integer.valueOf(App.sp.getString("user_id", ""));
                    if (comment.equals("")) {
                        ToastUtils.show(mContext, "请输入评论内容");
                    } else {
                        mPresenter.postAlbumComment(albumId, comment, isParent, userId);
                    }
                }
                break;
        }
    }

    private void CollectsData(int id, int userId) {
        // Builds a new Retrofit instance on each call, using the HTTP client from
        // RecyclerBinActivity.genericClient() and the base URL from GankClient.apiUrl().
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Collects service = retrofit.create(PhotoService.My_Collects.class);
        Call<BabyFaceBean> call = service.collects(id, userId);
        // enqueue runs the request asynchronously; Retrofit on Android delivers the callbacks on
        // the main thread, which is where the view updates below must happen.
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                // Only status 200 toggles. The response body is not read: the local isCollect
                // alone decides whether this was a collect or an uncollect, and other codes or
                // failures leave the icon and flag unchanged.
                if (response.code() == 200) {
                    if (isCollect) {//取消收藏
                        Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        ivCollect.setImageResource(R.mipmap.uncollects);
                        isCollect = false;
                    } else {
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        ivCollect.setImageResource(R.mipmap.collect);
                        isCollect = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    private void ZanData(int id, int userId)
    {
        // Same Retrofit setup as CollectsData, aimed at the like endpoint.
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.Album_Zan service = retrofit.create(PhotoService.Album_Zan.class);
        Call<BabyFaceBean> call = service.zan(id, userId);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                if (response.code() == 200) {
                    // Unliking lowers the count only when the text is non-empty and above zero, so
                    // "3" becomes "2" and "0" stays "0".
                    if (isZan) {//取消点赞
                        Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                        mIvZan.setImageResource(R.mipmap.unzan);
                        if(!mTvLike.getText().equals("")&&Integer.valueOf(mTvLike.getText().toString())>0) {
                            mTvLike.setText("" + (Integer.valueOf(mTvLike.getText().toString()) - 1));
                        }
                        isZan = false;
                    } else {
                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        // Liking adds one to the displayed number, so "3" becomes "4".
                        mTvLike.setText("" + (Integer.valueOf(mTvLike.getText().toString()) + 1));
                        mIvZan.setImageResource(R.mipmap.zan);
                        isZan = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }
    /**
     * Adapter for the horizontal album strip; the selected row is drawn with a black background
     * and every other row with white.
     */
    class AlbumAdapter extends BaseQuickAdapter<MotionChildContract.AlbumBean, BaseViewHolder> {

        /**
         * -1 means no row is selected.
         */
        private int mSelectedPosition = -1;

        public AlbumAdapter(List<MotionChildContract.AlbumBean> mData) {
            super(R.layout.item_motion_type, mData);

        }

        @Override
        protected void convert(BaseViewHolder helper, MotionChildContract.AlbumBean item) {
            // The selection is matched against the holder's layout position each time a row is
            // bound.
            helper.setBackgroundColor(R.id.fl_container, mSelectedPosition == helper.getLayoutPosition() ? Color.BLACK : Color.WHITE);
            helper.setText(R.id.tv, item.getDescription() != null ? item.getDescription() : "");
            // The first photo serves as the cover; an album with no photos keeps whatever the
            // ImageView already shows.
            if(item.getPhotos()!=null&&item.getPhotos().size()>0) {
                Glide.with(mContext)
                        .load(item.getPhotos().get(0).getUrl())
                        .into((ImageView) helper.getView(R.id.iv));
            }
        }

        @Override
        public void setNewData(@Nullable List<MotionChildContract.AlbumBean> data) {
            // Reset on new data so a highlight index from the old list does not mark a row in the
            // new one.
            mSelectedPosition = -1;
            super.setNewData(data);
        }

        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            // Redraws every row so the previous highlight is cleared along with setting the new
            // one.
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the vertical photo list of the current album; each tap opens the full-screen
     * viewer.
     */
    class AlbumPhotoAdapter extends BaseQuickAdapter<MotionChildContract.AlbumPhotoBean, BaseViewHolder> {

        public AlbumPhotoAdapter(@Nullable List<MotionChildContract.AlbumPhotoBean> data) {
            super(R.layout.item_imageview, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MotionChildContract.AlbumPhotoBean item) {

            // Placeholder image shown until the photo loads.
            final RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.iv_place_xx);
            LogUtils.i("hello===6" + item.getUrl());
            Glide.with(mContext)
                    .load(item.getUrl())
                    .apply(options)
                    .into(((ImageView) helper.getView(R.id.img_url)));

            // Tapping sends the complete photoUrl list under "image" and the tapped adapter
            // position under "postion"; the keys are plain strings, so any reader must use the
            // same spelling.
            helper.getView(R.id.img_url).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", (ArrayList<String>) photoUrl);
                    bundle.putInt("postion", helper.getAdapterPosition());
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Adapter for album comments, showing nickname, formatted creation time and text.
     */
    class AlbumCommentAdapter extends BaseQuickAdapter<MotionChildContract.AlbumCommentBean, BaseViewHolder> {

        public AlbumCommentAdapter(@Nullable List<MotionChildContract.AlbumCommentBean> data) {
            super(R.layout.item_evrystar_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MotionChildContract.AlbumCommentBean item) {
            // The nickname is read through the nested user profile, and Utils.timeFormate formats
            // the creation time.
            helper.setText(R.id.tv_nickname, item.getUser().getUserProfile().getNickname() + "");
            helper.setText(R.id.tv_created, Utils.timeFormate(item.getCreated()));
            helper.setText(R.id.tv_comment, item.getComment() + "");
        }
    }

    /**
     * Scans every installed package for an exact name match; returns false when the package list
     * is null or no name matches.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWeixinAvilible, checking for a different package name; its result picks which
     * platforms the share board lists.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * initPlatforms refills this list with six share targets, clearing it first so repeated calls
     * do not add duplicates.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    private void initPlatforms() {
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
    }

    /**
     * Attached to each ShareAction opened from OnClick; it is called back with the start, result,
     * error or cancel of the chosen platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform== SHARE_MEDIA.WEIXIN){
            }
            if(platform== SHARE_MEDIA.WEIXIN_CIRCLE){
            }
            if(platform== SHARE_MEDIA.QQ){
            }
            if(platform== SHARE_MEDIA.QZONE){
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}

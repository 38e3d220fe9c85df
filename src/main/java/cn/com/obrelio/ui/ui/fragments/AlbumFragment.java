/*
 * Shows the signed-in user's photos as a list grouped by day or as a list of albums, plus account
 * counters and a popup menu with search, friends, collections and the recycle bin. When a token is
 * saved in App.sp, onActivityCreated and RefreshAlbumEvent both start loading both lists through
 * getData; otherwise a not-logged-in panel replaces the content. Each list keeps its own page
 * counter. Pull-to-refresh and load-more act on whichever list is visible, and the Retrofit
 * callbacks merge or replace data in the fields that the two adapters are built from.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseFragment;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.activitys.CreateAlbumActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.MyCollectActivity;
import cn.com.obrelio.ui.ui.activitys.MyFriendActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;
import cn.com.obrelio.ui.ui.activitys.SearchPhotoActivity;
import cn.com.obrelio.ui.ui.activitys.UploadPhotoActivity;
import cn.com.obrelio.ui.ui.activitys.UploadTakePhotoActivity;
import cn.com.obrelio.ui.ui.adapter.ByAlbumAdapter;
import cn.com.obrelio.ui.ui.adapter.ByTimeViewAdapter;
import cn.com.obrelio.ui.ui.adapter.TAdapter;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorRelativeLayout;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 我的相册管理的界面
 */

public class AlbumFragment extends BaseFragment implements PopupWindow.OnDismissListener, View.OnClickListener {


    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.rl_no_login)
    RelativeLayout mRlNoLogin;
    @BindView(R.id.fl_login)
    FrameLayout mFlLogin;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_photo_num)
    TextView mTvPhotoNum;
    @BindView(R.id.tv_zan_num)
    TextView mTvZanNum;
    @BindView(R.id.ll_album)
    LinearLayout mLinerAlbum;
    @BindView(R.id.tv_album_num)
    TextView mTvAlbumNum;
    @BindView(R.id.tv_golden_num)
    TextView mTvGoldenNum;
    @BindView(R.id.title)
    ColorRelativeLayout title;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_orderby_album)
    CheckBox mTvOrderByAlbum;
    @BindView(R.id.tv_orderby_time)
    CheckBox mTvOrderByTime;
    @BindView(R.id.recycleview_album)
    RecyclerView mRv;
    @BindView(R.id.liner_bg)
    LinearLayout mLinerBg;
    /**
     * Adapter for the album list. It is created on the first album response and reused after that.
     */
    private ByAlbumAdapter byAlbumAdapter;
    /**
     * Albums gathered across album pages. Only albums with at least one photo are kept, and page 1
     * clears the list first.
     */
    private List<MyAlbumsBean.DataBean.DataListBean> mData = new ArrayList<>();
    private PopupWindow window;
    /**
     * Holds a count taken from the most recent response. Album responses store the raw size of the
     * returned page, and photo responses store the size of list before the new page is added.
     */
    private int pos_total;
    public TAdapter tad;
    private LayoutInflater mInflater;
    /**
     * Page number of the by-day photo list, starting at 1. A value of 1 makes the photo callback
     * discard what it gathered before.
     */
    private int page = 1;
    /**
     * Page number of the album list, starting at 1. A value of 1 makes the album callback clear
     * mData.
     */
    private int albumPage = 1;
    /**
     * Copied from the latest responses: totalRow by both list callbacks, totalPage only by the
     * photo callback.
     */
    private int totalRow, totalPage;
    private String keyWord = "";
    private int type = 0; //0:时间排序   1:按相册排序

    @Override
    protected int getLayout() {
        return R.layout.fragment_album;
    }


    /**
     * Setup has to happen here, after the views are bound, because initView and initEvent touch
     * the bound views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
        // An empty or missing saved token counts as logged out. In that case no request is sent
        // and the refresh layout holding both lists is hidden.
        if (App.sp.getString("token", "").equals("")) {
            mRlNoLogin.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        } else {
            mRlNoLogin.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            // Both lists are loaded on start, so switching the sort mode later shows data without
            // a new request.
            getData(0, page);
            getData(1, albumPage);
        }

    }

    /**
     * Attaches the pull-to-refresh and load-more handlers. Visibility of the by-day list decides
     * which list and which page counter each gesture affects.
     */
    @Override
    public void initEvent() {
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // recyclerView is visible only in by-day mode, as set by onClick. Otherwise the
                // album list is the one being paged.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    page++;
                    getData(0, page);
                } else {
                    albumPage++;
                    getData(1, albumPage);
                }

            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting the counter back to 1 is what makes the response handler clear the old
                // data instead of appending to it.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    page = 1;
                    getData(0, page);

                } else {
                    albumPage = 1;
                    getData(1, albumPage);
                }


            }
        });
    }

    /**
     * Sets the title bar and gives both lists a vertical layout.
     */
    private void initView() {
        titleName.setText(R.string.my_album_manager);
        mRlBack.setVisibility(View.INVISIBLE);
        mRlMenu.setVisibility(View.VISIBLE);


        //时间
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off for both lists, so they don't run their own nested scroll
        // inside the surrounding layout.
        recyclerView.setNestedScrollingEnabled(false);

        //相册
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRv.setNestedScrollingEnabled(false);

        // Gives ll the focus at start, so no other child takes it when the fragment opens.
        ll.setFocusableInTouchMode(true);
        ll.requestFocus();

    }

    /**
     * 网络请求
     */
    public void getData(int tag, int page) {
        // Each call also refreshes the account counters. A tag of 0 loads the by-day photos, 1
        // loads the albums, and any other tag only refreshes the counters.
        account();
        if (tag == 0) {
            MyPhotoData(page);
        } else if (tag == 1) {
            My_AlbumsData(page);
        }
    }

    /**
     * 我的相册列表
     */
    private void My_AlbumsData(int pag) {
        // A new Retrofit instance is built on every call. It uses the shared client from
        // RecyclerBinActivity.genericClient() and the base URL from GankClient.apiUrl().
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Albums Service = retrofit.create(PhotoService.My_Albums.class);
        Call<MyAlbumsBean> call = Service.myalbums(true, pag);
        call.enqueue(new Callback<MyAlbumsBean>() {
            @Override
            public void onResponse(Call<MyAlbumsBean> call, final Response<MyAlbumsBean> response) {
                // Both spinners are stopped before any checks. Whichever gesture started the
                // request then ends, even when the body is empty.
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
                if (response.body() != null) {
                    // A later page that comes back empty leaves mData untouched. Page 1 is still
                    // accepted when empty, so a refresh can clear the list.
                    if (response.body().data.dataList != null && (albumPage == 1 || response.body().data.dataList.size() != 0)) {

                        if (albumPage == 1) mData.clear();

                        // Uses the raw count of the page before filtering. If 5 albums come back
                        // and 2 have no photos, pos_total is 5 but only 3 are added.
                        pos_total = response.body().data.dataList.size();
                        for (int i = 0; i < response.body().data.dataList.size(); i++) {
                            if (response.body().data.dataList.get(i).photos.size() != 0)
                                mData.add(response.body().data.dataList.get(i));
                        }
                        totalRow = response.body().data.totalRow;
                        // On the first response the adapter is built over mData. On later
                        // responses the callback either rebuilds the adapter or only sends a
                        // change notice.
                        if (byAlbumAdapter == null) {
                            byAlbumAdapter = new ByAlbumAdapter(getActivity(), mData);
                            mRv.setAdapter(byAlbumAdapter);

                        } else {
                            if (page == 1) {
                                byAlbumAdapter = new ByAlbumAdapter(getActivity(), mData);
                                mRv.setAdapter(byAlbumAdapter);
                            } else {
                                byAlbumAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyAlbumsBean> call, Throwable t) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();

            }
        });
    }

    /**
     * Handles the views bound by ButterKnife and also the collect and recycle-bin rows of the
     * popup, which OpenWindow registers with this listener.
     */
    @OnClick({R.id.tv_orderby_time, R.id.tv_orderby_album, R.id.ll_time, R.id.ll_take_pic, R.id.ll_album, R.id.rl_menu, R.id.fl_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The two sort checkboxes act as a pair: one is always checked and the other cleared.
            // Only one list is shown at a time, and the create-album entry appears only in album
            // mode.
            case R.id.tv_orderby_time:
                mTvOrderByAlbum.setChecked(false);
                mTvOrderByTime.setChecked(true);
                mLinerAlbum.setVisibility(View.INVISIBLE);
                type = 0;
                mRv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_orderby_album:
                mTvOrderByAlbum.setChecked(true);
                mTvOrderByTime.setChecked(false);
                mLinerAlbum.setVisibility(View.VISIBLE);
                type = 1;
                mRv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.ll_time:
                startActivity(new Intent(getActivity(), UploadPhotoActivity.class));
                break;
            case R.id.ll_take_pic:
                Intent intent = new Intent(getActivity(), UploadTakePhotoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_album:
                startActivity(new Intent(getActivity(), CreateAlbumActivity.class));
                break;
            case R.id.rl_menu:
                // The menu opens only for a logged-in user. Otherwise a toast asks the user to log
                // in.
                if (App.sp.getString("token", "").equals("")) {
                    ToastUtils.show(mContext, "请登录");
                } else {
                    OpenWindow(view);
                }

                break;
            case R.id.fl_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // These two ids come only from the popup. By the time they are clicked, OpenWindow has
            // set window, and the menu is dismissed before the next screen opens.
            case R.id.relative_recyclerbin:
                window.dismiss();
                startActivity(new Intent(getActivity(), RecyclerBinActivity.class));
                break;
            case R.id.relative_collect:
                window.dismiss();
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
        }
    }

    /**
     * Adapter for the by-day list. It is created once and then told to update as pages arrive.
     */
    public ByTimeViewAdapter adapter;

    /**
     * Index in list where each day's group starts. Kept in step with createData, one entry per
     * group.
     */
    List<Integer> item = new ArrayList<>();
    List<String> createData = new ArrayList<>();
    List<TimePhotoBean.DataBean.DataListBean> list = new ArrayList<>();
    /**
     * Date text of the last group recorded. It carries across pages, so a day that spans two pages
     * gets only one group start.
     */
    String temp="";

    /**
     * Requests one page of the user's photos. Each photo is appended to list, and a group start is
     * recorded whenever a photo's date differs from the previous one.
     */
    private void MyPhotoData(int pag) {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Photo Service = retrofit.create(PhotoService.My_Photo.class);
        Call<TimePhotoBean> call = Service.timephoto("", pag);
        call.enqueue(new Callback<TimePhotoBean>() {
            @Override
            public void onResponse(Call<TimePhotoBean> call, final Response<TimePhotoBean> response) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
                // Taken before the new page is appended, so it holds the count of photos already
                // shown.
                pos_total = list.size();
                if (response.body() != null) {
                    if (response.body().data != null) {
                        totalRow = response.body().data.totalRow;
                        totalPage = response.body().data.totalPage;
                        // Checks the field page, not the pag argument. When it is 1, all grouping
                        // state is reset, including temp, so the first photo starts a new group.
                        if (page == 1) {
                            list.clear();
                            item.clear();
                            createData.clear();
                            temp="";
                        }
                        // The whole page is appended, including photos with no date. Those photos
                        // never start a group.
                        list.addAll(response.body().data.dataList);
                        for (int i = 0; i < response.body().data.dataList.size(); i++) {
                            // Finds the first year-month-day pattern in created. Month and day may
                            // have one or two digits, and any time part after the date is ignored.
                            Pattern p = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
                            if (response.body().data.dataList.get(i).created != null){
                                Matcher matcher = p.matcher(response.body().data.dataList.get(i).created);
                                if (matcher.find()) {
                                    String dataStr = matcher.group();
                                    LogUtils.i("dataStr===" + dataStr);
                                    // A group starts only when the date changes from the previous
                                    // photo. Photos that share a date with the one before join the
                                    // same group.
                                    if (!temp.equals(dataStr)) {
                                        temp = dataStr;
                                        // Turns the page-local i into an index in the whole list.
                                        // For example, if list held 10 photos and 4 were added,
                                        // size is 14, so i=2 gives 14-4+2=12.
                                        item.add(list.size() - response.body().data.dataList.size() + i);
                                        createData.add(response.body().data.dataList.get(i).created);
                                    }
                                }
                            }

                        }

                        // On the first response the adapter gets item, createData and list. After
                        // that only notifyDataSetChanged is called.
                        if (adapter == null) {
                            adapter = new ByTimeViewAdapter(getContext(), item, createData, list);
                            recyclerView.setAdapter(adapter);
                        } else {
                            LogUtils.i("item===" + item.size());
                            LogUtils.i("createData===" + createData.size());
                            LogUtils.i("list===" + list.size());

                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimePhotoBean> call, Throwable t) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
            }
        });
    }


    /**
     * A new popup is built each time the menu opens. It spans the screen width, wraps its height,
     * and drops down below the menu button.
     */
    private void OpenWindow(View view) {

        final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Setting a background drawable along with outside touch lets a tap outside close the
        // popup.
        ColorDrawable cd = new ColorDrawable(Color.BLACK);

        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(cd);

        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        window.setAnimationStyle(R.style.popup_top);
        window.showAsDropDown(view);
        // The dismiss listener hides mLinerBg, which is made visible further down while the popup
        // is open.
        window.setOnDismissListener(this);

        final LinearLayout mLinarSearchPhoto = ButterKnife.findById(popupView, R.id.liner_search_photo);
        RelativeLayout relative_search = ButterKnife.findById(popupView, R.id.relative_search);
        RelativeLayout relative_friend = ButterKnife.findById(popupView, R.id.relative_friend);
        ImageView mIvSearch = ButterKnife.findById(popupView, R.id.iv_search);
        final EditText mEtSearch = ButterKnife.findById(popupView, R.id.et_search_key);
        // The search row only shows or hides the search field. The search itself starts from the
        // icon.
        relative_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mLinarSearchPhoto.getVisibility() == View.VISIBLE) {
                    mLinarSearchPhoto.setVisibility(View.GONE);
                } else {
                    mLinarSearchPhoto.setVisibility(View.VISIBLE);
                }

            }
        });

        // The typed text is passed to the search screen under the extra key "key", and may be
        // empty.
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPhotoActivity.class);
                intent.putExtra("key", mEtSearch.getText().toString());
                startActivity(intent);
            }
        });
        relative_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyFriendActivity.class));
            }
        });


        mLinerBg.setVisibility(View.VISIBLE);
        RelativeLayout mRelativeCollect = (RelativeLayout) popupView.findViewById(R.id.relative_collect);
        RelativeLayout mRelativeRecyclerBin = (RelativeLayout) popupView.findViewById(R.id.relative_recyclerbin);
        mRelativeCollect.setOnClickListener(this);
        mRelativeRecyclerBin.setOnClickListener(this);

    }

    /**
     * Hides the background layer shown while the popup was open.
     */
    @Override
    public void onDismiss() {
        mLinerBg.setVisibility(View.GONE);
    }

    /**
     * Sets the host window's alpha, from 0 (transparent) to 1 (opaque). The fragment must be
     * attached, because getActivity() is used without a null check.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fetches the user's account summary and fills in the photo, album, like and point counters.
     */
    private void account() {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.USER_ACCOUNT service = retrofit.create(PhotoService.USER_ACCOUNT.class);
        Call<User> call = service.userAccount();
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.body() != null) {
                    // The counters are updated only for a code of 200 with data present. Other
                    // replies and network failures leave the shown values unchanged.
                    if (response.body().data != null && response.body().code == 200) {
                        // Each count is turned into a String before setText, so a numeric value is
                        // not read as a resource id.
                        mTvPhotoNum.setText("" + response.body().data.activityData.photoCount);
                        mTvAlbumNum.setText("" + response.body().data.activityData.albumCount);
                        mTvZanNum.setText("" + response.body().data.activityData.likeCount);
                        mTvGoldenNum.setText("" + response.body().data.activityData.pointCount);

                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });

    }

    /**
     * Runs when a RefreshAlbumEvent is posted on the event bus. It repeats the login check from
     * onActivityCreated and then reloads everything from the first page.
     */
    @Subscriber
    public void onDataSynEvent(RefreshAlbumEvent dataSynEvent) {

        if (App.sp.getString("token", "").equals("")) {
            mRlNoLogin.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        } else {
            mRlNoLogin.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            // Both counters go back to 1 before the requests, so each callback replaces its list
            // instead of appending the first page again.
            page = 1;
            albumPage = 1;
            account();
            getData(0, page);
            getData(1, albumPage);

        }
    }
}

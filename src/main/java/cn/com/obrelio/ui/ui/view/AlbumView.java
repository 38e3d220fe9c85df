/*
 * Shows the user's photos in one of two modes, grouped by day or as a list of albums, and the two
 * check boxes switch which RecyclerView is visible. Once a presenter is set, the view requests the
 * first page of both lists. The presenter answers through showTimeContent and showAlbumContent,
 * and each answer builds a new adapter. The menu button opens a drop-down popup whose rows send
 * their clicks back into onClick, and the host window is dimmed while the popup is open and
 * restored in onDismiss. Other taps start separate activities.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.presenter.contract.AlbumContract;
import cn.com.obrelio.ui.ui.activitys.CreateAlbumActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MyCollectActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;
import cn.com.obrelio.ui.ui.activitys.UploadPhotoActivity;
import cn.com.obrelio.ui.ui.adapter.ByAlbumAdapter;
import cn.com.obrelio.ui.ui.adapter.ByTimeViewAdapter;
import cn.com.obrelio.ui.utils.EventUtil;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * 相册界面
 */

public class AlbumView extends RootView<AlbumContract.Presenter>
        implements AlbumContract.View, PopupWindow.OnDismissListener, View.OnClickListener {

    @BindView(R.id.title_name)
    ColorTextView titleName;
    /**
     * The two ordering check boxes act as one toggle: onClick always checks one and unchecks the
     * other.
     */
    @BindView(R.id.tv_orderby_time)
    CheckBox mTvOrderByTime;
    @BindView(R.id.tv_orderby_album)
    CheckBox mTvOrderByAlbum;
    /**
     * Only the header block of the active mode is VISIBLE; the other is INVISIBLE, so it keeps its
     * space in the layout.
     */
    @BindView(R.id.ll_time)
    LinearLayout mLinerTime;
    @BindView(R.id.ll_album)
    LinearLayout mLinerAlbum;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;

    /**
     * Replaced with a new instance on every first-page time response rather than updated in place.
     */
    public ByTimeViewAdapter adapter;
    /**
     * Day-grouped list, shown when type is 0.
     */
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Album list, shown when type is 1.
     */
    @BindView(R.id.recycleview_album)
    RecyclerView mRv;
    private ByAlbumAdapter byAlbumAdapter;


    /**
     * Holds the list from the last non-empty album response, which is the same list the album
     * adapter was given.
     */
    private List<MyAlbumsBean.DataBean.DataListBean> mData;


    /**
     * Copied from the most recent response of either kind.
     */
    private int totalRow, totalPage;
    /**
     * Page numbers sent with the initial requests in setPresenter; both start at 1.
     */
    private int page = 1, albumPage = 1;
    private int pos_total;
    private String keyWord = "";
    private int type = 0;//0按时间 1按相册

    /**
     * Assigned only in the constructor that takes an AttributeSet, the one used when the view is
     * inflated from XML; OpenWindow depends on it.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the most recently opened popup; each menu tap creates a new one.
     */
    private PopupWindow window;


    public AlbumView(Context context) {
        super(context);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_album_view, this);
    }

    @Override
    protected void initView() {

        titleName.setText(R.string.my_album_manager);
        mRlMenu.setVisibility(VISIBLE);
        recyclerView.setHasFixedSize(true);
        // Both lists scroll vertically and are never reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }


    @Override
    protected void initEvent() {

    }


    @Override
    public void setPresenter(AlbumContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        // Fires both loads at once, so both lists are filled before the user switches modes.
        getData(0,  page);
        getData(1,  albumPage);
    }

    /**
     * A tag of 0 loads the time list and 1 loads the albums; any other tag sends nothing.
     */
    public void getData(int tag, int page) {
        if (tag == 0) {
            mPresenter.timephoto(keyWord, page);
        } else if (tag == 1) {
            mPresenter.myalbums(true, page);
        }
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
    public void showContent(List<VideoType> list) {

    }

    @Override
    public void showTimeContent(TimePhotoBean timePhotoBean, int page) {
        // Collects the positions where a new date begins, presumably where the adapter places its
        // headers.
        List<Integer> item = new ArrayList<>();
        List<TimePhotoBean.DataBean.DataListBean> list = new ArrayList<>();

        pos_total = list.size();
        if (timePhotoBean.data != null) {
            totalRow = timePhotoBean.data.totalRow;
            totalPage = timePhotoBean.data.totalPage;

            // Only a first-page response rebuilds the list; for later pages only totalRow and
            // totalPage are updated.
            if (page == 1) {
                list.addAll(timePhotoBean.data.dataList);
                //获取年份月份,用于显示是哪一个月份
                String temp = "";
                for (int i = 0; i < timePhotoBean.data.dataList.size(); i++) {
                    // Matches a year-month-day date anywhere in the created string; items with no
                    // such date, or with a null created, never start a group.
                    Pattern p = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
                    if (timePhotoBean.data.dataList.get(i).created != null) {
                        Matcher matcher = p.matcher(timePhotoBean.data.dataList.get(i).created);
                        if (matcher.find()) {
                            String dataStr = matcher.group();
                            // The items are assumed to be ordered by date, so a group starts only
                            // where the date differs from the previous match. For example, three
                            // items whose dates read A, A, B give item = [0, 2].
                            if (!temp.equals(dataStr)) {
                                temp = dataStr;
                                item.add(i);
                            }
                        }
                    }
                }

                adapter = new ByTimeViewAdapter(getContext(), item, null, list);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showAlbumContent(MyAlbumsBean list, int page) {

        // A null response or an empty list leaves the current album adapter and its data
        // untouched.
        if (list != null && list.data.dataList.size() != 0) {
            mData = list.data.dataList;
            pos_total = list.data.dataList.size();
            totalRow = list.data.totalRow;
            //设置adapter
            mRv.setHasFixedSize(true);
            mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            byAlbumAdapter = new ByAlbumAdapter(mContext, mData);
            mRv.setAdapter(byAlbumAdapter);
        }
    }

    @Override
    @OnClick({R.id.tv_orderby_time, R.id.tv_orderby_album, R.id.ll_time, R.id.ll_take_pic, R.id.ll_album, R.id.rl_menu})
    public void onClick(View view) {
        // Popup rows are routed here too, because OpenWindow registers this view as their click
        // listener.
        switch (view.getId()) {
            case R.id.tv_orderby_time:
                mTvOrderByAlbum.setChecked(false);
                mTvOrderByTime.setChecked(true);
                mLinerAlbum.setVisibility(INVISIBLE);
                mLinerTime.setVisibility(VISIBLE);
                recyclerView.setVisibility(VISIBLE);
                mRv.setVisibility(GONE);
                // Records the active mode; the visibility changes above are what the user sees.
                type = 0;
                break;
            case R.id.tv_orderby_album:
                mTvOrderByAlbum.setChecked(true);
                mTvOrderByTime.setChecked(false);
                mLinerAlbum.setVisibility(VISIBLE);
                mLinerTime.setVisibility(INVISIBLE);
                mRv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                type = 1;
                break;
            case R.id.ll_time:
                mContext.startActivity(new Intent(mContext, UploadPhotoActivity.class));
                break;
            // Both the take-picture row and the album header open the same album-creation screen.
            case R.id.ll_take_pic:
                mContext.startActivity(new Intent(mContext, CreateAlbumActivity.class));
                break;
            case R.id.ll_album:
                mContext.startActivity(new Intent(mContext, CreateAlbumActivity.class));
                break;
            case R.id.rl_menu:
                // Anchors the popup below the tapped menu view.
                OpenWindow(view);
                break;
            case R.id.relative_recyclerbin:
                mContext.startActivity(new Intent(mContext, RecyclerBinActivity.class));
                break;
            case R.id.relative_collect:
                mContext.startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
        }
    }

    private void OpenWindow(View view) {
        View popupView = mInflater.inflate(R.layout.pop_menu, null);
        // Full width, with height wrapping its content.
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.popup_more_anim);//弹出、消失动画
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));//点击空白处时，隐藏掉pop窗口
        //测量view
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAsDropDown(view);
        // Registered after showing; dismissal restores the window alpha through onDismiss.
        window.setOnDismissListener(this);
        // Dims the whole host window to half opacity while the popup is open.
        setBackgroundAlpha(0.5f);
        ImageView mIvSearch = popupView.findViewById(R.id.iv_search);
        RelativeLayout mRelativeCollect = popupView.findViewById(R.id.relative_collect);
        RelativeLayout mRelativeRecyclerBin = popupView.findViewById(R.id.relative_recyclerbin);
        mIvSearch.setOnClickListener(this);
        mRelativeCollect.setOnClickListener(this);
        mRelativeRecyclerBin.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistration on detach, so the bus releases this view
        // while it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();

    }

    /**
     * 当popupwindow消失之后，activity窗口还原
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * 背景半透明
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Requires that the view be hosted in MainActivity; any other context makes these casts
        // throw ClassCastException.
        WindowManager.LayoutParams lp = ((MainActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((MainActivity) mContext).getWindow().setAttributes(lp);
    }


}

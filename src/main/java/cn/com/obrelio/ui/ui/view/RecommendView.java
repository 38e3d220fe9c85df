/*
 * Builds the home screen out of several sections: a banner carousel, a paged "star" card, the
 * current shop's name and avatar, and a horizontal card gallery. Pull-to-refresh, EventBus events
 * and the setPresenter call send requests to the presenter, and its results come back through the
 * contract callbacks (setBanner, setStar, setShopMessages, initMotionAlbum), which fill the
 * widgets. Several fields are shared between these callbacks and the click handlers: starList, pos
 * and id drive the arrows and the detail screen, while shopId and the coordinate fields feed the
 * intents. The view is registered on EventBus only while it is attached to a window.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.app.Constants;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.component.GlideImageLoader;
import cn.com.obrelio.ui.model.bean.AlbumsBean;
import cn.com.obrelio.ui.model.bean.BannerBean;
import cn.com.obrelio.ui.model.bean.MotionAlbumBean;
import cn.com.obrelio.ui.model.bean.NearBean;
import cn.com.obrelio.ui.model.bean.ShopMessageBean;
import cn.com.obrelio.ui.model.bean.StarBaby;
import cn.com.obrelio.ui.model.bean.StarSearchBean;
import cn.com.obrelio.ui.presenter.contract.RecommendContract;
import cn.com.obrelio.ui.ui.activitys.CommunicationMessageActivity;
import cn.com.obrelio.ui.ui.activitys.EveryDayStarActivity;
import cn.com.obrelio.ui.ui.activitys.LocationActivity;
import cn.com.obrelio.ui.ui.activitys.LocationNearActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MotionChildActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineSearchActivity;
import cn.com.obrelio.ui.ui.activitys.SelectCityActivity;
import cn.com.obrelio.ui.ui.activitys.ShopActivity;
import cn.com.obrelio.ui.ui.activitys.ShopDetailWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.WebViewActivity;
import cn.com.obrelio.ui.utils.DataSynEvent;
import cn.com.obrelio.ui.utils.EventUtil;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.RecommendRefreshSynEvent;
import cn.com.obrelio.ui.utils.SelectShopSynEvent;
import cn.com.obrelio.ui.widget.ObservableScrollView;
import cn.com.obrelio.ui.widget.OnScrollChangedCallback;
import cn.com.obrelio.ui.widget.galleryview.CardAdapter;
import cn.com.obrelio.ui.widget.galleryview.CardScaleHelper;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorRelativeLayout;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Home view that receives presenter results and turns clicks into activity launches; mPresenter,
 * mContext and mActive come from RootView.
 */
public class RecommendView extends RootView<RecommendContract.Presenter> implements RecommendContract.View, View.OnClickListener {

    @BindView(R.id.recyclerViewHeader)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.home_banner)
    Banner mBanner;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_name)
    TextView mTvBabyName;
    @BindView(R.id.tv_age)
    TextView mTvBabyAge;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_time)
    TextView mTvBabYBirthday;
    @BindView(R.id.parent)
    RelativeLayout mParentView;
    @BindView(R.id.relative)
    RelativeLayout mRelative;
    @BindView(R.id.rl_love_welfare)
    RelativeLayout mRlWelfare;
    @BindView(R.id.relative_online)
    RelativeLayout mRlOnline;
    @BindView(R.id.liner_shop)
    LinearLayout mLinerShop;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.civ_icon)
    CircleImageView civ;
    @BindView(R.id.header_searchkey)
    EditText mHeaderSearchKey;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.relative_local_shop)
    RelativeLayout mRelativeLocaShop;
    @BindView(R.id.iv_zxing)
    ImageView mIvZxing;
    @BindView(R.id.blurView)
    ImageView mBlurView;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.relative_star)
    RelativeLayout relativeStar;//每日一星
    @BindView(R.id.scrollview)
    ObservableScrollView scrollView;//滚动view
    @BindView(R.id.linear_near)
    LinearLayout mLinearNear;
    @BindView(R.id.relative_mother)
    RelativeLayout mRlMother;//查看妈妈课堂
    @BindView(R.id.relative_shop)
    RelativeLayout relative_shop;
    @BindView(R.id.tv_select_city)
    TextView selectCity;
    @BindView(R.id.rlGoSearch)
    ColorRelativeLayout rlGoSearch;
    private List<AlbumsBean.DataBean> mList;
    private CardAdapter cardAdapter;
    private CardScaleHelper mCardScaleHelper;
    private List<Integer> mListEmpty;
    /**
     * Entries the left and right arrows page through; setStar replaces this list with the
     * presenter's list, and pos always indexes into it.
     */
    private List<StarBaby.DataBean.DataListBean> starList = new ArrayList<>();
    private Runnable mBlurRunnable;
    /**
     * Id of the star entry currently on the card, sent as the "id" extra whenever the detail
     * screen is opened from the card or its image.
     */
    private int id;
    /**
     * Shop id set by the shop callbacks and used in the ShopActivity extra and the shop-list URL;
     * it stays 0 until a shop callback has run.
     */
    private int shopId;
    /**
     * Because the scan screen is started through MainActivity, its result is delivered to that
     * activity under this request code.
     */
    private static final int REQUEST_CODE = 9;
    List<String> bannerImg = new ArrayList<>();
    /**
     * Index into starList of the entry shown; the arrow handlers keep it between 0 and
     * starList.size() - 1 and show or hide the arrows from it.
     */
    private int pos = 0;//当前宝宝
    private int page = 1;//专辑页数
    private List<MotionAlbumBean.DataBean> motionList;
    private List<String> motionStrList = new ArrayList<>();


    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        // Passing this as the root attaches the inflated layout as a child of this view, so the
        // bound views exist for the later setup steps.
        inflate(mContext, R.layout.fragment_recommend_view, this);
    }

    @Override
    protected void initView() {
        titleName.setText("金色童年");
        // Load-more is turned off, so the refresh layout only ever fires the pull-to-refresh
        // listener set up in initEvent.
        mRefresh.setEnableLoadmore(false);
        scrollView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
            }
        });
        initMessage();

    }

    //获取聊天对象消息
    private void initMessage() {
        // Loads the chat conversation keyed by the stored phone number, creating it if it does not
        // exist; any exception from the chat client is swallowed so view setup still continues.
        try {
            EMClient.getInstance().chatManager()
                    .getConversation(App.sp.getString("chat_phone_num", ""), EMConversation.EMConversationType.Chat, true);
        } catch (Exception ex) {
        }
    }

    //初始化暖场画册
    private void initMotion() {
        motionStrList.clear();

    }

    private void initBlurBackground() {
        // Nested scrolling is disabled so that scrolls in this horizontal list are not passed to
        // the enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacting only at SCROLL_STATE_IDLE means the background is updated once, after a
                // drag or fling has settled, rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyBackgroundChange();
                }
            }
        });
        // The first call handles the item the scale helper starts on, before the user has scrolled
        // at all.
        notifyBackgroundChange();

    }

    /**
     * Starts at -1 so the first notifyBackgroundChange call is not treated as a repeat, as long as
     * the helper reports a non-negative position.
     */
    private int mLastPos = -1;

    /**
     * Debounces position changes: the call returns early if the centred item has not changed, and
     * otherwise cancels any pending runnable and posts a new one 500 ms later, so quick successive
     * changes end in a single run.
     */
    private void notifyBackgroundChange() {
        if (mLastPos == mCardScaleHelper.getCurrentItemPos()) return;
        mLastPos = mCardScaleHelper.getCurrentItemPos();
        mBlurView.removeCallbacks(mBlurRunnable);

        {
            mBlurRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };
        }
        mBlurView.postDelayed(mBlurRunnable, 500);
    }


    @Override
    protected void initEvent() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                RecommendView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 300);

            }

        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads every section at once; the spinner is stopped in
                // setBanner, so the banner response is what ends the refresh.
                mPresenter.banner();
                mPresenter.albums(true, 1, 1, "8");
                mPresenter.starBaby();
                // The account is requested only when a non-empty token is stored in preferences.
                if (!App.sp.getString("token", "").equals("")) {
                    mPresenter.account();
                }
                mPresenter.shopMessage();
            }

        });
        //选择店铺
        relative_shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a shop is left to whichever subscriber is registered for
                // SelectShopSynEvent.
                EventBus.getDefault().post(new SelectShopSynEvent());
            }
        });
        //上一个
        mIvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the first entry the click only fixes the arrows; otherwise it steps back and
                // shows that entry. For example, with three entries at pos 2, one click goes to
                // pos 1 with both arrows visible, and a second click goes to pos 0 and hides the
                // left arrow.
                if (pos == 0) {
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                } else {
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                    pos = pos - 1;
                    mTvBabyName.setText(starList.get(pos).name);
                    mTvBabyAge.setText(starList.get(pos).age + "周岁");
                    id = starList.get(pos).id;
                    Glide.with(mContext).load(starList.get(pos).coverUrl).into(mIv);
                    if (pos == 0) {
                        mIvLeft.setVisibility(View.INVISIBLE);
                        mIvRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //下一个
        mIvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the left arrow. With three entries at pos 0, clicks move to 1 and then
                // to 2, and reaching size() - 1 hides the right arrow.
                if (pos == starList.size() - 1) {
                    mIvRight.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                } else {
                    pos = pos + 1;
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                    mTvBabyName.setText(starList.get(pos).name);
                    mTvBabyAge.setText(starList.get(pos).age + "周岁");
                    id = starList.get(pos).id;
                    Glide.with(mContext).load(starList.get(pos).coverUrl).into(mIv);
                    if (pos == starList.size() - 1) {
                        mIvRight.setVisibility(View.INVISIBLE);
                        mIvLeft.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The shop row and the avatar below both open ShopActivity for the shopId stored by the
        // latest shop callback.
        mLinerShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                intent.putExtra("shopId", shopId);
                mContext.startActivity(intent);

            }
        });
        mIvMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommunicationMessageActivity.class));
            }
        });
        civ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                intent.putExtra("shopId", shopId);
                mContext.startActivity(intent);

            }
        });
        rlGoSearch.setOnClickListener(this);
        // Both views are routed to this class's onClick(View), which switches on the clicked
        // view's id.
        selectCity.setOnClickListener(this);
        //每日一星
        relativeStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EveryDayStarActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
        });
        //爱心福利
        mRlWelfare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10/#welfare");
                mContext.startActivity(intent);
            }
        });
        //在线搜索
        mRlOnline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OnlineSearchActivity.class);
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public boolean isActive() {
        // Reports the mActive flag kept by RootView, which lets the presenter check whether the
        // view can still be updated.
        return mActive;
    }


    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        // Stores the presenter after the null check and calls confirm on it straight away, so
        // binding the presenter is what starts its work.
        mPresenter = Preconditions.checkNotNull(presenter);
        mPresenter.confirm();
    }

    @Override
    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    @Override
    public void setShopMessage(NearBean nearBean) {
        // Saves the shop id and a "longitude,latitude" string (for example "120.1,30.2") to shared
        // preferences with a synchronous commit, then keeps the coordinates for the navigation
        // intent.
        shopId = nearBean.data.id;
        App.editor.putInt("shop_id", nearBean.data.id);
        App.editor.putString("shop_location", nearBean.data.longitude + "," + nearBean.data.latitude);
        App.editor.commit();
        shoplat = Double.valueOf(nearBean.data.latitude);
        shoplon = Double.valueOf(nearBean.data.longitude);
        Glide.with(mContext).load(nearBean.data.avatarUrl).into(civ);
        tv_shopname.setText(nearBean.data.name);
    }

    @Override
    public void setBanner(BannerBean banner) {
        // Ends the pull-to-refresh animation, since setBanner is treated as the end of a refresh.
        mRefresh.finishRefresh();
        // The URL list is cleared and refilled, so each response replaces the previous images
        // instead of adding to them.
        bannerImg.clear();
        for (int i = 0; i < banner.data.size(); i++) {
            bannerImg.add(banner.data.get(i).url);
        }
        mBanner.setImages(bannerImg).setImageLoader(new GlideImageLoader()).start();
        //点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (banner.data.get(position).link == null || banner.data.get(position).link.equals("")) ;
                else if (banner.data.get(position).link.contains("http://") || banner.data.get(position).link.contains("https://")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", banner.data.get(position).link);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.10/#/" + banner.data.get(position).link);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setAlbums(AlbumsBean albums) {
    }


    @Override
    public void setStar(StarBaby starBaby) {
        // An empty list changes nothing, so the card keeps whatever it showed before. With two or
        // more entries the last one is shown: for a size of 3, pos becomes 2, the left arrow shows
        // and the right arrow is hidden.
        if (starBaby.data.dataList.size() >= 1) {
            mRelative.setVisibility(View.VISIBLE);
            if (starBaby.data.dataList.size() > 1) {
                mTvBabyName.setText(starBaby.data.dataList.get(starBaby.data.dataList.size() - 1).name);
                mTvBabyAge.setText(starBaby.data.dataList.get(starBaby.data.dataList.size() - 1).age + "周岁");
                pos = starBaby.data.dataList.size() - 1;
                id = starBaby.data.dataList.get(starBaby.data.dataList.size() - 1).id;
                starList.clear();
                starList = starBaby.data.dataList;
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                if (starList.size() == 1) {
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                Glide.with(mContext).load(starBaby.data.dataList.get(starBaby.data.dataList.size() - 1).coverUrl).into(mIv);

            } else {
                // This branch runs for exactly one entry; after the visibility checks below, both
                // arrows end up hidden and that single entry is shown.
                starList.clear();
                starList = starBaby.data.dataList;
                mTvBabyName.setText(starList.get(starBaby.data.dataList.size() - 1).name);
                mTvBabyAge.setText(starList.get(starBaby.data.dataList.size() - 1).age + "周岁");
                pos = starList.size();
                id = starList.get(starBaby.data.dataList.size() - 1).id;
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                if (starList.size() == 1) {
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                if (pos == 1) {
                    mIvLeft.setVisibility(View.INVISIBLE);
                }
                Glide.with(mContext).load(starBaby.data.dataList.get(starBaby.data.dataList.size() - 1).coverUrl).into(mIv);
            }
        }
    }

    @Override
    public void confirm() {

    }

    @Override
    public void setShopMessages(ShopMessageBean shopMessageBean) {
        // Same storage as setShopMessage, including the "longitude,latitude" order, and it also
        // shows the shop's city in the city selector.
        shopId = shopMessageBean.data.id;
        App.editor.putInt("shop_id", shopMessageBean.data.id);
        App.editor.putString("shop_location", shopMessageBean.data.longitude + "," + shopMessageBean.data.latitude);
        App.editor.commit();
        shoplat = Double.valueOf(shopMessageBean.data.latitude);
        shoplon = Double.valueOf(shopMessageBean.data.longitude);
        Glide.with(mContext).load(shopMessageBean.data.avatarUrl).into(civ);
        tv_shopname.setText(shopMessageBean.data.name);
        selectCity.setText(shopMessageBean.data.city);
    }

    @Override
    public void searchStarFailed() {
    }

    @Override
    public void setStarSearch(StarSearchBean starBaby) {
        // Only a response with code 200 and non-null data updates the card. The single result
        // replaces the shown entry, both arrows are hidden, and id points the detail screen at the
        // found entry.
        if (starBaby.code == 200 && starBaby.data != null) {
            mTvBabyName.setText(starBaby.data.name);
            mTvBabyAge.setText(starBaby.data.age + "周岁");
            pos = 1;
            id = starBaby.data.id;
            mIvLeft.setVisibility(View.INVISIBLE);
            mIvRight.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(starBaby.data.coverUrl).into(mIv);
        }
    }

    /**
     * Labels shown by the gallery cards, copied into motionStrList each time initMotionAlbum runs.
     */
    private String[] motionStr = {"韵味", "满月", "百天", "大童", "亲子", "全家福", "外景"};
    private String[] finalDictKey = {"8", "10", "9", "12", "13", "11", "14"};

    @Override
    public void initMotionAlbum(MotionAlbumBean motionAlbum) {
        // The list is cleared and refilled in place rather than replaced, so the object passed to
        // CardAdapter on the first call is the one being refilled on every later call.
        motionStrList.clear();

            for (int i = 0; i < motionStr.length; i++) {
                motionStrList.add(motionStr[i]);
            }

        // The first call creates the horizontal layout, the adapter, a scale helper starting at
        // item 1 and the background tracking. Later calls only notify the existing adapter.
        if (cardAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            cardAdapter = new CardAdapter(motionStrList, mContext);
            mRecyclerView.setAdapter(cardAdapter);
            mCardScaleHelper = new CardScaleHelper();
            mCardScaleHelper.setCurrentItemPos(1);
            mCardScaleHelper.attachToRecyclerView(mRecyclerView);
            initBlurBackground();
        } else {
            cardAdapter.notifyDataSetChanged();
        }
        // The item listener is set again on every call. It stores the clicked item's id, and its
        // position as text (position 2 becomes "2"), before opening the child screen.
        cardAdapter.setmOnItemListener(new CardAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position, String id) {
                App.editor.putString(Constants.MotionChild_ID, id);
                App.editor.putString(Constants.MotionChild_POSITION, position + "");
                App.editor.commit();
                mContext.startActivity(new Intent(mContext, MotionChildActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the city selector and the scan icon; the scan branch casts mContext, so it needs
        // this view to be hosted in MainActivity.
        switch (view.getId()) {
            case R.id.tv_select_city:
                Intent intent = new Intent(mContext, SelectCityActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_zxing:
                Intent intent3 = new Intent(mContext, CaptureActivity.class);
                ((MainActivity) mContext).startActivityForResult(intent3, REQUEST_CODE);
                break;
        }
    }

    /**
     * EventBus subscriber that asks the presenter for the star entries again.
     */
    @Subscriber()
    public void starBaby() {
        mPresenter.starBaby();
    }

    /**
     * EventBus subscriber that repeats the album request made on refresh, with the same arguments.
     */
    @Subscriber()
    public void albums() {
        mPresenter.albums(true, 1, 1, "8");
    }

    /**
     * EventBus subscriber that reloads the banner, which also stops any running refresh animation
     * when the result arrives.
     */
    @Subscriber()
    public void banner() {
        mPresenter.banner();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach, paired with unregistering on detach, means the subscriber methods
        // only run while the view is in a window.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the superclass detach stops events from reaching the presenter
        // calls after the view has left the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Device coordinates from locationValue; they stay 0.0 until a location has been delivered.
     */
    private double lat;
    private double lon;
    /**
     * Shop coordinates set by the two shop callbacks; they stay 0.0 until one of them has run.
     */
    private double shoplat;
    private double shoplon;

    public void locationValue(BDLocation location) {
        // Asks the presenter for the shop near the new location, then shows the city and saves the
        // coordinates both as separate strings and as "lon,lat", the same order used for
        // shop_location.
        mPresenter.nearBy(false, location);
        selectCity.setText(location.getCity());
        lat = location.getLatitude();
        lon = location.getLongitude();
        App.editor.putString("lat", lat + "");
        App.editor.putString("lon", lon + "");
        App.editor.putString("location", lon + "," + lat);
        App.editor.commit();
    }

    @OnClick({R.id.linear_near, R.id.iv_search, R.id.iv, R.id.linear_go, R.id.iv_zxing, R.id.relative_local_shop, R.id.relative_mother})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.linear_near:
                Intent intent = new Intent(mContext, ShopDetailWebViewActivity.class);
                // Adds the current shopId as a query parameter, so a click before any shop
                // callback sends shopId=0.
                intent.putExtra("url", "http://203.0.113.10/#/shopList?shopId=" + shopId);
                mContext.startActivity(intent);
                break;
            case R.id.iv_search:
                // The keyword is trimmed, so input made only of spaces counts as empty and shows a
                // prompt instead of starting a search for page 1.
                String keyWord = mHeaderSearchKey.getText().toString().trim();
                if (keyWord.equals("")) {
                    ToastUtils.show(mContext, "请输入搜索信息");
                } else {
                    mPresenter.starBabySearch(true, keyWord, 1);
                }
                break;
            case R.id.iv:
                Intent intent1 = new Intent(mContext, EveryDayStarActivity.class);
                intent1.putExtra("id", id);
                mContext.startActivity(intent1);
                break;
            case R.id.linear_go:
                // Passes both the shop and the device coordinates; any pair that has not been set
                // yet is sent as 0.0.
                Intent intent4 = new Intent(mContext, LocationActivity.class);
                if (lat != 0.0 && lon == 0.0) ;
                intent4.putExtra("shoplat", shoplat);
                intent4.putExtra("shoplon", shoplon);
                intent4.putExtra("lat", lat);
                intent4.putExtra("lon", lon);
                mContext.startActivity(intent4);
                break;
            case R.id.iv_zxing:
                // Starts the scan screen through MainActivity so the result returns there under
                // REQUEST_CODE; this needs mContext to be that activity.
                Intent intent3 = new Intent(mContext, CaptureActivity.class);
                ((MainActivity) mContext).startActivityForResult(intent3, REQUEST_CODE);
                break;
            case R.id.relative_local_shop:
                Intent intent5 = new Intent(mContext, LocationNearActivity.class);
                mContext.startActivity(intent5);
                break;
            //妈妈课堂
            case R.id.relative_mother:
                Intent intentMother = new Intent(mContext, ShopDetailWebViewActivity.class);
                intentMother.putExtra("url", "http://203.0.113.10/#/motherLecture");
                mContext.startActivity(intentMother);
                break;
        }
    }

    /**
     * A DataSynEvent reloads only the shop information, which comes back through the shop
     * callbacks.
     */
    @Subscriber
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        //刷新门店信息
        mPresenter.shopMessage();
    }

    /**
     * Makes the same requests as pull-to-refresh, including the token check, so the two paths
     * should be changed together.
     */
    @Subscriber
    public void onDataSynEvent(RecommendRefreshSynEvent dataSynEvent) {
        mPresenter.banner();
        mPresenter.albums(true, 1, 1, "8");
        mPresenter.starBaby();
        if (!App.sp.getString("token", "").equals("")) {
            mPresenter.account();
        }
        mPresenter.shopMessage();
    }

    /**
     * Public entry point that asks the presenter to reload the gallery items.
     */
    public void refreshGallarry() {
        mPresenter.motionChilds();
    }
}

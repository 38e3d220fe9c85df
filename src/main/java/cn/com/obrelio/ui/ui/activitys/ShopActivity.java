/*
 * Shows one shop, chosen by the shopId extra: its name, avatar, description, first album's photos
 * and, through a second request, its products. onCreate binds views, then initView reads the ids
 * and coordinates, initData requests the shop and initEvent makes pull-to-refresh rerun initData.
 * A successful shop response fills the header in setData, saves the phone and shop coordinates,
 * and chains initShop with the returned id. The click handler reads those saved values, so before
 * the first success they keep their initial values: an empty phone and coordinates of 0.0.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.ProductsBean;
import cn.com.obrelio.ui.model.bean.ShopMessageBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.ui.adapter.ShopPhotoAdapter;
import cn.com.obrelio.ui.ui.adapter.YangPianAdapter;
import cn.com.obrelio.ui.widget.ResizableImageView;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShopActivity extends BaseActivity {
    @BindView(R.id.iv_shop)
    ImageView mIvShop;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.rv_yangpian)
    RecyclerView mRvYangPian;

    @BindView(R.id.tv_yangpian)
    TextView mTvYangpian;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.rv_shop)
    RecyclerView mRvShop;
    @BindView(R.id.iv_serve)
    ResizableImageView mIvServe;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.linear_go)
    LinearLayout mLinearGo;
    @BindView(R.id.linear_take_photo)
    LinearLayout mLinearTakePhoto;
    @BindView(R.id.linear_call)
    LinearLayout mLinearCall;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;

    private ShopPhotoAdapter spAdapter;
    private YangPianAdapter ypAdapter;

    /**
     * Filled from the response's linkman; while it is empty, the call button does nothing.
     */
    private String phone = "";
    /**
     * lat and lon are read from App.sp at start; shoplat and shoplon are set only by a successful
     * shop response.
     */
    private double lat,lon,shoplat,shoplon;
    /**
     * Stays 0 when the Intent has no shopId or carries -1.
     */
    private int shopId;
    /**
     * One list instance backs the product adapter and is refilled in place on each result.
     */
    List<ProductsBean.DataBean.DataListBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // -1 marks a missing extra. For example, with no extra the test fails and shopId keeps its
        // default of 0.
        if (getIntent().getIntExtra("shopId",-1)!=-1){
            shopId = getIntent().getIntExtra("shopId",-1);
        }
        //如果出现问题，需要把传过来的经纬度转换成对应的类型
        lat = Double.valueOf(App.sp.getString("lat", "0"));
        // Double.valueOf throws NumberFormatException if the stored text is not a number; the "0"
        // default gives 0.0 when the key is absent.
        lon = Double.valueOf(App.sp.getString("lon", "0"));

        mRvShop.setNestedScrollingEnabled(false);
        // Only pull-to-refresh is enabled; there is no load-more paging on this screen.
        mRefresh.setEnableLoadmore(false);
    }

    private void initEvent() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reruns the whole load, and a successful shop response then repeats the
                // product request too.
                initData();
            }
        });

    }

    private void initData() {
        GankClient.getGankRetrofitInstance().shopsMessage(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopMessageBean>() {
                    @Override
                    public void call(ShopMessageBean shop) {
                        // finishRefresh runs on both success and error, so the refresh indicator
                        // always stops.
                        mRefresh.finishRefresh();
                        setData(shop);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void setData(ShopMessageBean shop) {
        // Any code other than 200 leaves every view and saved value unchanged.
        if (shop.code == 200) {
            titleName.setText(""+shop.data.name);
            phone=shop.data.linkman;
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.iv_place).fitCenter();
            Glide.with(this)
                    .load(shop.data.avatarUrl)
                    .apply(options)
                    .into(mIvShop);
            mTvContent.setText(shop.data.description);
            // Only the first album's photos are shown; with no album the samples are hidden.
            setYangPian(shop.data.albums.isEmpty() ? new ArrayList<>() : shop.data.albums.get(0).photos);
            // Products are requested only after the shop loads, using the id from the response
            // rather than shopId.
            initShop(shop.data.id);

            shoplat = Double.valueOf(shop.data.latitude);
            shoplon = Double.valueOf(shop.data.longitude);

        }
    }

    private void initShop(int id) {
        GankClient.getGankRetrofitInstance().shopProducts(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1 <ProductsBean> () {
                    @Override
                    public void call(ProductsBean sd) {
                        setShopData(sd);
                    }
                }, new Action1<Throwable>() {
                    // Product request errors are ignored, so the product views keep their previous
                    // state.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void setShopData(ProductsBean sd) {
        // For example, an empty product list shows the mTvShop text and hides the grid.
        if (sd.data.dataList.size() > 0) {
            mTvShop.setVisibility(View.GONE);
            mRvShop.setVisibility(View.VISIBLE);
            // The list is cleared and refilled in place, so the adapter created over this same
            // instance sees the new contents.
            list.clear();;
            list.addAll(sd.data.dataList);
            // The layout manager and adapter are created only for the first non-empty result;
            // later refreshes reuse them.
            if (spAdapter == null) {
                mRvShop.setHasFixedSize(true);
                mRvShop.setLayoutManager(new GridLayoutManager(this, 2));
                spAdapter = new ShopPhotoAdapter(list);
                mRvShop.setAdapter(spAdapter);
            }
            spAdapter.setNewData(list);
        } else {
            mTvShop.setVisibility(View.VISIBLE);
            mRvShop.setVisibility(View.GONE);
        }
    }

    /**
     * Each call copies the photos into a new list and attaches a new horizontal adapter, replacing
     * any earlier one. With no photos the label stays visible and the strip is hidden.
     */
    private void setYangPian(List<ShopMessageBean.DataBean.AlbumsBean.PhotosBean> albumList) {
        if (albumList.size() > 0) {
            mTvYangpian.setVisibility(View.VISIBLE);
            mRvYangPian.setVisibility(View.VISIBLE);
            mTvYangpian.setText("样片展示");
            List<ShopMessageBean.DataBean.AlbumsBean.PhotosBean> list = new ArrayList<>();
            list.addAll(albumList);
            mRvYangPian.setHasFixedSize(true);
            mRvYangPian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ypAdapter = new YangPianAdapter(list);
            mRvYangPian.setAdapter(ypAdapter);
            ypAdapter.setNewData(list);
        } else {
            mTvYangpian.setVisibility(View.VISIBLE);
            mRvYangPian.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.linear_go, R.id.linear_take_photo, R.id.linear_call,R.id.rl_back})
    public void OnClick(View view) {
        // Both iv_back and rl_back close the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_go:
                // Sends the shop and user coordinate pairs as doubles; before a successful load
                // the shop pair is 0.0.
                Intent intent1=new Intent(this,LocationActivity.class);
                intent1.putExtra("shoplat",shoplat);
                intent1.putExtra("shoplon",shoplon);
                intent1.putExtra("lat",lat);
                intent1.putExtra("lon",lon);
                startActivity(intent1);
                break;
            case R.id.linear_take_photo:
                // The take-photo action only shows a toast.
                ToastUtils.show(this, "敬请期待...");

                break;
            case R.id.linear_call:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                if (!phone.equals("")){
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}

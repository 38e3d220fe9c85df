/*
 * Shows one product for online album making and gathers the buyer's choices into an order draft.
 * The product id from the intent is fetched on an IO thread, and a successful reply fills the
 * cover, prices, sales, title, description images and the colour and size lists. Each colour or
 * size pick, from the horizontal lists or from radio buttons built by addColrView/addSizeView,
 * updates shared fields: colorId, sizeId, onlinePrice, albumSize and onlineStyle. Once both ids
 * are set, the pick copies them into keyBean and productInfo. Commit checks both picks, saves an
 * OrderRequestBean as JSON in preferences and opens OnlineAlbumActivity.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.OnlineAdapter;
import cn.com.obrelio.ui.adpter.SearchPhotoAdapter;
import cn.com.obrelio.ui.adpter.Text2Adapter;
import cn.com.obrelio.ui.adpter.TextAdapter;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.ProductInfo;
import cn.com.obrelio.ui.model.bean.ShopDetailBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.OrderRequestBean;
import cn.com.obrelio.ui.utils.ScreenUtil;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OnlineMakeActivity extends NewSwipeBackActivity {


    @BindView(R.id.iv_online)
    ImageView mIvOline;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rp_size)
    RadioGroup mRpSize;
    @BindView(R.id.rp_color)
    RadioGroup mRpColor;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.rv_radio_one)
    RecyclerView mRvOne;
    @BindView(R.id.rv_radio_two)
    RecyclerView mRvTwo;


    @BindView(R.id.title_name)
    ColorTextView titleName;


    private SearchPhotoAdapter mAdapter;
    private OnlineAdapter mImageAdapter;

    List<ShopDetailBean.DataBean.ProductColorsBean> colorList = new ArrayList<>();
    List<ShopDetailBean.DataBean.ProductSizesBean> sizeList = new ArrayList<>();
    private TextAdapter textAdapter;
    private Text2Adapter textAdapter2;
    /**
     * Product id from the intent; getIntExtra falls back to 0 when the extra is absent.
     */
    private int id = -1;
    /**
     * colorId and sizeId use -1 to mean "not chosen yet"; commit and the keyBean updates test for
     * that value.
     */
    private int colorId = -1;
    private int sizeId = -1;
    /**
     * Index of the chosen size, read at commit to get minLimit/maxLimit. Only the size list click
     * sets it; the radio-button path leaves it unchanged, and it starts at 0.
     */
    private int sizePosition = 0;
    /**
     * onlinePrice and albumSize stay -1 until a size is picked; they are copied into keyBean only
     * after both ids are set.
     */
    private double onlinePrice = -1;
    private String onlineSize = "";
    private String onlineStyle = "";
    /**
     * colorStyle ends with ";" so that colorStyle + sizeStyle reads "颜色:X;尺寸:Y" whichever is
     * picked first.
     */
    private String colorStyle = "";
    private String sizeStyle = "";
    private int albumSize = -1;
    /**
     * Filled and serialised only when the commit button passes both checks.
     */
    private OrderRequestBean orb = new OrderRequestBean();
    ProductInfo productInfo = new ProductInfo();
    /**
     * One shared KeyBean that every completed pick overwrites and reattaches to productInfo.key.
     */
    ProductInfo.KeyBean keyBean = new ProductInfo.KeyBean();
    /**
     * Holds the last detail response with code 200; its data supplies cover, shopId, id and size
     * limits later.
     */
    private ShopDetailBean sdb = new ShopDetailBean();
    private double amount = 0.0;
    private String phone="400 000 0000";
    private String title="";


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_online_make;
    }


    @Override
    protected void onBaseCreate() {
        id = getIntent().getIntExtra("id", 0);
        // An absent "title" extra leaves the default heading in place.
        if (getIntent().getStringExtra("title")!=null) {
            title=getIntent().getStringExtra("title");
            titleName.setText(title);
        }else{
            titleName.setText("在线制作");
        }

        // The reply is delivered through observeOn onto the main thread, so setData runs after
        // this method has created the adapters it fills.
        getData(id);

        mRvImg.setHasFixedSize(true);
        // Description images scroll vertically, while the two option lists below scroll
        // horizontally.
        mRvImg.setLayoutManager(new LinearLayoutManager(this));
        mRvOne.setHasFixedSize(true);
        mRvOne.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTwo.setHasFixedSize(true);
        mRvTwo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new OnlineAdapter();
        mImageAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRvImg.setAdapter(mImageAdapter);


        textAdapter = new TextAdapter();
        textAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRvOne.setAdapter(textAdapter);

        textAdapter2 = new Text2Adapter();
        textAdapter2.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRvTwo.setAdapter(textAdapter2);
    }


    /**
     * Requests the product detail. Only a reply with code 200 is stored and shown; other codes and
     * errors leave the screen as it is.
     */
    private void getData(int id) {
        GankClient.getGankRetrofitInstance()
                .shopDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopDetailBean>() {

                    @Override
                    public void call(ShopDetailBean shopDetailBean) {
                        if (shopDetailBean.code == 200) {
                            sdb = shopDetailBean;
                            setData(shopDetailBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void setData(final ShopDetailBean shopDetailBean) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_place).fitCenter();
        // The placeholder shows until the cover URL loads, then fitCenter scales it into the view.
        Glide.with(OnlineMakeActivity.this).load(shopDetailBean.data.cover).apply(options).into(mIvOline);
        sdb = shopDetailBean;
        mTvTotalPrice.setText("¥" + shopDetailBean.data.price);
        mTvPrice.setText("¥" + shopDetailBean.data.price);
        mTvNum.setText("已售出" + shopDetailBean.data.sales + "本");
        mTvTitle.setText(shopDetailBean.data.name);

        colorList = shopDetailBean.data.productColors;
        sizeList = shopDetailBean.data.productSizes;
        // The description is a comma-separated list of image URLs, for example "a.jpg,b.jpg" gives
        // two rows.
        final String[] parts = shopDetailBean.data.description.split(",");
        final List<String> imgList = new ArrayList<>();
        if (parts.length > 0) {
            for (int i = 0; i < parts.length; i++) {
                imgList.add(parts[i]);
            }
            mImageAdapter.setNewData(imgList);
            mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The cast holds because imgList is built as an ArrayList; PhotoActivity
                    // receives the whole list plus the tapped index under "postion".
                    bundle.putStringArrayList("image", (ArrayList<String>) imgList);
                    bundle.putInt("postion", position);
                    Intent intent = new Intent(OnlineMakeActivity.this, PhotoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);


                }
            });

        }
        LogUtils.i("colorList===" + colorList.size());

        // Binds the colour list first, then the size list. Both lists come straight from the
        // reply, replacing the empty defaults.
        initColorData(colorList);
        initSizeData(sizeList);

    }

    /**
     * A size pick sets the displayed total, price, style text and album size, and remembers the
     * row index for commit.
     */
    private void initSizeData(final List<ShopDetailBean.DataBean.ProductSizesBean> sizeList) {
        textAdapter2.setNewData(sizeList);

        textAdapter2.setmOnItemListener(new Text2Adapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position, int id, BaseViewHolder helper) {
                for (int i = 0; i < colorList.size(); i++) {
                    if (position == helper.getAdapterPosition()) {
                        helper.setTextColor(R.id.tv, getResources().getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv, R.drawable.radio_red_selector);
                    } else if (position == helper.getAdapterPosition()) {
                        helper.setTextColor(R.id.tv, getResources().getColor(R.color.black));
                        helper.setBackgroundRes(R.id.tv, R.drawable.radio_group_selector);
                    }
                }
                // Rebinds every row so the list redraws after the highlight change.
                textAdapter2.notifyDataSetChanged();

                // The total shown is the size's own price; colour picks never change it.
                mTvTotalPrice.setText("¥" + sizeList.get(position).price);
                sizeId = sizeList.get(position).id;
                sizePosition = position;
                onlinePrice = sizeList.get(position).price;
                sizeStyle = "尺寸:" + sizeList.get(position).size;
                onlineStyle = colorStyle + sizeStyle;
                // keep only the digits of the size text
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(sizeList.get(position).size);
                // For size text "12寸" the pattern strips every non-digit, leaving "12", so
                // albumSize becomes 12.
                albumSize = Integer.valueOf(matcher.replaceAll("").trim());
                // amount is the value later sent as orb.amount, so the order total follows the
                // last size picked.
                amount = sizeList.get(position).price;
                // Whichever pick completes the colour-plus-size pair fills keyBean, and each later
                // pick refreshes it.
                if (sizeId != -1 && colorId != -1) {

                    keyBean.price = onlinePrice;
                    keyBean.size = albumSize;
                    keyBean.style = onlineStyle;
                    keyBean.cover = sdb.data.cover;


                    productInfo.key = keyBean;
                }

            }
        });
    }

    /**
     * A colour pick records only the id and style text. The price and album size already in the
     * fields, from a size pick or -1, are reused in keyBean.
     */
    private void initColorData(final List<ShopDetailBean.DataBean.ProductColorsBean> colorList) {
        textAdapter.setNewData(colorList);
        textAdapter.setmOnItemListener(new TextAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position, int id, BaseViewHolder helper) {
                for (int i = 0; i < colorList.size(); i++) {
                    if (position == helper.getAdapterPosition()) {
                        helper.setTextColor(R.id.tv, getResources().getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv, R.drawable.radio_red_selector);
                    } else if (position == helper.getAdapterPosition()) {
                        helper.setTextColor(R.id.tv, getResources().getColor(R.color.black));
                        helper.setBackgroundRes(R.id.tv, R.drawable.radio_group_selector);
                    }

                }
                textAdapter.notifyDataSetChanged();
                colorId = colorList.get(position).id;
                colorStyle = "颜色:" + colorList.get(position).color + ";";
                // Rebuilt here too, so the style text stays current whether colour or size was
                // picked last.
                onlineStyle = colorStyle + sizeStyle;
                if (sizeId != -1 && colorId != -1) {

                    keyBean.price = onlinePrice;
                    keyBean.size = albumSize;
                    keyBean.style = onlineStyle;
                    keyBean.cover = sdb.data.cover;


                    productInfo.key = keyBean;
                }

            }
        });
    }

    /**
     * Adds one RadioButton per colour to the given group. Each button id is its list index, so a
     * click maps back to colorList.
     */
    public void addColrView(RadioGroup radiogroup) {
        for (int i = 0; i < colorList.size(); i++) {
            RadioButton rButton = new RadioButton(this);
            setRaidBtnAttribute(radiogroup, rButton, colorList.get(i).color, i);
            radiogroup.addView(rButton);
            // After addView the button carries RadioGroup params, a LinearLayout.LayoutParams
            // subclass, so this cast works; it adds a 15dp right gap.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rButton.getLayoutParams();
            params.setMargins(0, 0, ScreenUtil.dip2px(this, 15), 0);
            rButton.setGravity(Gravity.CENTER);
            rButton.setLayoutParams(params);

        }
    }

    /**
     * Same as addColrView for sizes. It does not reset gravity after setting the margin.
     */
    public void addSizeView(RadioGroup radiogroup) {
        for (int i = 0; i < sizeList.size(); i++) {
            RadioButton rButton = new RadioButton(this);
            setRaidBtnAttribute(radiogroup, rButton, sizeList.get(i).size, i);
            radiogroup.addView(rButton);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rButton.getLayoutParams();
            params.setMargins(0, 0, ScreenUtil.dip2px(this, 15), 0);
            rButton.setLayoutParams(params);

        }
    }

    @SuppressLint("ResourceType")
    private void setRaidBtnAttribute(final RadioGroup rg, final RadioButton codeBtn, String btnContent, final int index) {
        if (null != codeBtn) {
            codeBtn.setBackgroundResource(R.drawable.radio_group_selector);
            ColorStateList colorStateList = getResources().getColorStateList(R.drawable.color_radiobutton);
            codeBtn.setTextColor(colorStateList);
            codeBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            codeBtn.setId(index);
            codeBtn.setText(btnContent);
            codeBtn.setGravity(Gravity.CENTER);
            codeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group reference decides the kind of pick: mRpSize means size, and any
                    // other group is treated as colour.
                    if (rg == mRpSize) {
                        mTvTotalPrice.setText("¥" + sizeList.get(index).price);
                        sizeId = sizeList.get(index).id;
                        onlinePrice = sizeList.get(index).price;
                        sizeStyle = "尺寸:" + sizeList.get(index).size;
                        onlineStyle = colorStyle + sizeStyle;
                        // Album size is the text before "寸", for example "16寸" splits to "16" and
                        // gives 16.
                        albumSize = Integer.valueOf(sizeList.get(index).size.split("寸")[0]);
                        amount = sizeList.get(index).price;

                    } else {
                        colorId = colorList.get(index).id;
                        colorStyle = "颜色:" + colorList.get(index).color + ";";
                        onlineStyle = colorStyle + sizeStyle;
                    }

                    if (sizeId != -1 && colorId != -1) {

                        keyBean.price = onlinePrice;
                        keyBean.size = albumSize;
                        keyBean.style = onlineStyle;
                        keyBean.cover = sdb.data.cover;


                        productInfo.key = keyBean;

                    }
                }
            });
            // Fixed 25dp height with wrap_content width; padding is 12dp left and 15dp right, so
            // the text sits slightly left of centre.
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(this, 25));
            codeBtn.setPadding(ScreenUtil.dip2px(this, 12), ScreenUtil.dip2px(this, 5), ScreenUtil.dip2px(this, 15), ScreenUtil.dip2px(this, 5));
            codeBtn.setGravity(Gravity.CENTER);
            codeBtn.setLayoutParams(rlp);
        }
    }


    @OnClick({R.id.tv_commit, R.id.iv_tel, R.id.iv_phone, R.id.rl_back})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_commit://提交订单
                // Colour is checked before size, so with neither chosen only the colour message
                // appears.
                if (colorId == -1) {
                    ToastUtils.show(this, "请选择相册颜色");
                    return;
                }
                if (sizeId == -1) {
                    ToastUtils.show(this, "请选择相册规格");
                    return;
                }
                orb.amount = amount;
                // The user id is stored as a string under "user_id" and parsed to an int here.
                orb.userId = Integer.valueOf(App.sp.getString("user_id", ""));
                orb.shopId = sdb.data.shopId;
                orb.typeId = 34;
                orb.productInfo = productInfo;
                // Each order is for a single album; the total is just the chosen size's price.
                orb.count = 1;

                // commit writes synchronously, so the JSON under "orb" is saved before the next
                // activity starts.
                App.editor.putString("orb", new Gson().toJson(orb));
                App.editor.commit();
                intent = new Intent(OnlineMakeActivity.this, OnlineAlbumActivity.class);
                // The limits come from the size at sizePosition in the stored reply, along with
                // the product id.
                intent.putExtra("minLimit",sdb.data.productSizes.get(sizePosition).minLimit);
                intent.putExtra("maxLimit",sdb.data.productSizes.get(sizePosition).maxLimit);
                intent.putExtra("id",sdb.data.id);
                startActivity(intent);

                break;
            case R.id.iv_tel://联系客服
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call. Both icons do the same thing.
                Intent i_tel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                i_tel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i_tel);
                break;
            case R.id.iv_phone://联系客服
                Intent i_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                i_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i_phone);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}

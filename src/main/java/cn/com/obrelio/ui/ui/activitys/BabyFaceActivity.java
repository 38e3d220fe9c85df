/*
 * Lists one album's photos in a four-column grid and lets the user remove single photos, delete
 * the whole album, share it or open its detail page. The album id and a list of photo ids arrive
 * in the launching Intent. LoadData fetches page 1 of the album detail into list, which the
 * adapter shows, and list_id has to stay index-aligned with it. Tapping a grid item calls PhotoDel
 * for that position, while long-press and back-icon taps only add or remove positions in delList.
 * Every request builds its own Retrofit instance on the client from RecyclerBinActivity.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;
import cn.com.obrelio.ui.model.bean.ShareAlbumBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.adapter.BabyFaceAdapter;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
* 宝宝形象照界面
* */


public class BabyFaceActivity extends BaseActivity {


    BabyFaceAdapter adapter;
    /**
     * Album id from the Intent extra "id", or 0 when it is absent; DelData, shareAlbum and
     * LoadData send it, and the menu button passes it on to the detail screen.
     */
    public int id;
    public Context context;
    /**
     * Photo ids from the Intent, indexed like list: the id at position n belongs to the grid item
     * at n, so both lists must be removed from at the same index.
     */
    public List<String> list_id = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recycleview;
    /**
     * The adapter holds this same list, so mutate it and then notify the adapter.
     */
    List<BabyFaceDetailBean.DataBean.DataListBeanX> list = new ArrayList<>();
    private GridLayoutManager infoLayoutManager;
    /**
     * Positions picked by long press; a second long press on the same item adds the position
     * again.
     */
    private List<Integer> delList = new ArrayList<>();
    /**
     * Page number sent with the detail request; nothing in this class changes it, so only page 1
     * is loaded.
     */
    private int page = 1;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;
    @BindView(R.id.tv_share)
    TextView mTvShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_face);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        titleName.setText("Baby Face");
        mIvMenu.setImageResource(R.mipmap.turn);
        mRlMenu.setVisibility(View.VISIBLE);
        context = getApplicationContext();
        Intent intent=getIntent();
        // id must be read before LoadData, which sends it.
        id=intent.getIntExtra("id",0);
        list_id = intent.getStringArrayListExtra("list_id");
        // The request is asynchronous and Retrofit delivers the callback on the main thread after
        // initView returns, so adapter is already assigned when onResponse uses it.
        LoadData();
        recycleview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The four-column grid replaces the linear manager set just above and is the layout the
        // list ends up with.
        infoLayoutManager = new GridLayoutManager(context,4);
        recycleview.setLayoutManager(infoLayoutManager);
        adapter = new BabyFaceAdapter(context,list);
        recycleview.setAdapter(adapter);
        adapter.setmOnItemListener(new BabyFaceAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhotoDel(position);
            }
            @Override
            public void onItemLongClick(View view, int position, BabyFaceAdapter.MyViewHolder holder) {
                // This only records the position; nothing is deleted here.
                delList.add(position);
                LogUtils.i("delLongOnClickListener===" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));
                }
            }
            @Override
            public void onIvBackItemClick(View view, int position, BabyFaceAdapter.MyViewHolder holder) {
                for (int i = 0; i < delList.size(); i++) {
                    // The Integer from the list is unboxed, so this compares values, not
                    // references.
                    if (delList.get(i) == position){
                        delList.remove(i);
                    }
                }
                LogUtils.i("subDelList===" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));
                }
            }
        });
    }

    /**
     * Asks the server to remove one photo, named by list_id at the tapped position; the grid
     * changes only after a 200 code.
     */
    private void PhotoDel(final int position) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.My_Recovery service = retrofit.create(PhotoService.My_Recovery.class);
        Call<BabyFaceBean> call = service.recovery(list_id.get(position));
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                // A null body or a code other than 200 leaves list and list_id untouched.
                if (response.body() != null && response.body().code==200){
                    Toast.makeText(BabyFaceActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Removing at the same index in both lists keeps them aligned: removing
                    // position 2 moves the former item 3 and its id to index 2 together.
                    list.remove(position);
                    list_id.remove(position);
                    // notifyItemRemoved updates just that cell instead of rebinding the whole
                    // grid.
                    adapter.notifyItemRemoved(position);                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    /**
     * Back and its container both close the screen, menu opens the detail page for the same album
     * id, and delete removes the whole album.
     */
    @OnClick({R.id.tv_del, R.id.iv_back, R.id.rl_back, R.id.rl_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_menu:
                Intent intent = new Intent(context, BabyFaceDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_del:
                DelData();
                break;
        }
    }

    /**
     * Deletes the whole album by id; the server message is toasted whatever the code, and the
     * screen closes only on 200.
     */
    private void DelData() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.BabyFace_Del service = retrofit.create(PhotoService.BabyFace_Del.class);
        Call<BabyFaceBean> call = service.del(id);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                if (response.body() == null) return;
                Toast.makeText(BabyFaceActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                if (response.body().code == 200) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }


    //分享
    @OnClick(R.id.tv_share)
    public void OnClick(View view) {
        // This handler is bound only to tv_share, so the switch has just that one case.
        switch (view.getId()) {
            case R.id.tv_share:
                shareAlbum();
                break;
        }
    }

    /**
     * Requests a share of the album by id; the response is not read, so nothing changes on screen.
     */
    private void shareAlbum() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.ShareAlbum service = retrofit.create(PhotoService.ShareAlbum.class);
        Call<ShareAlbumBean> call = service.share(id);
        call.enqueue(new Callback<ShareAlbumBean>() {
            @Override
            public void onResponse(Call<ShareAlbumBean> call, Response<ShareAlbumBean> response) {

            }

            @Override
            public void onFailure(Call<ShareAlbumBean> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches page 1 of the album detail and appends its entries to list rather than replacing
     * them.
     */
    private void LoadData() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.BabyFace_Detail service = retrofit.create(PhotoService.BabyFace_Detail.class);
        Call<BabyFaceDetailBean> call = service.detail(id,page);
        call.enqueue(new Callback<BabyFaceDetailBean>() {
            @Override
            public void onResponse(Call<BabyFaceDetailBean> call, Response<BabyFaceDetailBean> response) {
                // Both the body and its data must be present, otherwise the grid stays empty.
                if (response.body() != null && response.body().getData()!=null) {
                    list.addAll(response.body().getData().getDataList());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<BabyFaceDetailBean> call, Throwable t) {

            }
        });

    }

}

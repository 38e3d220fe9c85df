/*
 * Shows the user's recycle-bin photos in a four-column grid and lets them pick photos to purge or
 * restore through server calls. onCreate binds the views and builds the adapter in initView. It
 * then loads page 1 through LoadData, which refills the shared list and pushes it into the
 * adapter. Adapter callbacks add or remove photo ids in delList. The clear and restore buttons
 * post that list as a JSON array and, on code 200, empty it and reload page 1. The select-all
 * toggle changes only labels and the adapter's mode flag, tracked in checkAl.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.RBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.adapter.RecyclerBinAdapter;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecyclerBinActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleview;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rl_check)
    RelativeLayout mRlCheck;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    @BindView(R.id.checkAll)
    TextView checkAll;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_restore)
    TextView tv_restore;
    /**
     * Created in initView with the same list reference that LoadData later refills, so it is null
     * until initView runs.
     */
    RecyclerBinAdapter adapter;
    private GridLayoutManager infoLayoutManager;
    public Context context;
    /**
     * Current page of bin entries as returned by the server, replaced wholesale on each successful
     * load, and the source of ids for the item callbacks.
     */
    List<RBean.DataBean.DataListBean> list = new ArrayList<>();
    public HashSet<Integer> positionSet = new HashSet<>();
    /**
     * Photo ids picked for clearing or restoring, serialized to JSON as the request body; an
     * ArrayList, so the same id can appear more than once.
     */
    private List<Integer> delList = new ArrayList<>();
    /**
     * Only ever cleared, alongside delList, after a successful clear or restore.
     */
    private List<Integer> posList = new ArrayList<>();
    /**
     * Select-all state shared by the checkAll and rl_check buttons: true means the adapter was
     * last refreshed with mode 1 and the buttons show their "all" labels.
     */
    public Boolean checkAl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minature);
        // The returned unbinder is stored so the base class can release the bindings; fields such
        // as titleName are null until this call.
        unbinder = ButterKnife.bind(this);
        titleName.setText("回收站");
        mRlCheck.setVisibility(View.VISIBLE);
        // Must run before LoadData and setmOnItemListener, because it creates the adapter both of
        // them use.
        initView();
        LoadData(1);
        // The adapter reports taps here by list position or id; these callbacks are the only place
        // delList gains ids outside the success handlers that clear it.
        adapter.setmOnItemListener(new RecyclerBinAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // Drops every occurrence of the tapped photo's id. The i-- after each removal
                // makes the loop re-check the slot that just shifted down. For delList [5, 7, 5]
                // and id 5, index 0 is removed to give [7, 5], index 0 is checked again (7), then
                // index 1 (5) is removed, leaving [7].
                for (int i = 0; i < delList.size(); i++) {
                    if (Integer.valueOf(delList.get(i)).equals(list.get(position).id)) {
                        delList.remove(i--);
                    }
                }
                LogUtils.i("delLongOnClickListener===" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press marks the photo by appending its id, with no duplicate check.
                delList.add(list.get(position).id);
                LogUtils.i("delLongOnClickListener===" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));
                }
            }

            @Override
            public void onItemDelAlubm(int id) {
                // Adds the id of every loaded photo; the id argument is not read.
                for (int i = 0; i < list.size(); i++) {
                    delList.add(list.get(i).id);
                }
            }

            @Override
            public void onItemClerAll(int id) {
                // Empties the whole selection; the id argument is not read.
                delList.clear();
            }
        });
    }

    /**
     * Fetches one page of bin entries in two ways: a Retrofit Call on a client built here from
     * genericClient, and the RxJava bin observable from GankClient. Each success path replaces
     * list and refreshes the adapter in mode 0.
     */
    private void LoadData(int page) {
        Retrofit retrofit3=new Retrofit.Builder()
                .client(genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.RecyclerBinService recyclerBinService=retrofit3.create(PhotoService.RecyclerBinService.class);
        Call<RBean>call=recyclerBinService.bin(page);
        call.enqueue(new Callback<RBean>() {
            @Override
            public void onResponse(Call<RBean> call, Response<RBean> response) {
                // The list is replaced only when the body is present, code is 200 and dataList has
                // at least one entry. An empty bin therefore leaves the previous items on screen,
                // and any exception in this block is discarded.
                try {
                    if (response.body() != null && response.body().code == 200 && response.body().data != null
                            && response.body().data.dataList != null && response.body().data
                            .dataList.size() > 0) {
                        list.clear();
                        list.addAll(response.body().data.dataList);
                        adapter.RefreshData(list,0);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<RBean> call, Throwable t) {
                Log.e("-----","-----解析失败"+call.toString());
            }
        });
        // Subscribes on the io scheduler and delivers on the main thread, so the adapter refresh
        // below runs on the UI thread.
        GankClient.getGankRetrofitInstance().bin(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RBean>() {
                               @Override
                               public void call(RBean recyclerBinBean) {
                                   LogUtils.i("recyclerBinBean===" + recyclerBinBean.data.dataList.size());
                                   // Unlike the Call path, this path has no empty-list check: with
                                   // code 200 the list is replaced even by an empty page.
                                   if (recyclerBinBean.code == 200) {
                                       list.clear();
                                       list.addAll(recyclerBinBean.data.dataList);
                                       adapter.RefreshData(list,0);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }

    private void addOrRemove(int position) {
        StringBuilder sb1 = new StringBuilder();
        for (Integer p : positionSet) {
            sb1.append(p).append(",");
            LogUtils.i("sb1===" + sb1);
        }
        LogUtils.i("p2===" + positionSet.toArray());
        if (positionSet.contains(position)) { // 若包含该位置
            positionSet.remove(position);
        } else {
            positionSet.add(position);
        }
        StringBuilder sb2 = new StringBuilder();
        for (Integer p : positionSet) {
            sb2.append(p).append(",");
            LogUtils.i("sb2===" + sb2);
        }
        LogUtils.i("p2===" + positionSet.toArray());
    }

    /**
     * One ButterKnife handler serves all five buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.rl_check, R.id.checkAll, R.id.tv_del, R.id.tv_restore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                try {
                    // Gson turns delList into a JSON array of ids, e.g. [12,15], sent as an
                    // application/json body to the batch delete endpoint.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(delList).toString());
                    GankClient.getPostRoutRetrofitInstance().batch_photos_del(body).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BabyFaceBean>() {
                                           @Override
                                           public void call(BabyFaceBean babyFaceBean) {
                                               // The server's message is shown whatever the code,
                                               // and only code 200 clears the selection and
                                               // reloads. Errors reach an empty handler, so delList
                                               // is kept for another try.
                                               Toast.makeText(RecyclerBinActivity.this, babyFaceBean.message, Toast.LENGTH_SHORT).show();
                                               if (babyFaceBean.code==200){
                                                   delList.clear();
                                                   posList.clear();
                                                   LoadData(1);
                                               }
                                           }
                                       }, new Action1<Throwable>() {
                                           @Override
                                           public void call(Throwable throwable) {

                                           }
                                       }
                            );
                } catch (Exception e) {
                    LogUtils.i("delPhoto===" + e.toString());
                }
                break;
            case R.id.checkAll:
                // Flips between mode 0 and mode 1 of the adapter and swaps the three button labels
                // to match. delList itself is not changed here.
                if (checkAl) {
                    checkAll.setText("全选");
                    tv_del.setText("清除");
                    tv_restore.setText("恢复");
                    adapter.RefreshData(list, 0);
                    checkAl = false;
                } else {
                    checkAll.setText("取消");
                    tv_del.setText("全部清除");
                    tv_restore.setText("全部恢复");
                    adapter.RefreshData(list, 1);
                    checkAl = true;
                }
                break;
            case R.id.tv_restore:
                // Restoring needs at least one picked id; otherwise a toast asks the user to
                // choose photos and no request is sent.
                if (delList.size() != 0) {
                    try {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(delList).toString());
                        GankClient.getPostRoutRetrofitInstance().restore(body).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BabyFaceBean>() {
                                               @Override
                                               public void call(BabyFaceBean babyFaceBean) {
                                                   Toast.makeText(RecyclerBinActivity.this, babyFaceBean.message, Toast.LENGTH_SHORT).show();
                                                   if (babyFaceBean.code==200){
                                                       delList.clear();
                                                       posList.clear();
                                                       LoadData(1);
                                                   }
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {

                                               }
                                           }
                                );
                    } catch (Exception e) {
                        LogUtils.i("delPhoto===" + e.toString());
                    }
                } else {
                    // Uses the application context saved in initView rather than the activity.
                    Toast.makeText(context, "请选择恢复的照片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_check:
                // Same toggle as checkAll, but the label it updates is mTvCheck; both buttons
                // share checkAl, so either one undoes the other.
                if (checkAl) {
                    mTvCheck.setText("全选");
                    tv_del.setText("清除");
                    tv_restore.setText("恢复");
                    adapter.RefreshData(list, 0);
                    checkAl = false;
                } else {
                    mTvCheck.setText("取消");
                    tv_del.setText("全部清除");
                    tv_restore.setText("全部恢复");
                    adapter.RefreshData(list, 1);
                    checkAl = true;
                }
                break;
        }
    }

    /**
     * The grid manager set second replaces the linear one, so items lay out four per row. The
     * adapter starts in mode 0 on the still-empty list.
     */
    private void initView() {
        context = getApplicationContext();
        recycleview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        infoLayoutManager = new GridLayoutManager(context, 4);
        adapter = new RecyclerBinAdapter(context, list, 0);
        recycleview.setLayoutManager(infoLayoutManager);
        recycleview.setAdapter(adapter);
    }

    private void Del(String id) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Del_Photo delService = retrofit.create(PhotoService.My_Del_Photo.class);
        Call<BabyFaceBean> call = delService.del(id);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                Toast.makeText(RecyclerBinActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                if (response.body().code == 200) {
                      LoadData(1);
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }


    private void Del2(Object[] id) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.batch_photos delService = retrofit.create(PhotoService.batch_photos.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(id));
        Call<BabyFaceBean> call = delService.batch_photos_del(body);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                Toast.makeText(RecyclerBinActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                if (response.body().code == 200) {
                    LoadData(1);
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    private void Restroe(String id) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.Restore recyclerBinService = retrofit.create(PhotoService.Restore.class);
        Call<BabyFaceBean> call = recyclerBinService.restore(id);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                Toast.makeText(RecyclerBinActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                if (response.body().code == 200) {
                    LoadData(1);
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a new OkHttpClient on each call. A first interceptor adds Accept and a bearer
     * authorization header taken from the token saved in App.sp, then a BODY-level logging
     * interceptor prints each request and response.
     */
    public static OkHttpClient genericClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                // keep the bearer token out of the log
                if (message.toLowerCase().startsWith("authorization:")) {
                    message = "authorization: <redacted>";
                }
                // Every line the logging interceptor emits, headers and bodies alike, passes
                // through here after the authorization check.
                Log.i("张三", "请求输出 =" + message);
            }
        });

        // BODY level logs request and response lines, headers and full bodies. Because this
        // interceptor is added after the header one, it sees the added authorization header, which
        // is why the logger above rewrites it.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Requests are immutable, so newBuilder makes a copy carrying the two
                        // extra headers, and only that copy is passed to chain.proceed.
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("Accept", "*/*")
                                .addHeader("authorization", "Bearer " + App.sp.getString("token", ""))
                                .build();
                        Log.i("zzz", "request====111111111111111111111111111111");
                        // removeAll works on a builder copied from the request's headers, so the
                        // authorization header is left out of this log line but still goes out
                        // with the request.
                        Log.i("zzz", "request====" + request.headers().newBuilder().removeAll("authorization").build().toString());
                        okhttp3.Response response = chain.proceed(request);
                        Log.i("zzz", "proceed====" + response.headers().toString());
                        return response;
                    }
                })
                .addInterceptor(httpLoggingInterceptor)
                .build();

        return httpClient;
    }

    private void DelPhotoData() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.batch_photos recyclerBinService = retrofit.create(PhotoService.batch_photos.class);
        LogUtils.i("delList===" + new Gson().toJson(delList).toString());
        {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(delList).toString());
            Call<BabyFaceBean> call = recyclerBinService.batch_photos_del(body);
            call.enqueue(new Callback<BabyFaceBean>() {
                @Override
                public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                    Toast.makeText(RecyclerBinActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                    if (response.body().code == 200) {
                        delList.clear();
                        posList.clear();
                        LoadData(1);
                    }
                }

                @Override
                public void onFailure(Call<BabyFaceBean> call, Throwable t) {

                }
            });
        }
    }
}

/*
 * Shows one album's photos in an image picker grid and lets the user mark photos for deletion,
 * delete or share the album, and pick new photos from gallery or camera and upload them. The texts
 * of the two bottom buttons act as a mode switch: onClick compares the labels to choose the
 * action, and the long-press, pick and upload callbacks rewrite those labels. LoadData fills lm
 * with server photos and showImg hands lm to the picker view. Local picks go into imgList and are
 * appended to lm until a reload clears them. Uploading has two stages: UploadImgModel uploads each
 * local file, then, once the success count matches imgList, one batch JSON request ties the URLs
 * to the album and its success reloads the grid.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.UploadImgModel;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.ImageBean;
import cn.com.obrelio.ui.model.bean.ShareAlbumBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.widget.Loader;
import cn.com.obrelio.ui.widget.LoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yzs.imageshowpickerview.ImageShowPickerAdapter;
import com.yzs.imageshowpickerview.ImageShowPickerBean;
import com.yzs.imageshowpickerview.ImageShowPickerListener;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @describe 宝宝相册
 */

public class AlbumMessageActivity extends BaseActivity {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;
    /**
     * Application context set in initView; it is used to start the detail screen's intent and the
     * photo viewer, which is why the viewer intent needs FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    /**
     * Album id taken from the "id" extra, or 0 when the extra is absent; it is sent with the
     * detail, delete and share requests and becomes albumId for uploads.
     */
    public int id;
    @BindView(R.id.it_picker_view)
    ImageShowPickerView mImgShow;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_del)
    TextView mTvDel;
    private LoadingDialog mload;
    @BindView(R.id.linear_upload_photo)
    LinearLayout mLinearUploadPhoto;
    @BindView(R.id.linear_del_album)
    LinearLayout mLinearDelAlbum;
    private int page = 1;
    /**
     * Replaced in initView by the "list_id" string list extra; PhotoDel sends entry i of it.
     */
    public List<String> list_id = new ArrayList<>();
    /**
     * Reused buffer of image URLs for PhotoActivity, cleared before each fill.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Server photos come first, each with tag 1 and its server id, and local picks are appended
     * after them as ImageBean objects shared with imgList.
     */
    List<ImageBean> lm = new ArrayList<>();//展示的图片 都转换成ImageBean


    /**
     * Server ids of photos marked by long press; DelPhotoData posts them as a JSON array. The
     * long-press paths check contains first, so each id is added at most once.
     */
    private List<Integer> delList = new ArrayList<>();
    /**
     * Kept next to delList by the picker listener and cleared whenever delList is cleared
     * wholesale.
     */
    private List<Integer> posList = new ArrayList<>();//长按存储position

    private String title = "我的相册";//相册标题

    /**
     * ButterKnife must bind before initView, because initView reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_message);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    /**
     * LoadData in initView is asynchronous, so lm is usually still empty here and the grid is
     * redrawn when the response arrives.
     */
    private void initData() {
        showImg(lm);

    }

    private void initView() {
        titleName.setText(title);
        // A "title" extra, when present, replaces the default album title.
        if (getIntent().getStringExtra("title") != null) {
            titleName.setText(getIntent().getStringExtra("title"));
        }


        mload = new LoadingDialog(this, R.style.TranslucentTheme);
        mIvMenu.setImageResource(R.mipmap.turn);
        mRlMenu.setVisibility(View.VISIBLE);
        context = getApplicationContext();

        Intent i = getIntent();
        // The id must be set before LoadData runs, because the detail request sends it.
        id = i.getIntExtra("id", 0);
        list_id = i.getStringArrayListExtra("list_id");
        LoadData();
    }


    /**
     * Builds a one-off Retrofit client and sends entry i of list_id to the recovery endpoint. It
     * shows a toast only on code 200 and says nothing on other codes or on failure.
     */
    private void PhotoDel(int i) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Recovery recovery = retrofit.create(PhotoService.My_Recovery.class);
        Call<BabyFaceBean> call = recovery.recovery(list_id.get(i));
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                if (response.body() != null && response.body().code == 200) {
                    Toast.makeText(AlbumMessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });

    }


    /**
     * The labels encode the mode. The defaults are "设为共享" and "删除相册"; a long press sets "删除照片",
     * and picking photos sets "上传照片" and "清空未上传照片". The comparisons use exact text, so they must
     * match every setText call in this class.
     */
    @OnClick({R.id.tv_share, R.id.iv_back, R.id.rl_menu, R.id.tv_del, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share://设为共享
                // In pending-upload mode this button discards local picks: it resets the labels,
                // clears the selection and reloads, and the reload response empties both lm and
                // imgList.
                if (mTvShare.getText().equals("清空未上传照片")) {
                    mTvDel.setText("删除相册");
                    mTvShare.setText("设为共享");
                    delList.clear();
                    posList.clear();
                    LoadData();
                } else {
                    shareAlbum();
                }
                break;
            case R.id.tv_del://删除相册
                if (mTvDel.getText().equals("删除照片")) {
                    DelPhotoData();
                } else if (mTvDel.getText().equals("上传照片")) {
                    uploadPhoto();
                } else {
                    DelData();
                }

                break;
            case R.id.iv_back://返回
                // Lets subscribers of RefreshAlbumEvent update before this screen closes;
                // onKeyDown posts the same event.
                EventBus.getDefault().post(new RefreshAlbumEvent());
                finish();
                break;
            case R.id.rl_menu://相册详情
                Intent intent = new Intent(context, BabyFaceDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    /**
     * Deletes the whole album by id. The server message is shown for any response with a body, and
     * only code 200 posts the refresh event and closes the screen.
     */
    private void DelData() {


        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.BabyFace_Del service = retrofit.create(PhotoService.BabyFace_Del.class);
        Call<BabyFaceBean> call = service.del(id);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                // Retrofit gives a null body for non-2xx responses, so those end here without a
                // message.
                if (response.body() == null) return;
                Toast.makeText(AlbumMessageActivity.this, response.body().message, Toast.LENGTH_SHORT).show();

                if (response.body().code == 200) {
                    EventBus.getDefault().post(new RefreshAlbumEvent());
                    finish();
                }

            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    /*--删除照片--*/
    private void DelPhotoData() {

        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.BabyFace_DelPhoto delphotoService = retrofit.create(PhotoService.BabyFace_DelPhoto.class);
        // Gson turns a List of Integer such as 12 and 15 into the body [12,15].
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(delList).toString());
        Call<BabyFaceBean> call = delphotoService.delphoto(req);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                if (response.body() == null) return;
                Toast.makeText(AlbumMessageActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                if (response.body().code == 200) {
                    delList.clear();
                    posList.clear();
                    mTvDel.setText("删除相册");
                    LoadData();
                }

            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });

    }

    /**
     * Sends the share request for this album id; both the response and any failure are ignored, so
     * the user gets no feedback.
     */
    private void shareAlbum() {

        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.ShareAlbum shareAlbum = retrofit.create(PhotoService.ShareAlbum.class);
        Call<ShareAlbumBean> call = shareAlbum.share(id);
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
     * Requests the album detail for page, which no shown code changes from 1, and rebuilds lm from
     * the returned list. A failure is only logged, and a body without data leaves lm as it was.
     */
    private void LoadData() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.BabyFace_Detail detail = retrofit.create(PhotoService.BabyFace_Detail.class);
        Call<BabyFaceDetailBean> call = detail.detail(id, page);
        call.enqueue(new Callback<BabyFaceDetailBean>() {
            @Override
            public void onResponse(Call<BabyFaceDetailBean> call, Response<BabyFaceDetailBean> response) {

                if (response.body() != null && response.body().getData() != null) {
                    List<BabyFaceDetailBean.DataBean.DataListBeanX> photoList = response.body().getData().getDataList();

                    // lm is cleared in place rather than replaced, so mLocalMedia, which showImg
                    // set to this same list, still indexes the current photos.
                    lm.clear();
                    // imgList stays null until the first pick, so a reload discards any pending
                    // local photos.
                    if (imgList != null) imgList.clear();//未上传的照片随之清空
                    for (int i = 0; i < photoList.size(); i++) {
                        ImageBean bb = new ImageBean(photoList.get(i).getUrl());
                        // Only server photos get tag 1 and an id; ImageBeans built from local
                        // picks get neither.
                        bb.setTag(1);
                        bb.setId(photoList.get(i).getId());
                        lm.add(bb);
                    }
                    showImg(lm);
                }

            }

            @Override
            public void onFailure(Call<BabyFaceDetailBean> call, Throwable t) {
                Log.e("----", "----" + t.getMessage());
            }
        });
    }


    /**
     * The list last passed to showImg, always lm in the calls shown; the listeners read ids from
     * it by position.
     */
    private List<ImageBean> mLocalMedia;

    /**
     * Reconfigures the picker on every call: loader, data, limit of 1000, animation and picker
     * listener, then show(). The adapter's item listener is attached after show(), on the adapter
     * the view holds at that point.
     */
    public void showImg(final List<ImageBean> localMedia) {
        mLocalMedia = localMedia;
        mImgShow.setImageLoaderInterface(new Loader());
        mImgShow.setNewData(localMedia);//设置图片地址
        mImgShow.setMaxNum(1000);//设置最大可选图片数
        mImgShow.setShowAnim(true);//设置是否显示RecyclerView的动画

        mImgShow.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                setPhoto();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList, int position, int remainNum) {
            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // lm and imgList hold the same ImageBean instances, so removing lm's entry from
                // imgList succeeds only for a local pick. When that was the last pending pick,
                // both labels return to their defaults.
                if (imgList != null && imgList.remove(lm.get(position)) && imgList.isEmpty()) {
                    mTvDel.setText("删除相册");
                    mTvShare.setText("设为共享");
                }
                lm.remove(position);
                delList.clear();
            }

            @Override
            public boolean delLongOnClickListener(List<ImageShowPickerBean> dataList, int position, int remainNum) {
                // A position equal to the list size lies past the last image and names no photo,
                // so nothing is marked; the method returns true there and false after marking a
                // photo.
                if (position == localMedia.size()) {
                    return true;
                } else {
                    // Long-pressing the photo with id 7 twice leaves delList holding 7 once, and
                    // the position is recorded only on the first press.
                    if (!delList.contains(mLocalMedia.get(position).getId())) {
                        delList.add(mLocalMedia.get(position).getId());
                        posList.add(position);
                    }


                    LogUtils.i("delLongOnClickListener===" + delList.size());
                    for (int i = 0; i < delList.size(); i++) {
                        LogUtils.i("delList===" + delList.get(i));

                    }
                    return false;
                }
            }

            @Override
            public void dissBackgroundOnClickListener(int position, int remainNum) {
            }

            @Override
            public void subDelList(List<ImageShowPickerBean> dataList, int position, int remainNum) {
                // Unmarks the photo at this position. Integer.valueOf makes posList.remove match a
                // value instead of an index: with posList holding 0 and 3, position 3 removes the
                // value 3, whereas remove(3) as an index would throw.
                for (int i = 0; i < delList.size(); i++) {
                    if (delList.get(i) == mLocalMedia.get(position).getId()) {
                        delList.remove(i);
                        posList.remove(Integer.valueOf(position));
                    }
                }
                LogUtils.i("subDelList===" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));

                }
            }
        });

        mImgShow.show();
        mImgShow.getAdapter().setmOnItemListener(new ImageShowPickerAdapter.ViewHolder.OnItemListener() {
            @Override
            public void onItemDescribeClick(ImageShowPickerAdapter.ViewHolder holder, View v, int position) {

            }

            // Marks the photo's id and puts the delete button into photo-delete mode. Unlike
            // delLongOnClickListener it records no position and does not check for the
            // past-the-end position.
            @Override
            public void onItemLongClick(View v, int position) {
                if (!delList.contains(mLocalMedia.get(position).getId())) {
                    delList.add(mLocalMedia.get(position).getId());
                }


                LogUtils.i("delLongOnClickListener===" + delList.size());

                mTvDel.setText("删除照片");

                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));

                }

            }

            @Override
            public void onItemWriteClick(ImageShowPickerAdapter.ViewHolder holder, View v, int position) {
            }


            @Override
            public void onItemVoiceClick(ImageShowPickerAdapter.ViewHolder holder, View v, int position) {
            }

            @Override
            public void addOnClickListener(int position) {
                setPhoto();
            }

            // Unmarks the photo, and once no ids remain the delete button returns to album-delete
            // mode.
            @Override
            public void onIvBackItemClick(View v, int position) {
                for (int i = 0; i < delList.size(); i++) {
                    if (delList.get(i) == mLocalMedia.get(position).getId()) {
                        delList.remove(i);
                    }
                }
                if (delList.size() == 0) {
                    mTvDel.setText("删除相册");
                }
                LogUtils.i("subDelList===" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    LogUtils.i("delList===" + delList.get(i));

                }
            }

            // The parameter id shadows the album id field. Every URL in lm, local paths included,
            // goes to PhotoActivity under "image", with the starting index under "postion".
            @Override
            public void gotoPhotoActivity(int id) {
                list.clear();
                for (int i = 0; i < lm.size(); i++) {
                    list.add(lm.get(i).getImageShowPickerUrl());
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", list);
                bundle.putInt("postion", id);

                Intent intent1 = new Intent(context, PhotoActivity.class);

                intent1.putExtras(bundle);
                // Starting an activity from an application context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        });


    }

    /**
     * Offers camera, gallery or cancel in a bottom sheet; each choice dismisses the sheet before
     * acting.
     */
    private void setPhoto() {

        final BottomSheetDialog dialog = new BottomSheetDialog(AlbumMessageActivity.this);
        View view = LayoutInflater.from(AlbumMessageActivity.this).inflate(R.layout.check_photo, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText("上传图片");
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                selectImg(false, AlbumMessageActivity.this);
            }
        });
        view.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                selectImg(true, AlbumMessageActivity.this);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /*--- 选择图片 true-相册 false-拍照--*/
    public void selectImg(boolean Type, Context context) {
        // Type true opens the gallery and false opens the camera. The context is cast, so it must
        // be this activity.
        PictureSelectionModel model;
        if (Type) {
            model = PictureSelector.create((AlbumMessageActivity) context)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            model = PictureSelector
                    .create((AlbumMessageActivity) context)
                    .openCamera(PictureMimeType.ofImage());
        }

        // Both sources share these options: multiple selection of up to 9 images, 3 columns,
        // system compression and camera output under "/MoreCare". Results return to
        // onActivityResult with CHOOSE_REQUEST.
        model.selectionMode(PictureConfig.MULTIPLE)
                .imageSpanCount(3)
                .maxSelectNum(9)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/MoreCare")
                .enableCrop(false)
                .compress(true)
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                .compressGrade(3)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    List<ImageBean> imgList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (localMedias != null) {
                        localMedias.addAll(PictureSelector.obtainMultipleResult(data));
                        if (imgList == null) {
                            imgList = new ArrayList<>();
                        }
                        for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                            ImageBean bb = new ImageBean(PictureSelector.obtainMultipleResult(data).get(i).getCompressPath());
                            imgList.add(bb);
                        }
                        for (int i = 0; i < localMedias.size(); i++) {

                        }
                    } else {
                        localMedias = PictureSelector.obtainMultipleResult(data);
                        if (imgList == null) {
                            imgList = new ArrayList<>();
                        }

                        for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                            ImageBean bb = new ImageBean(localMedias.get(i).getCompressPath());
                            imgList.add(bb);
                        }
                        for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {

                        }
                    }


                    // The ImageBeans appended to lm are the same instances held in imgList, which
                    // delOnClickListener relies on when it removes a cell.
                    lm.addAll(imgList);

                    // Picking new photos drops any delete selection.
                    delList.clear();
                    posList.clear();
                    // At least one pending pick switches the buttons to upload mode and to
                    // discarding unuploaded photos.
                    if (imgList.size() > 0) {
                        mTvDel.setText("上传照片");
                        mTvShare.setText("清空未上传照片");
                    } else {
                        mTvDel.setText("删除相册");
                    }
                    showImg(lm);
                    break;
            }
        }
    }


    //上传操作
    private List<LocalMedia> localMedias;
    /**
     * Copy of the album id taken when an upload starts; onSuccess sends the batch only when it is
     * not -1.
     */
    private int albumId;
    /**
     * URLs returned by UploadImgModel, in the order the callbacks arrive rather than imgList
     * order.
     */
    private List<String> mUploadSuccess;
    /**
     * One request bean per uploaded URL, rebuilt on each upload.
     */
    List<BatchUploadRequestBean> uploadList;

    /**
     * Shows the loader and starts one asynchronous upload per pending pick. Each success adds its
     * URL, and the batch request is sent when the count equals imgList.size(). With 3 picks the
     * batch goes after the third success; if one fails, the count stops at 2, no batch is sent,
     * and the failure handler closes the loader and shows an error.
     */
    private void uploadPhoto() {
        mload.show();
        uploadList = new ArrayList<>();
        if (imgList.size() > 0) {
            mUploadSuccess = new ArrayList<>();

            albumId = id;
            for (int i = 0; i < imgList.size(); i++) {
                UploadImgModel.asyncUpload(this, imgList.get(i).getImageShowPickerUrl(), new UploadImgModel.UploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        mUploadSuccess.add(url);
                        if (mUploadSuccess.size() == imgList.size()) {
                            if (albumId != -1) {
                                for (int i = 0; i < mUploadSuccess.size(); i++) {
                                    BatchUploadRequestBean bb = new BatchUploadRequestBean();
                                    // The "user_id" preference must hold a number; an empty or
                                    // missing value makes Integer.valueOf throw
                                    // NumberFormatException.
                                    bb.userId = Integer.valueOf(App.sp.getString("user_id", ""));
                                    bb.title = "";
                                    bb.description = "";//备注
                                    bb.url = mUploadSuccess.get(i);
                                    bb.albumId = albumId;//相册id
                                    uploadList.add(bb);
                                }
                                batch_photos(uploadList);
                            }
                        }
                    }

                    @Override
                    public void onFile(String msg) {
                        mload.dismiss();
                        ToastUtils.show(AlbumMessageActivity.this, "照片上传失败");
                    }
                });
            }
        }
    }


    /*--批量上传相册--*/
    public void batch_photos(List<BatchUploadRequestBean> uploadList) {
        Gson gson = new Gson();
        String albumRout = gson.toJson(uploadList);

        RequestBody req = RequestBody.create(okhttp3.MediaType
                        .parse("application/json; charset=utf-8"),
                albumRout);

        rx.Observable<BatchPhotoBean> observable = GankClient.getPostRoutRetrofitInstance().
                batch_photos(req);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BatchPhotoBean>() {
                    @Override
                    public void call(BatchPhotoBean s) {
                        batchPhotoSuccess(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mload.dismiss();
                        ToastUtils.show(AlbumMessageActivity.this, "照片上传失败");
                    }
                });
    }

    /**
     * Always closes the loader. Only code 200 shows the success message, resets both labels and
     * reloads, and that reload response clears imgList so uploaded picks are not kept as pending.
     * Any other code closes the loader without a message.
     */
    public void batchPhotoSuccess(BatchPhotoBean data) {
        mload.dismiss();
        if (data.code == 200) {
            ToastUtils.show(this, "照片上传成功");
            mTvDel.setText("删除相册");
            mTvShare.setText("设为共享");
            LoadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes this activity to EventBus; onDestroy unsubscribes it.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the refresh event for every key press, back included, before the default handling,
        // which finishes the activity on back.
        EventBus.getDefault().post(new RefreshAlbumEvent());
        return super.onKeyDown(keyCode, event);
    }

}

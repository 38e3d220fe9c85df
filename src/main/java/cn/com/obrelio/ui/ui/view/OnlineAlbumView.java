/*
 * Screen for uploading photos into a new online album and then opening an order page. `initView`
 * sets the title, requests camera and storage permissions when needed and shows an empty image
 * grid. Photos are added through a bottom sheet that asks the presenter for at most the remaining
 * capacity. On commit, the photo count is checked against `minLimit` and `maxLimit` and the
 * presenter creates the album. `createAlbumSuccess` uploads every image and sends the URLs in one
 * batch request. `batchPhotoSuccess` then merges the album id into an order stored in preferences
 * and starts the order web view; it only navigates when `setId` was called earlier.
 */
package cn.com.obrelio.ui.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.UploadImgModel;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.ImageBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;
import cn.com.obrelio.ui.model.http.request.OrderRequestBean;
import cn.com.obrelio.ui.presenter.contract.OnlineAlbumContract;
import cn.com.obrelio.ui.ui.activitys.CreateAlbumActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineAlbumActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineOrderWebViewActivity;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.Loader;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.yzs.imageshowpickerview.ImageShowPickerBean;
import com.yzs.imageshowpickerview.ImageShowPickerListener;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import java.util.ArrayList;
import java.util.List;

public class OnlineAlbumView extends RootView<OnlineAlbumContract.Presenter> implements OnlineAlbumContract,
        RadioGroup.OnCheckedChangeListener, OnlineAlbumContract.View {

    /**
     * ButterKnife fills these fields from the layout inflated in `getLayout`, so they are null
     * before binding.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.iv_select_album)
    ImageView mIvSelectAlbum;
    @BindView(R.id.et_album_name)
    EditText mEtAlbumName;
    @BindView(R.id.et_album_describe)
    EditText mEtAlbumDescribe;
    @BindView(R.id.it_picker_view)
    ImageShowPickerView mImgShow;
    @BindView(R.id.et_photo_num)
    EditText mEtNum;

    /**
     * The same list object given to `showImg`; the grid's delete callback removes items from it,
     * so its size is the current photo count used by the selection and commit checks.
     */
    private List<ImageBean> mLocalMedia;
    /**
     * Choices shown by the album picker; the option picked is written into the album name field.
     */
    private String[] mAlbumStr;
    /**
     * Reused batch request list, cleared before it is refilled with each batch.
     */
    List<BatchUploadRequestBean> list;
    private OrderRequestBean orb;
    private List<String> mUploadSuccess;
    /**
     * Stays -1 until a create-album response with code 200 sets it; uploads only build a batch
     * once it holds a real id.
     */
    private int albumId = -1;
    /**
     * -1 means no id was set, in which case `batchPhotoSuccess` builds nothing and does not
     * navigate.
     */
    private int id = -1;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Both default to 0; with `maxLimit` 0 the commit check rejects any non-empty selection.
     */
    private int minLimit = 0, maxLimit = 0;

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    /**
     * The hint text uses the current `minLimit`, so call `setMinLimit` first: with min 3 and then
     * max 10 it reads 3-10. Called before `setMinLimit`, it reads 0-10.
     */
    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
        mEtNum.setText("请上传" + minLimit + "-" + maxLimit + "张照片");
        // The picker grid will not accept more than `maxLimit` images.
        mImgShow.setMaxNum(maxLimit);
    }

    public OnlineAlbumView(Context context) {
        super(context);
    }

    public OnlineAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    @Override
    protected void getLayout() {
        // Inflates into this view itself (`this` as parent), so the bound ids are found among this
        // view's children.
        inflate(mContext, R.layout.activity_online_album_view, this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        titleName.setText("上传照片");

        list = new ArrayList<>();

        //模拟在线相册名称
        mAlbumStr = new String[]{"相册1", "相册2", "相册3", "相册4", "相册5", "相册6", "相册7"};

        // 解决安卓6.0系统权限问题
        PackageManager pkgManager = mContext.getPackageManager();
        boolean cameraPermission =
                pkgManager.checkPermission(Manifest.permission.CAMERA, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean storagePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // `&&` binds tighter than `||`, so the request is made when the device is on API 23+ and
        // the camera is not granted, or whenever storage is not granted, on any API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cameraPermission
                || !storagePermission) {
            requestPermission();
        }
        // Runs after the permission request is issued, without waiting for its result.
        initData();
    }

    private void initData() {
        List<ImageBean> lm = new ArrayList<>();
        // Starts with an empty list, so after `initView` `mLocalMedia` is non-null and commit can
        // call `size()` on it.
        showImg(lm);
    }

    /**
     * 显示图片
     */
    public void showImg(final List<ImageBean> localMedia) {
        mLocalMedia = localMedia;
        // Loader, animation and listener are set again on every call, so calling `showImg` with a
        // new list replaces the grid's data and callbacks together.
        mImgShow.setImageLoaderInterface(new Loader());//设置图片加载类
        mImgShow.setNewData(localMedia);//设置图片数据

        mImgShow.setShowAnim(true);  //设置出现的动画效果
        mImgShow.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {

            }

            @Override
            public void addOnClickListener(int remainNum) {
                //页面中用bottomDialog的方式选择上传图片
                setPhoto();
            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // Removes from the caller's list, which is also `mLocalMedia`, keeping the count
                // in step with the grid.
                localMedia.remove(position);
            }

            @Override
            public boolean delLongOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                return false;
            }

            @Override
            public void dissBackgroundOnClickListener(int position, int remainn) {

            }

            @Override
            public void subDelList(List<ImageShowPickerBean> list, int position, int remainNum) {

            }
        });
        mImgShow.show();
    }

    /**
     * Two sheet buttons ask the presenter for images; they differ only in the first argument
     * (false for `take_photo`, true for `photo`). The cap passed is the space left: with
     * `maxLimit` 10 and 4 photos already chosen, at most 6.
     */
    private void setPhoto() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        android.view.View view = LayoutInflater.from(mContext).inflate(R.layout.check_photo, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("上传图片");

        view.findViewById(R.id.take_photo).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();

                if (mLocalMedia == null) {
                    mPresenter.selectImg(false, mContext, minLimit, maxLimit);
                } else {
                    mPresenter.selectImg(false, mContext, minLimit, maxLimit - mLocalMedia.size());
                }

            }
        });

        view.findViewById(R.id.photo).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
                if (mLocalMedia == null) {
                    mPresenter.selectImg(true, mContext, minLimit, maxLimit);
                } else {
                    mPresenter.selectImg(true, mContext, minLimit, maxLimit - mLocalMedia.size());
                }

            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void setPresenter(OnlineAlbumContract.Presenter presenter) {
        // The presenter is stored only after passing `Preconditions.checkNotNull`.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    /**
     * 申请权限
     */
    private static final int REQUEST_PERMISSION = 0x02;

    private void requestPermission() {
        // Casts `mContext` to `Activity`, so this view must be inflated with an Activity context.
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }

    @OnClick({R.id.iv_select_album, R.id.btn_commit, R.id.rl_back})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((CreateAlbumActivity) mContext).finish();
                break;
            case R.id.iv_select_album:
                // Casts the context to `Activity` for the picker dialog; the first option is
                // preselected.
                OptionPicker pickerRelatives = new OptionPicker((Activity) mContext, mAlbumStr);
                pickerRelatives.setSelectedIndex(0);

                pickerRelatives.setDividerColor(Color.parseColor("#888888")); // 设置分割线的颜色值
                pickerRelatives.setTopLineColor(Color.WHITE); // 设置顶部线的颜色值
                pickerRelatives.setDividerRatio(1f); // 设置分割线的相对比例 (宽度百分比)
                pickerRelatives.setTopBackgroundColor(Color.parseColor("#EEEFF0"));
                pickerRelatives.setTextColor(Color.BLACK);

                pickerRelatives.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        mEtAlbumName.setText(option);
                    }
                });
                pickerRelatives.show();
                break;
            // Worked cases with min 3 and max 10: 0 photos shows the add-photos toast; 2 shows not
            // enough; 11 shows the maximum; 5 passes to the album request. The last branch holds
            // whenever the three before it fail.
            case R.id.btn_commit:
                if (mLocalMedia.size() == 0) {
                    ToastUtils.show(mContext, "请添加照片");
                } else if (mLocalMedia.size() < minLimit) {
                    ToastUtils.show(mContext, "照片数量不够，请继续添加");
                } else if (mLocalMedia.size() > maxLimit) {
                    ToastUtils.show(mContext, "最多上传" + maxLimit + "张照片");
                } else if ((minLimit == mLocalMedia.size() || minLimit < mLocalMedia.size()) &&
                        (mLocalMedia.size() < maxLimit || mLocalMedia.size() == maxLimit)) {
                    // Album creation arguments: the literal "53", the trimmed description, two
                    // true flags and the trimmed album name; the answer arrives in
                    // `createAlbumSuccess`.
                    mPresenter.albums("53", mEtAlbumDescribe.getText().toString().trim(), true, true,
                            mEtAlbumName.getText().toString().trim());
                }
                break;
            case R.id.rl_back:
                ((OnlineAlbumActivity) mContext).finish();
                break;
        }
    }

    @Override
    public void createAlbumSuccess(Album bean) {
        // The server message is shown for every response, and only code 200 continues to upload.
        ToastUtils.show(mContext, bean.message);
        if (bean.code == 200) {
            albumId = bean.data.id;
            if (mLocalMedia.size() > 0) {
                mUploadSuccess = new ArrayList<>();
                for (int i = 0; i < mLocalMedia.size(); i++) {
                    // Starts one asynchronous upload per photo; results can come back in any
                    // order, so the collected URLs follow completion order rather than grid order.
                    UploadImgModel.asyncUpload(mContext, mLocalMedia.get(i).getImageShowPickerUrl(),
                            new UploadImgModel.UploadListener() {
                                @Override
                                public void onSuccess(String url) {
                                    mUploadSuccess.add(url);
                                    // If any upload reports failure, this count never reaches the
                                    // total and the batch request is never sent; onFile says so.
                                    if (mUploadSuccess.size() == mLocalMedia.size()) {
                                        if (albumId != -1) {
                                            list.clear();
                                            for (int i = 0; i < mUploadSuccess.size(); i++) {
                                                BatchUploadRequestBean bb = new BatchUploadRequestBean();
                                                // `user_id` must hold a decimal integer string;
                                                // `Integer.valueOf` throws on anything else,
                                                // including the empty default.
                                                bb.userId = Integer.valueOf(App.sp.getString("user_id", ""));
                                                bb.title = "";
                                                bb.description = "";
                                                bb.url = mUploadSuccess.get(i);
                                                bb.albumId = albumId;
                                                // list is cleared above, so a second submit sends
                                                // only its own photos.
                                                list.add(bb);
                                            }

                                            // One batch request holds every uploaded URL tied to
                                            // `albumId`; its reply is handled in
                                            // `batchPhotoSuccess`.
                                            mPresenter.batch_photos(list);
                                        }
                                    }
                                }

                                @Override
                                public void onFile(String message) {
                                    ToastUtils.show(mContext, "上传失败");
                                }
                            });
                }
            }
        }
    }

    @Override
    public void batchPhotoSuccess(BatchPhotoBean bean) {
        if (bean.code == 200) {
            // An empty stored order means there is nothing to place, and the method ends without
            // navigating.
            String str = App.sp.getString("orb", "");
            if (!str.equals("")) {
                try {
                    orb = new Gson().fromJson(str, OrderRequestBean.class);
                    LogUtils.i("orb===" + orb.productInfo.key.style);
                    // The order JSON takes the album id created earlier before it is written back
                    // out.
                    orb.albumId = albumId;
                    String data = new Gson().toJson(orb);
                    if (id != -1) {
                        // Replaces every "key" substring in the serialized order with the id. With
                        // id 7, a "key" property name becomes "7". This runs before the wrapper is
                        // added, so the outer "key" stays as written.
                        data = data.replace("key", id + "");
                        // Wraps the order as the value of a key "order" object, closing the brace
                        // on the next line.
                        data = "{\"key\":\"order\", \"value\":" + data;
                        data = data + "}";

                        Intent intent = new Intent(mContext, OnlineOrderWebViewActivity
                                .class);
                        // The web view activity reads the wrapped JSON from the `onlineOrder`
                        // extra.
                        intent.putExtra("onlineOrder", data);
                        LogUtils.i("onlineOrder" + data);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}

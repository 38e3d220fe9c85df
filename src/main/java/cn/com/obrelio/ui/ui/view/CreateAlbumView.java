/*
 * Builds the create-album screen: a name field that can be filled from a fixed list of labels, a
 * description field, and an image picker grid whose entries are kept in mLocalMedia. On commit the
 * presenter is asked to create the album, and its reply arrives in createAlbumSuccess. That method
 * uploads each picked image through UploadImgModel and collects the returned addresses in
 * mUploadSuccess. Once every image has reported success, it hands one batch request per address to
 * the presenter. batchPhotoSuccess then posts a RefreshAlbumEvent on EventBus and finishes the
 * host, and because the context is cast to CreateAlbumActivity the view only works inside that
 * activity.
 */
package cn.com.obrelio.ui.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import cn.com.obrelio.ui.presenter.contract.CreateAlbumContract;
import cn.com.obrelio.ui.ui.activitys.CreateAlbumActivity;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.widget.Loader;
import cn.com.obrelio.ui.widget.LoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.qqtheme.framework.picker.OptionPicker;

import com.yzs.imageshowpickerview.ImageShowPickerBean;
import com.yzs.imageshowpickerview.ImageShowPickerListener;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CreateAlbumView extends RootView<CreateAlbumContract.Presenter> implements CreateAlbumContract, RadioGroup.OnCheckedChangeListener, CreateAlbumContract.View {


    @BindView(R.id.et_album_describe)
    EditText mEtAlbumDescribe;
    /**
     * Batch requests built once all uploads have succeeded; createAlbumSuccess appends to this
     * list and passes the whole list to batch_photos.
     */
    List<BatchUploadRequestBean> list;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_select_album)
    ImageView mIvSelectAlbum;
    @BindView(R.id.it_picker_view)
    ImageShowPickerView mImgShow;
    /**
     * Fixed labels offered by the option picker; picking one only copies its text into the album
     * name field.
     */
    private String[] mAlbumStr;
    @BindView(R.id.et_album_name)
    EditText mEtAlbumName;
    /**
     * Addresses returned by successful uploads, in the order their success callbacks arrive rather
     * than pick order; its size reaching the picked count is what triggers the batch request.
     */
    private List<String> mUploadSuccess;
    private LoadingDialog mload;
    /**
     * Stays -1 until a 200 album reply supplies the new album's id; the batch step is skipped
     * while it is still -1.
     */
    private int albumId = -1;

    /**
     * The list last passed to showImg; the picker's delete callback removes entries from it, and
     * createAlbumSuccess uploads whatever it holds at commit time.
     */
    private List<ImageBean> mLocalMedia;

    public CreateAlbumView(Context context) {
        super(context);
    }

    public CreateAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_create_album_view, this);
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        mload=new LoadingDialog(mContext, R.style.TranslucentTheme);
        mAlbumStr = new String[]{"相册1", "相册2", "相册3", "相册4", "相册5", "相册6", "相册7"};

        boolean isCameraGranted = false;
        boolean isWriteExternalGranted = false;
        PackageManager pkgManager = mContext.getPackageManager();

        // Check for camera permission
        isCameraGranted = pkgManager.checkPermission(
                Manifest.permission.CAMERA, mContext.getPackageName())
                == PackageManager.PERMISSION_GRANTED;

        // Check for write to external storage permission
        isWriteExternalGranted = pkgManager.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        //缺少权限时请求权限
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !isCameraGranted ||
                !isWriteExternalGranted) {
            // The result of this request goes to the hosting activity under REQUEST_PERMISSION;
            // setup here does not wait for it and continues to the picker.
            requestPermission();
        }
        // Starts the picker with an empty list, so nothing is uploaded unless the user adds
        // images.
        initData();
    }

    private void initData() {
        List<ImageBean> mLocalMedia = new ArrayList<>();
        showImg(mLocalMedia);

    }

    /**
     * Stores the given list as the picked set, then reconfigures the grid: Loader draws
     * thumbnails, the add tile opens the source chooser, and deletions are mirrored into
     * mLocalMedia before show() renders it.
     */
    public void showImg(List<ImageBean> mLocalMedia) {
        this.mLocalMedia = mLocalMedia;
        mImgShow.setImageLoaderInterface(new Loader());
        mImgShow.setNewData(mLocalMedia);
        mImgShow.setShowAnim(true);
        mImgShow.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int maxNum_diffAll) {

                // The add tile opens the camera/gallery chooser; maxNum_diffAll is not used.
                setPhoto();

            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> filedata, int position, int maxNum_diffAll) {

                // 上传的图片或已经添加的图片实际数据集

            }

            @Override
            public void delOnClickListener(int position, int maxNum_diffAll) {

                // Removes by position, so mLocalMedia must stay in the same order as the grid's
                // tiles for the right image to be dropped.
                CreateAlbumView.this.mLocalMedia.remove(position);

            }

            @Override
            public boolean delLongOnClickListener(List<ImageShowPickerBean> filedata, int position, int maxNum_diffAll) {

                return false;
            }

            @Override
            public void subDelList(List<ImageShowPickerBean> filedata, int position, int maxNum_diffAll) {

            }

            @Override
            public void dissBackgroundOnClickListener(int delOrPic, int maxNum_diffAll) {

            }

        });
        mImgShow.show();
    }

    /**
     * Bottom sheet with two sources and a cancel button; each source button dismisses the sheet
     * first, then asks the presenter to pick, passing false for take_photo and true for photo.
     */
    private void setPhoto() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        android.view.View dlView = LayoutInflater.from(mContext).inflate(R.layout.check_photo, null);
        TextView tv_title = dlView.findViewById(R.id.tv_title);
        tv_title.setText("上传图片");
        dlView.findViewById(R.id.take_photo).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
                mPresenter.selectImg(false, mContext);
            }
        });
        dlView.findViewById(R.id.photo).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
                mPresenter.selectImg(true, mContext);
            }
        });
        dlView.findViewById(R.id.cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dlView);
        dialog.show();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(CreateAlbumContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        // The spinner is ended before the toast, so any failure reported here stops loading; a
        // failed image upload calls this once per failing image.
        mload.dismiss();
        ToastUtils.show(mContext, msg);
    }

    private static final int REQUEST_PERMISSION = 2;

    /**
     * Requests WRITE_EXTERNAL_STORAGE and CAMERA permissions.
     */
    private void requestPermission() {
            // The cast requires the host to be CreateAlbumActivity; the grant result comes back
            // through that activity's permission callback.
            ActivityCompat.requestPermissions((CreateAlbumActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    REQUEST_PERMISSION);
    }

    @OnClick({R.id.iv_back, R.id.iv_select_album, R.id.btn_commit})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((CreateAlbumActivity) mContext).finish();
                break;
            case R.id.iv_select_album:
                // Picker over the fixed labels, opening at the first; a pick only fills the name
                // field, which the user can still edit afterwards.
                OptionPicker pickerRelatives = new OptionPicker((Activity) mContext, mAlbumStr);
                pickerRelatives.setSelectedIndex(0);
                pickerRelatives.setDividerColor(Color.parseColor("#888888"));
                pickerRelatives.setTopLineColor(Color.WHITE);
                pickerRelatives.setDividerRatio(1);
                pickerRelatives.setTopBackgroundColor(Color.parseColor("#EEEFF0"));
                pickerRelatives.setTextColor(Color.BLACK);
                pickerRelatives.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mEtAlbumName.setText(item);
                    }
                });
                pickerRelatives.show();
                break;
            // Shows the loading dialog; a refused album or one without pictures ends it in
            // createAlbumSuccess, a failed request or upload in showError, otherwise
            // batchPhotoSuccess does.
            case R.id.btn_commit:
                mload.show();
                // Both fields are trimmed, so leading or trailing spaces typed by the user never
                // reach the presenter.
                mPresenter.albums("50", mEtAlbumDescribe.getText().toString().trim(), true, true, mEtAlbumName.getText().toString().trim());

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    /**
     * A toast is shown for every reply. Uploads start only when the code is 200 and at least one
     * image was picked; otherwise the loading dialog ends here, and an album made without images
     * closes the screen.
     */
    @Override
    public void createAlbumSuccess(Album album) {
        ToastUtils.show(mContext, album.message);
        // Loading continues only when uploads are about to start; e.g. code 500 with three images,
        // or code 200 with none, dismisses here, while code 200 with two images keeps it until
        // batchPhotoSuccess or showError.
        if (album.code != 200 || mLocalMedia.size() == 0) mload.dismiss();
        if (album.code == 200) {
            albumId = album.data.id;
            if (mLocalMedia.size() > 0) { // 如果有图片
                // A fresh collector per album reply, so counts from an earlier attempt do not
                // carry over into this one.
                mUploadSuccess = new ArrayList<>();
                for (int index = 0; index < mLocalMedia.size(); index++) {
                    // Each picked image's picker url is uploaded with its own listener, and the
                    // callbacks may come back in any order.
                    UploadImgModel.asyncUpload(mContext, mLocalMedia.get(index).getImageShowPickerUrl(), new UploadImgModel.UploadListener() {
                        @Override
                        public void onSuccess(String uploadUrl) {
                            mUploadSuccess.add(uploadUrl);
                            /**如果所有图片上传成功，通知后台批量上传图片接口**/
                            if (mUploadSuccess.size() == mLocalMedia.size()) {
                                if (albumId != -1) {
                                    for (int index = 0; index < mUploadSuccess.size(); index++) {

                                        BatchUploadRequestBean batchRequest = new BatchUploadRequestBean();
                                        // user_id is stored as a string in shared preferences; an
                                        // empty or non-numeric value makes Integer.valueOf throw
                                        // NumberFormatException.
                                        batchRequest.userId = Integer.valueOf(App.sp.getString("user_id", ""));
                                        batchRequest.title = "";
                                        // Title and description here are fixed values, not the
                                        // text typed into the form.
                                        batchRequest.description = "hello";
                                        batchRequest.url = mUploadSuccess.get(index);
                                        batchRequest.albumId = albumId;
                                        list.add(batchRequest);
                                    }
                                    // One request per uploaded address, sent together; the reply
                                    // is handled in batchPhotoSuccess.
                                    mPresenter.batch_photos(list);
                                }
                            }
                        }

                        @Override
                        public void onFile(String error) {
                            showError("照片上传失败");
                        }
                    });
                }
            } else {
                // With no images the album is complete, so listeners are told to refresh and the
                // screen closes at once.
                EventBus.getDefault().post(new RefreshAlbumEvent());
                ((CreateAlbumActivity) mContext).finish();
            }
        }
    }

    /**
     * 批量上传图片成功的返回数据
     */
    @Override
    public void batchPhotoSuccess(BatchPhotoBean batchPhotoBean) {
        // Dismissed before the code is checked, so a non-200 reply leaves the screen open with no
        // toast.
        mload.dismiss();
        if (batchPhotoBean.code == 200) {
            ToastUtils.show(mContext, batchPhotoBean.message);
            //刷新相册列表
            EventBus.getDefault().post(new RefreshAlbumEvent());
            //結束當前Activity
            ((CreateAlbumActivity) mContext).finish();
        }
    }


    /**
     * Separate ButterKnife handler for the back row; it closes the screen the same way iv_back
     * does.
     */
    @OnClick({R.id.rl_back})
    public void OnClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ((CreateAlbumActivity) mContext).finish();
                break;
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, and the matching unregister on detach keeps the bus
        // from holding this view after it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

}

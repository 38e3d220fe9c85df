/*
 * Lets the user shoot or pick photos, attach a typed note or a recording of up to ten seconds to
 * each, choose one of their albums by title and upload everything as one batch. onBaseCreate
 * requests permissions, fetches the album list through myalbums and showAlbumContent, then opens
 * the camera. Each picker result arrives in onActivityResult, is appended to imgList and is handed
 * to showImg, whose list mLocalMedia is the per-photo state that the note and recording dialogs
 * write into by row position. Commit runs uploadDescribeFile, then the voice file uploads, then
 * uploadPhoto's photo uploads, then batch_photos and batchPhotoSuccess. Each stage starts from the
 * success callbacks of the one before, once a success count reaches its target.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.UploadImgModel;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.ImageBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.AlbumRequestBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.widget.Loader;
import cn.com.obrelio.ui.widget.LoadingDialog;
import cn.com.obrelio.ui.widget.RoundProgressBar;
import cn.com.obrelio.ui.widget.dialog.StyledDialog;
import cn.com.obrelio.ui.widget.dialog.config.ConfigBean;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;
import cn.com.obrelio.ui.utils.Utils;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.EaseVoiceRecorder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yzs.imageshowpickerview.ImageShowPickerAdapter;
import com.yzs.imageshowpickerview.ImageShowPickerBean;
import com.yzs.imageshowpickerview.ImageShowPickerListener;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadTakePhotoActivity extends NewSwipeBackActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.it_picker_view)
    ImageShowPickerView mImgShow;
    /**
     * Its text is the key matched against album titles at commit; a name typed by hand counts only
     * if it equals a title exactly.
     */
    @BindView(R.id.et_album_name)
    EditText mEtAlbumName;
    @BindView(R.id.iv_select_album)
    ImageView mIvSelectAlbum;
    /**
     * Shared fallback description for every photo that has no note or voice URL of its own.
     */
    @BindView(R.id.et_album_describe)
    EditText mEtAlbumDescribe;
    /**
     * Stays null until the first successful pick. onActivityResult uses that null to tell a first
     * pick, whose cancellation closes the screen, from a later one.
     */
    private List<LocalMedia> localMedias;
    private static final int REQUEST_PERMISSION = 2;
    /**
     * Album titles in the same order as albumList, so index i here and in albumList name the same
     * album; null until showAlbumContent gets at least one album.
     */
    private String[] mAlbumStr;
    /**
     * -1 means no album title matched the name field; uploadDescribeFile resets it on each commit
     * before matching.
     */
    private int albumId = -1;
    /**
     * Loading dialog shown across the whole commit chain; every failure path and batchPhotoSuccess
     * close it.
     */
    private LoadingDialog mload;
    /**
     * After a pick this is the same list object as imgList, so deletes, notes and voice paths
     * written here land in imgList too. Adapter positions index it directly, which is why a delete
     * must remove the same position.
     */
    private List<ImageBean> mLocalMedia;
    /**
     * Request entries for the batch post, rebuilt from scratch each time every photo upload has
     * succeeded.
     */
    List<BatchUploadRequestBean> list;
    /**
     * Collects photo upload URLs in arrival order; its size, not its order, decides when the batch
     * is built.
     */
    private List<String> mUploadSuccess;
    /**
     * Album records whose title and id are used to turn the chosen name into albumId.
     */
    private List<MyAlbumsBean.DataBean.DataListBean> albumList;
    /**
     * Every photo picked so far, across repeated picks, as ImageBeans built from compressed paths.
     */
    List <ImageBean> imgList;
    private AudioManager mAudioManager;
    /**
     * Count of photos whose voice value ends in ".amr"; the voice stage waits for this many upload
     * successes.
     */
    private int voiceFile;
    /**
     * Length of one recording in milliseconds, so the countdown starts from ten seconds.
     */
    private final long TIME = 10 * 1000;
    /**
     * Tick period of the countdown; one tick per second drives the time label.
     */
    private final long INTERVAL = 1000;
    private RelativeLayout mRl;
    /**
     * Both point at views inside the dialog opened most recently, so they are reassigned each time
     * a note or voice dialog is built.
     */
    private TextView mTvTime,mTvNum;
    private RoundProgressBar roundProgressBar;
    /**
     * Set to the microphone view of the voice dialog opened last; micImageHandler draws the level
     * frames into it.
     */
    protected ImageView micImage;
    protected Drawable[] micImages;
    /**
     * One timer per opened voice dialog; its onFinish is also called directly to stop and save a
     * recording early.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created anew each time a voice dialog opens, so a later dialog replaces the recorder of an
     * earlier one.
     */
    protected EaseVoiceRecorder voiceRecorder;
    private int maxStreamVolume;
    /**
     * URLs of uploaded voice files; its size is compared with voiceFile to start the photo stage.
     */
    private List<String> mUploadVoiceSuccess;
    /**
     * Seconds shown after a recording stops, derived in onTick as 11 minus the seconds left.
     */
    private long cusTime = 0;
    /**
     * At most one player lives at a time: a new tap releases the old one, and onDestroy releases
     * the last.
     */
    private MediaPlayer mediaPlayer;
    @Override
    protected int setLayoutResourceID() {
        // Layout that holds the back button, title, picker grid, album name and describe fields
        // and the commit button.
        return R.layout.activity_upload_photo_view;
    }

    @Override
    protected void onBaseCreate() {
        // Checks the current grant state of camera and external storage write before the camera is
        // opened below.
        PackageManager pkgManager = getPackageManager();
        boolean cameraPermission = pkgManager.checkPermission(Manifest.permission.CAMERA,getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // && binds tighter than ||, so the request fires when camera is missing on 6.0 or later,
        // or when storage write is missing on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cameraPermission || !sdCardWritePermission) {
            //6.0才用动态权限
            requestPermission();
        }
        list=new ArrayList<>();
        // Loads the first page of the user's albums; the reply fills albumList and mAlbumStr
        // through showAlbumContent.
        myalbums(false, 1);


        // Opens the camera at once; the photo comes back to onActivityResult with CHOOSE_REQUEST.
        selectImg(false, this);
        // Created after the picker is launched but before any commit tap can happen, so
        // uploadDescribeFile can always show it.
        mload=new LoadingDialog(this,R.style.TranslucentTheme);
    }

    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage-and-camera request made by requestPermission is handled here; any other
        // code goes to the base class.
        if (requestCode == REQUEST_PERMISSION) {
            // Results follow the order requested: [0] is storage write and [1] is camera. A result
            // array of any other length, such as an empty one from a cancelled request, also shows
            // the toast.
            if (grantResults.length != 2||grantResults[0] != PackageManager.PERMISSION_GRANTED||grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                //获取权限失败
                Toast.makeText(this, "请给予权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed first pick closes the screen; cancelling a later pick keeps the
        // photos and notes already chosen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // An OK result with nothing picked on a first pick closes the screen.
                    if(localMedias == null && PictureSelector.obtainMultipleResult(data).size() == 0){
                        finish();
                    }
                    //图片选择
                    if(localMedias != null){
                        // A later pick appends, so earlier photos and the notes on them stay in
                        // place ahead of the new ones.
                        localMedias.addAll(PictureSelector.obtainMultipleResult(data));
                        if(imgList == null){
                            imgList=new ArrayList<>();
                        }
                        // Uses the compressed path because selectImg turns compression on; index i
                        // walks only the newly returned items.
                        for(int i = 0;i<PictureSelector.obtainMultipleResult(data).size();i++){
                            imgList.add(new ImageBean(PictureSelector.obtainMultipleResult(data).get(i).getCompressPath()));
                        }

                        for(int i = 0;i<localMedias.size();i++){
                        }


                    } else {

                        // First pick: the returned list itself becomes localMedias, and one
                        // ImageBean per item starts imgList.
                        localMedias = PictureSelector.obtainMultipleResult(data);
                        if(imgList == null){
                            imgList=new ArrayList<>();
                        }
                        for(int i = 0;i<PictureSelector.obtainMultipleResult(data).size();i++){
                            imgList.add(new ImageBean(localMedias.get(i).getCompressPath()));
                        }
                        for(int i = 0;i<PictureSelector.obtainMultipleResult(data).size();i++){
                        }
                    }
                    // initData reloads the microphone frames and briefly binds an empty list;
                    // showImg then binds the full imgList, which becomes mLocalMedia.
                    initData();
                    showImg(imgList);
                    break;
                // Any other request code that comes back OK closes the screen.
                default:
                    finish();
                    break;
            }
        }else if(localMedias == null){
            finish();
        }
    }

    protected void initView() {
        titleName.setText("上传");
        list=new ArrayList<>();
        PackageManager pkgManager = getPackageManager();
        boolean cameraPermission = pkgManager.checkPermission(Manifest.permission.CAMERA,getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cameraPermission || !sdCardWritePermission) {
            //6.0才用动态权限
            requestPermission();
        }

        // Binds an empty list so the grid shows only its add button until a pick returns.
        initData();

        // Opens the gallery instead of the camera.
        selectImg(true, this);

    }

    private void initData() {
        // Frames indexed by the recorder's level messages in micImageHandler.
        micImages = Utils.micImages(getResources());
        List<ImageBean> lm = new ArrayList<>();
        // Replaces mLocalMedia with a fresh empty list, dropping the link to imgList until the
        // next showImg call.
        showImg(lm);

    }

    @SuppressLint({"NewApi", "CheckResult"})
    public void showImg(List<ImageBean> localMedia){
        // Keeps the caller's list, not a copy, so every later edit through mLocalMedia changes
        // that list.
        mLocalMedia=localMedia;
        // Loader draws each thumbnail; setNewData then binds the rows in list order, and row
        // positions equal list indexes.
        mImgShow.setImageLoaderInterface(new Loader());
        mImgShow.setNewData(localMedia);
        mImgShow.setShowAnim(true);
        mImgShow.setShowWrite(true);

        mImgShow.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                // The add tile opens the camera-or-gallery sheet; its result appends through
                // onActivityResult.
                setPhoto();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {

            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // Keeps mLocalMedia aligned with the grid after a delete, since every later pos is
                // used as an index into it.
                mLocalMedia.remove(position);
            }

            @Override
            public boolean delLongOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                return false;
            }

            @Override
            public void dissBackgroundOnClickListener(int position, int remainNum) {

            }

            @Override
            public void subDelList(List<ImageShowPickerBean> list, int position, int remainNum) {

            }
        });

        mImgShow.show();
        // Row-level callbacks for the note, describe and voice icons; each receives the row's
        // holder and position.
        mImgShow.getAdapter().setmOnItemListener(new ImageShowPickerAdapter.ViewHolder.OnItemListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onIvBackItemClick(View view, int position) {

            }

            @Override
            public void addOnClickListener(int position) {

            }

            @Override
            public void gotoPhotoActivity(int position) {

            }

            @Override
            public void onItemWriteClick(ImageShowPickerAdapter.ViewHolder holder, View view, int pos) {

                LogUtils.i("write==="+pos);
                // Action sheet with two entries: index 0 opens the text note dialog, index 1 the
                // voice recording dialog.
                AlertView alertView = new AlertView("请选择", null, "取消", null, new String[]{"设置文字描述", "设置语音描述"}, mImgShow.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, final int position) {
                       switch (position){
                           case 0:
                               // The text dialog is built fresh for each tap, with its own
                               // EditText and buttons.
                               ViewGroup writeView = (ViewGroup) View.inflate(mImgShow.getContext(), R.layout.photo_write_view, null);
                               ConfigBean writeBean=StyledDialog.buildCustom(writeView, Gravity.CENTER);
                               final Dialog writeDialog=writeBean.show();
                               writeDialog.setCancelable(true);
                               writeDialog.setCanceledOnTouchOutside(true);
                               writeBean.setNeedSoftKeyboard(true);
                               // mTvNum shows how many of 50 characters remain.
                               mTvNum =ButterKnife.findById(writeView, R.id.tv);
                               TextView tv_close = ButterKnife.findById(writeView, R.id.tv_close);
                               TextView tv_finish = ButterKnife.findById(writeView, R.id.tv_finish);
                               EditText mEt = ButterKnife.findById(writeView, R.id.et);

                               tv_close.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       writeDialog.dismiss();
                                   }
                               });
                               writeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                   @Override
                                   public void onDismiss(DialogInterface dialog) {
                                       // Closing the text dialog any way but the finish button
                                       // still stores non-empty text as the voice value. Only
                                       // ".amr" values count as voice files at commit.
                                       if(mEt.getText().length()>0){
                                           mLocalMedia.get(pos).setVoice(mEt.getText().toString().trim());
                                       }
                                   }
                               });
                               tv_finish.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       // A blank or all-space note just closes the dialog without
                                       // changing the row's icons.
                                       if(mEt.getText().toString().trim().equals("")){
                                           writeDialog.dismiss();
                                       }else{
                                           // The note goes into the voice URL field, which
                                           // uploadPhoto reads as this photo's description.
                                           mLocalMedia.get(pos).setVoiceUrl(mEt.getText().toString().trim());
                                           // Swapping to the voice icon marks the row as having a
                                           // note; the same swap follows a saved recording.
                                           holder.iv_write.setVisibility(View.GONE);
                                           holder.iv_voice.setVisibility(View.VISIBLE);
                                           writeDialog.dismiss();}
                                   }
                               });

                               mEt.addTextChangedListener(new TextWatcher() {
                                   @Override
                                   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                   }

                                   @Override
                                   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                   }

                                   @Override
                                   public void afterTextChanged(Editable editable) {
                                       if(editable !=null&&(!editable.toString().equals(""))){
                                           // Counts down only while the text is 1 to 50
                                           // characters; for example 12 characters show 38. Once
                                           // the text is cleared or goes past 50 the label keeps
                                           // its last value.
                                           if(editable.length()<=50){
                                               mTvNum.setText((50-editable.length())+"");
                                           }
                                       }
                                   }
                               });
                             break;
                           case 1:
                               // Voice dialog: one tap on the microphone starts a ten second
                               // recording, and stopping it in any way saves the file path on this
                               // row.
                               ViewGroup customView = (ViewGroup) View.inflate(mImgShow.getContext(), R.layout.photo_voice_view, null);
                               ConfigBean bean=StyledDialog.buildCustom(customView, Gravity.CENTER);
                                final Dialog dialog=bean.show();
                               TextView mTvClose = ButterKnife.findById(customView, R.id.tv_close);
                                TextView mTvFinish = ButterKnife.findById(customView, R.id.tv_finish);
                               dialog.setCancelable(true);
                               dialog.setCanceledOnTouchOutside(true);
                                micImage = (ImageView) customView.findViewById(R.id.mic_image);
                               ImageView mIvStop = (ImageView) customView.findViewById(R.id.mic_image_play);
                               ImageView mIvPlay = (ImageView) customView.findViewById(R.id.mic_image_stop);
                               ImageView mIvWave = (ImageView) customView.findViewById(R.id.mic_image_wave);
                               // The progress ring is set full to 60 below and is not changed
                               // again in this method.
                               roundProgressBar = ButterKnife.findById(customView, R.id.roundProgressBar);

                                mTvClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                mTvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Calling onFinish directly stops the recorder and stores
                                        // its path at once; cancel then stops further ticks.
                                        // countDownTimer is assigned further down in this same
                                        // block, which finishes before the dialog can deliver any
                                        // click.
                                        countDownTimer.onFinish();
                                        countDownTimer.cancel();
                                        dialog.dismiss();

                                        if (voiceRecorder != null) {
                                            // stopRecoding returns the recording's length; only a
                                            // positive length with a file path is stored as this
                                            // row's voice.
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(View.VISIBLE);
                                               holder.iv_write.setVisibility(View.GONE);
                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }

                                        }
                                    }
                                });
                                // The recorder reports the microphone level to micImageHandler,
                                // which redraws micImage.
                                voiceRecorder = new EaseVoiceRecorder(micImageHandler);
                                // Counts down TIME in INTERVAL steps; when it runs out, onFinish
                                // stops and saves the recording, so a take never runs past ten
                                // seconds.
                                countDownTimer = new CountDownTimer(TIME, INTERVAL) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Whole seconds left, rounded down; with 7400 ms left,
                                        // time is 7.
                                        long time = millisUntilFinished / 1000;
                                        // With time 7, cusTime is 11 - 7 = 4, the value onFinish
                                        // later shows as the elapsed time.
                                        cusTime=11 - time % 60;
                                            // Minutes are fixed at 00 because a take never exceeds
                                            // ten seconds; with time 7 the label reads "00:07".
                                            String name = String.format("%02d:%02d", 00, time % 60);
                                        mTvTime.setText(name);
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (voiceRecorder != null) {
                                            // Shows the play icon and hides the wave, returning
                                            // the dialog to its idle look.
                                            mIvPlay.setVisibility(View.VISIBLE);
                                            mIvWave.setVisibility(View.GONE);
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(View.VISIBLE);
                                                holder.iv_write.setVisibility(View.GONE);
                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }

                                            // cusTime is not zero padded, so a value of 4 shows as
                                            // "00:4".
                                            mTvTime.setText(("00:"+cusTime));
                                        }
                                    }
                                };

                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Runs on every way the dialog closes, whether by close,
                                        // finish, wave, back press or outside touch, so a running
                                        // recording is always stopped and, if it has length,
                                        // saved.
                                        countDownTimer.onFinish();
                                        countDownTimer.cancel();
                                        dialog.dismiss();
                                        if (voiceRecorder != null) {
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(View.VISIBLE);
                                                holder.iv_write.setVisibility(View.GONE);
                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }

                                        }

                                    }
                                });

                                // Ring maximum and progress are both 60, so it starts drawn full.
                                roundProgressBar.setMax(60);
                                roundProgressBar.setProgress(60);
                                mRl = ButterKnife.findById(customView, R.id.rl);
                                mTvTime = ButterKnife.findById(customView, R.id.tv_time);
                                micImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel and onFinish first stop and save any earlier
                                        // take, then start restarts the ten second countdown for
                                        // the new one.
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                        countDownTimer.start();
                                        micImage.setVisibility(View.GONE);
                                        mIvWave.setVisibility(View.VISIBLE);
                                        mIvPlay.setVisibility(View.GONE);
                                        try {
                                            // A chat voice clip that is still playing is stopped
                                            // before the microphone is opened.
                                            EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(mImgShow.getContext());
                                            if (player.isPlaying())
                                                player.stop();
                                            startRecording();
                                        } catch (Exception e) {
                                            voiceRecorder.stopRecoding();
                                            LogUtils.i("e===" + e.toString());
                                        }
                                    }
                                });

                                // The wave icon is shown while recording; tapping it stops, saves
                                // and closes the dialog.
                                mIvWave.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        mIvWave.setVisibility(View.GONE);
                                        mIvPlay.setVisibility(View.VISIBLE);
                                        countDownTimer.onFinish();
                                        countDownTimer.cancel();
                                        dialog.dismiss();
                                        if (voiceRecorder != null) {
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(View.VISIBLE);
                                                holder.iv_write.setVisibility(View.GONE);
                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }

                                        }
                                    }
                                });

                                // Stops the countdown and recording but keeps the dialog open,
                                // with the play icon shown for a new take.
                                mIvStop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // onFinish already stops and saves the take; the
                                        // stopRecoding call below runs a second stop on the same
                                        // recorder.
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                        mIvPlay.setVisibility(View.VISIBLE);
                                        try {
                                            EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(mImgShow.getContext());
                                            if (player.isPlaying())
                                                player.stop();
                                            voiceRecorder.stopRecoding();
                                        } catch (Exception e) {
                                            voiceRecorder.stopRecoding();
                                        }

                                    }
                                });

                                mIvPlay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                         // Restarts the countdown and starts a new recording into
                                         // the same recorder.
                                         countDownTimer.start();
                                        try {
                                            EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(mImgShow.getContext());
                                            if (player.isPlaying())
                                                player.stop();
                                            startRecording();
                                        } catch (Exception e) {
                                            voiceRecorder.stopRecoding();
                                            LogUtils.i("e===" + e.toString());
                                        }
                                    }
                                });

                         break;
                       }
                    }
                });
                alertView.show();
                alertView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                });
                alertView.setCancelable(true);
            }

            @Override
            public void onItemDescribeClick(ImageShowPickerAdapter.ViewHolder holder, View view, int position) {
                LogUtils.i("write==="+position);
                // Tapping the describe icon only swaps it for the write icon; the note itself is
                // entered through onItemWriteClick.
                holder.iv_write.setVisibility(View.VISIBLE);
                holder.iv_describe.setVisibility(View.GONE);

            }

            @Override
            public void onItemVoiceClick(ImageShowPickerAdapter.ViewHolder holder, View view, int pos) {
               LogUtils.i("write==="+pos);
                // The maximum music volume is read into maxStreamVolume; playback below uses a
                // fixed half volume instead.
                mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                maxStreamVolume = mAudioManager .getStreamMaxVolume (AudioManager.STREAM_MUSIC);
                try
                {
                    // The player of an earlier tap is released before the next one plays.
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try
                    {
                        // The guard reads the recorder's latest path, while the source played is
                        // this row's own voice value. If no voice dialog has opened yet,
                        // voiceRecorder is null and the outer catch prints the exception.
                        if (voiceRecorder.getVoiceFilePath() != null) {
                            // prepare runs synchronously before start. If setDataSource or prepare
                            // throws IOException, for example on a typed note that is not a file
                            // path, the empty catch swallows it and nothing plays.
                            mediaPlayer.setDataSource(mLocalMedia.get(pos).getImageShowPickerVoice());
                            mediaPlayer.setVolume(0.5f,0.5f);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                    }
                    catch (IOException e)
                    {
                    }

                }

                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Created on the main thread, so it handles the recorder's messages there and may touch views.
     * msg.what must be a valid index into micImages.
     */
    @SuppressLint("HandlerLeak")
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // micImages is filled in initData, which runs with each pick, before any photo can
            // have a recording.
            micImage.setImageDrawable(micImages[msg.what]);
        }
    };

    public void startRecording(){
        // Recording needs external storage; without it a toast is shown and nothing starts.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();

        } else {

            try {
                // voiceRecorder must already exist, which the voice dialog ensures before any of
                // its buttons can call this.
                voiceRecorder.startRecording(this);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed start discards the partial file so a later stop does not save it.
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
                Toast.makeText(this,R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void setPhoto(){
        // Bottom sheet offering camera or gallery; either choice appends its result to the
        // existing photos.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.check_photo, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("上传图片");

        // Camera route: selectImg(false).
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectImg(false, UploadTakePhotoActivity.this);
            }
        });
        // Gallery route: selectImg(true).
        view.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectImg(true, UploadTakePhotoActivity.this);



            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    //申请权限
    private void requestPermission() {

        // Storage comes first and camera second; onRequestPermissionsResult checks the two results
        // by those positions.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);

    }

    /**
     * Tapping the album name field or the arrow opens the same title picker; commit starts the
     * upload chain.
     */
    @OnClick({R.id.iv_back, R.id.et_album_name, R.id.iv_select_album,R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_album_name:
                // Until the album list has loaded with at least one album, taps on the name field
                // do nothing.
                if(mAlbumStr==null||mAlbumStr.length==0){
                    return;
                }


                    final OptionPicker picker = new OptionPicker(this, mAlbumStr);
                    // The picker opens on the first title rather than on the one already in the
                    // field.
                    picker.setSelectedIndex(0);
                    picker.setDividerColor(Color.parseColor("#888888"));
                    picker.setTopLineColor(Color.WHITE);
                    picker.setDividerRatio(1);
                    picker.setTopBackgroundColor(Color.parseColor("#EEEFF0"));
                    picker.setTextColor(Color.BLACK);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Only the title is written; commit later turns it back into an album
                            // id by title match.
                            mEtAlbumName.setText(item);
                        }
                    });
                    picker.show();

                break;
            case R.id.iv_select_album:
                if(mAlbumStr==null||mAlbumStr.length==0){
                    return;
                }

                    // Same picker as for the name field, reached from the arrow icon.
                    final OptionPicker picker1 = new OptionPicker(this, mAlbumStr);
                    picker1.setSelectedIndex(0);
                    picker1.setDividerColor(Color.parseColor("#888888"));
                    picker1.setTopLineColor(Color.WHITE);
                    picker1.setDividerRatio(1);
                    picker1.setTopBackgroundColor(Color.parseColor("#EEEFF0"));
                    picker1.setTextColor(Color.BLACK);
                    picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            mEtAlbumName.setText(item);
                        }
                    });
                    picker1.show();

                break;
            case R.id.btn_commit:
                // Validates photos and album, uploads voice recordings if any, then photos, then
                // posts the batch.
                uploadDescribeFile();

                break;
            default:
                break;
        }
    }

    private void uploadPhoto() {
        mload.show();
        // Only reached after uploadDescribeFile has checked that there are photos and an album
        // list.
        if(mLocalMedia.size()>0){
            mUploadSuccess = new ArrayList<>();
                    if (albumList.size() >= 1) {
                        for (int i = 0; i < albumList.size(); i++) {
                            // Title match is exact and the last matching album wins when two share
                            // a title.
                            if (mEtAlbumName.getText().toString().equals(albumList.get(i).title)) {
                                albumId = albumList.get(i).id;
                            }
                        }
                        // One slot per photo, filled by index as uploads finish, so the batch
                        // keeps grid order even though callbacks arrive out of order.
                        final String[] urls = new String[mLocalMedia.size()];
                        for (int i = 0; i < mLocalMedia.size(); i++) {
                            final int finalI = i;
                            // Uploads the photo's own path; each upload reports back separately
                            // through this listener.
                            UploadImgModel.asyncUpload(this, mLocalMedia.get(i).getImageShowPickerUrl(), new UploadImgModel.UploadListener() {
                                @Override
                                public void onSuccess(String url) {

                                    mUploadSuccess.add(url);
                                    urls[finalI] = url;

                                    // Uploads finish in any order, so the batch is built once the
                                    // success count equals the number of photos; urls keeps each
                                    // url at its photo's position.
                                    if ((mUploadSuccess.size() == mLocalMedia.size()) && albumId != -1) {

                                        list.clear();
                                        try {
                                            // At this point mUploadSuccess has one entry per
                                            // photo, so j walks every photo.
                                            for (int j = 0; j < mUploadSuccess.size(); j++) {
                                                BatchUploadRequestBean bb = new BatchUploadRequestBean();
                                                // If user_id is missing or not a number,
                                                // Integer.valueOf throws, the catch below logs it,
                                                // and batch_photos still posts the entries added
                                                // before the throw.
                                                bb.userId = Integer.valueOf(App.sp.getString("user_id", ""));
                                                bb.title = "";
                                                // Holds either a typed note from the finish button
                                                // or the URL written in uploadDescribeFile after a
                                                // voice file upload, so a recorded note is sent as
                                                // its URL.
                                                String note = mLocalMedia.get(j).getImageShowPickerVoiceUrl();
                                                bb.description = note != null ? note : mEtAlbumDescribe.getText().toString();
                                                bb.url = urls[j];
                                                bb.albumId = albumId;
                                              // list is cleared above, so a second commit sends
                                              // only its own entries.
                                              list.add(bb);

                                            }
                                        }catch (Exception e){
                                            LogUtils.i("e==="+e.toString());
                                        }


                                        // A photo without a note of its own takes the describe
                                        // field's text, and title is always sent empty.
                                        batch_photos(list);
                                    }

                                }

                                @Override
                                public void onFile(String msg) {
                                    // A failed photo keeps the success count below the photo
                                    // count, so the batch post is never made for this commit,
                                    // though other uploads still report back.
                                    mload.dismiss();
                                    ToastUtils.show(UploadTakePhotoActivity.this, "上传失败");
                                }
                            });
                        }

                    }

                }
    }

    public void createAlbumSuccess(Album album){
        // Shows the server's message from the album creation reply.
        ToastUtils.show(this, album.message);
    }

    public void batchPhotoSuccess(BatchPhotoBean batchPhotoBean){
    // The loading dialog closes on any reply; only code 200 counts as success.
    mload.dismiss();
        if(batchPhotoBean.code==200) {
            ToastUtils.show(this, batchPhotoBean.message);
            // Both events go out through EventBus to any registered subscriber before the screen
            // closes.
            EventBus.getDefault().post(new LoginSynEvent());
            EventBus.getDefault().post(new RefreshAlbumEvent());
            finish();
        }
    }

    @SuppressLint("NewApi")
    public void showAlbumContent(MyAlbumsBean myAlbumsBean,int page){
        // An empty account leaves albumList and mAlbumStr unset, so commit stops at the
        // choose-album toast.
        if(myAlbumsBean.data.totalRow>=1){
            albumList = myAlbumsBean.data.dataList;
            // Titles copied by index so mAlbumStr[i] is the title of albumList.get(i).
            mAlbumStr=new String[myAlbumsBean.data.dataList.size()];
            for(int i = 0;i<mAlbumStr.length;i++){
                mAlbumStr[i]=myAlbumsBean.data.dataList.get(i).title;
            }

        }

    }

    public void selectImg(boolean flag,Context mContext){
        PictureSelectionModel selectionModel ;
        // true opens the gallery, false the camera; both paths use the settings below.
        if(flag){
            selectionModel =PictureSelector.create(this).openGallery(PictureMimeType.ofImage());

        }else{
            selectionModel =PictureSelector.create(this).openCamera(PictureMimeType.ofImage());
        }
        // Multiple selection, up to 9 per pick, with system compression on so each result has the
        // compressed path read in onActivityResult. The result returns with CHOOSE_REQUEST.
        selectionModel
                .selectionMode(PictureConfig.MULTIPLE)
                .imageSpanCount(3)
                .maxSelectNum(9)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)  // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/MoreCare") // 自定义拍照保存路径
                .enableCrop(false)
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 系统自带压缩
                .compressGrade(3)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }


    public void albums(String categoryId, String description,boolean isPrivate,boolean isShow,String title){

        // The bean created here is replaced by initdata's, which carries the given values and the
        // stored user id.
        AlbumRequestBean albumRequestBean = new AlbumRequestBean();
        albumRequestBean=initdata(categoryId,description,isPrivate,isShow,title, App.sp.getString("user_id",""));
        Gson gson=new Gson();
        String route=gson.toJson(albumRequestBean);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), route);

        // Posted as JSON on the io scheduler; the reply is handled on the main thread, and errors
        // are ignored.
        GankClient.getPostRoutRetrofitInstance().album(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Album>() {
            @Override
            public void call(Album album) {
                createAlbumSuccess(album);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * The whole batch is posted as one JSON array. A network or server error closes the loading
     * dialog and says the upload failed.
     */
    public void batch_photos(List<BatchUploadRequestBean> list){
        // Serialises the list field's entries as they stand at the time of the call.
        Gson gson=new Gson();
        String route=gson.toJson(list);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), route);

        // Network work runs on the io scheduler and the reply is delivered on the main thread,
        // where batchPhotoSuccess touches views.
        GankClient.getPostRoutRetrofitInstance().batch_photos(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BatchPhotoBean>() {
            @Override
            public void call(BatchPhotoBean batchPhotoBean) {
                batchPhotoSuccess(batchPhotoBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mload.dismiss();
                ToastUtils.show(UploadTakePhotoActivity.this, "上传失败");
            }
        });
    }

    /**
     * Copies each argument into a new request bean with the same field names.
     */
    private AlbumRequestBean initdata(String categoryId, String description,boolean isPrivate,boolean isShow,String title,String userId){
        AlbumRequestBean albumRequestBean = new AlbumRequestBean();
        albumRequestBean.categoryId = categoryId;
        albumRequestBean.description = description;
        albumRequestBean.isPrivate = isPrivate;
        albumRequestBean.isShow = isShow;
        albumRequestBean.title = title;
        albumRequestBean.userId = userId;
        return albumRequestBean;
    }

    @SuppressLint("NewApi")
    public void myalbums(boolean hasPhotos, int page){
       // Runs on the io scheduler, handled on the main thread. A failure is ignored, leaving
       // mAlbumStr null, so the pickers do nothing and commit reports that no album is chosen.
       GankClient.getGankRetrofitInstance().myalbums(hasPhotos,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyAlbumsBean>() {
           @Override
           public void call(MyAlbumsBean myAlbumsBean) {

               showAlbumContent(myAlbumsBean,page);
           }
       }, new Action1<Throwable>() {
           @Override
           public void call(Throwable throwable) {

           }
       });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start and unregistered only in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Frees the last voice preview player, if one was created.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Commit entry point. It needs photos, the album list from myalbums and a name matching one of
     * its albums; without them the loading dialog closes again with a message and nothing is
     * uploaded.
     */
    private void uploadDescribeFile(){
        // The label is set before the checks, and each failing check closes the dialog again.
        mload.show();
        mload.getTv_load_dialog().setText("正在上传...");
        if(mLocalMedia.size()>0){
            mUploadVoiceSuccess = new ArrayList<>();
            // A null albumList means the album request has not answered or found no albums.
            if (albumList != null && albumList.size() >= 1) {
                // Reset so a title matched on an earlier commit cannot carry over when the field
                // no longer matches.
                albumId = -1;
                for (int i = 0; i < albumList.size(); i++) {
                    if (mEtAlbumName.getText().toString().equals(albumList.get(i).title)) {
                        albumId = albumList.get(i).id;
                    }
                }
                // Example: three photos where rows 0 and 2 hold recorded ".amr" paths and row 1
                // holds text gives voiceFile = 2.
                voiceFile = 0;
                for(int b=0;b<mLocalMedia.size();b++){
                    if(mLocalMedia.get(b).getImageShowPickerVoice()!=null&&mLocalMedia.get(b).getImageShowPickerVoice().endsWith(".amr")){
                        voiceFile++;
                    }
                }

                if(albumId == -1){
                    mload.dismiss();
                    ToastUtils.show(this, "请选择相册");
                }else if(voiceFile==0){
                    uploadPhoto();
                }else{
                    for (int i = 0; i < mLocalMedia.size(); i++) {
                        // Only recorded voice files (".amr") are uploaded, and only they are
                        // counted in voiceFile; a text note goes up as it is.
                        if(mLocalMedia.get(i).getImageShowPickerVoice()!=null&&(!mLocalMedia.get(i).getImageShowPickerVoice().equals(""))&&
                                (mLocalMedia.get(i).getImageShowPickerVoice().endsWith(".amr"))){
                            final int finalI = i;
                            // Each voice file is uploaded separately; finalI ties the returned URL
                            // to its own row.
                            UploadImgModel.asyncUploadDescribe(this, mLocalMedia.get(i).getImageShowPickerVoice(), new UploadImgModel.UploadListener() {
                            @Override
                            public void onSuccess(String url) {

                                mUploadVoiceSuccess.add(url);
                                // The uploaded URL replaces the row's voice URL, which uploadPhoto
                                // sends as that photo's description.
                                mLocalMedia.get(finalI).setVoiceUrl(url);
                                LogUtils.i("mUploadVoiceSuccess.size()==="+mUploadVoiceSuccess.size());
                                LogUtils.i("voiceFile==="+voiceFile);


                                // Photo upload begins only once the count of voice URLs equals
                                // voiceFile and an album title matched. If one voice upload fails,
                                // onFile says so and this stage never starts.
                                if ((mUploadVoiceSuccess.size() == voiceFile )&& albumId != -1) {

                                    uploadPhoto();
                                    for(int c=0;c<mLocalMedia.size();c++){
                                        LogUtils.i("file==="+mLocalMedia.get(c).getImageShowPickerVoiceUrl());
                                    }

                                }
                            }

                            @Override
                            public void onFile(String msg) {
                                mload.dismiss();
                                ToastUtils.show(UploadTakePhotoActivity.this, "上传失败");
                            }
                        });
                        }

                    }

                }



            }else{
                mload.dismiss();
                ToastUtils.show(this, "请选择相册");
            }


        }else{
            // No photos: the dialog closes and the user is asked to add one.
            mload.dismiss();
            ToastUtils.show(this, "请添加照片");
        }

    }

}

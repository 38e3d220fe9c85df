/*
 * Lets the user pick photos, attach a typed or recorded note to each, choose an album by its title
 * and upload everything as one batch. The picker view and its adapter callbacks keep mLocalMedia,
 * the per-image list, lined up with what is on screen, and the note dialogs write into its
 * entries. On commit, voice files are uploaded first and their returned urls are stored back on
 * the images. Then every image is uploaded, and once all of them report success one batch request
 * goes to the presenter. The presenter supplies albums through showAlbumContent, which must arrive
 * before a commit can match an album, and batchPhotoSuccess closes the activity.
 */
package cn.com.obrelio.ui.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.UploadImgModel;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.ImageBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;
import cn.com.obrelio.ui.presenter.contract.UploadPhotoContract;
import cn.com.obrelio.ui.ui.activitys.UploadPhotoActivity;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.Preconditions;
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
import com.hyphenate.easeui.model.EaseVoiceRecorder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;
import com.yzs.imageshowpickerview.ImageShowPickerAdapter;
import com.yzs.imageshowpickerview.ImageShowPickerBean;
import com.yzs.imageshowpickerview.ImageShowPickerListener;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Works only inside UploadPhotoActivity, because mContext is cast to that class to read the
 * intent, request permissions and finish the screen.
 */
public class UploadPhotoView extends RootView<UploadPhotoContract.Presenter> implements UploadPhotoContract, RadioGroup.OnCheckedChangeListener, UploadPhotoContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.it_picker_view)
    ImageShowPickerView mImgShow;
    @BindView(R.id.et_album_name)
    EditText mEtAlbumName;
    @BindView(R.id.et_album_describe)
    EditText mEtAlbumDescribe;
    @BindView(R.id.iv_select_album)
    ImageView mIvSelectAlbum;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    /**
     * Points at the counter label of the text dialog opened most recently; each new text dialog
     * replaces it.
     */
    private TextView mTvNum;
    private List<ImageBean> mLocalMedia;
    private String[] mAlbumStr;
    private LoadingDialog mload;

    /**
     * Reused batch payload that is cleared and refilled once all images of a commit have uploaded,
     * then handed to the presenter in a single call.
     */
    List<BatchUploadRequestBean> list;
    /**
     * Urls returned by image uploads, in the order the callbacks arrive. Its size reaching the
     * image count is the signal to build the batch.
     */
    private List<String> mUploadSuccess;
    /**
     * Albums from the last showAlbumContent that had at least one row; null until then, which
     * blocks every commit.
     */
    private List<MyAlbumsBean.DataBean.DataListBean> mAlbums;
    private static final int REQUEST_PERMISSION = 2;
    /**
     * Recreated each time the voice dialog opens, so it always refers to the recorder of the
     * latest dialog; playback and every stop call go through this field.
     */
    protected EaseVoiceRecorder voiceRecorder;
    /**
     * Reassigned each time a voice dialog opens, so the handler animates whichever dialog was
     * opened last.
     */
    protected ImageView micImage;
    // 按录音回调切换麦克风动画帧
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is used directly as an index into micImages, so the recorder may only send
            // values smaller than that array's length.
            micImage.setImageDrawable(micImages[msg.what]);
        }
    };
    /**
     * Loaded once in initData, before any voice dialog can post frames to the handler.
     */
    protected Drawable[] micImages;
    private TextView mTvTime;
    private RoundProgressBar roundProgressBar;
    private RelativeLayout mRl;
    private int voiceFile = 0;
    /**
     * -1 means no album title matched; uploadDescribeFile resets it on each commit and then sets
     * it from the typed title.
     */
    private int albumId = -1;
    /**
     * Urls returned by voice uploads; its size is compared with voiceFile to decide when image
     * upload may begin.
     */
    private List<String> mUploadVoiceSuccess;
    /**
     * Created fresh for each voice dialog; its callbacks stop the recorder and store the file on
     * the tapped image.
     */
    private CountDownTimer countDownTimer;
    private int maxStreamVolume;
    /**
     * Seconds recorded so far, computed in onTick and shown when the countdown finishes.
     */
    private long cusTime = 0;

    /**
     * Maps each image's position in mLocalMedia to the url its upload returned, so the batch pairs
     * urls with images whatever the callback order. Entries from an earlier commit stay until an
     * upload at the same position overwrites them.
     */
    private Map<Integer, String> desMap = new HashMap<Integer, String>() {
        {

        }
    };

    public UploadPhotoView(Context context) {
        super(context);
    }

    public UploadPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
    }

    @Override
    protected void getLayout() {
        // Called by RootView to inflate the layout into this view; the @BindView fields refer to
        // views in that layout.
        inflate(mContext, R.layout.activity_upload_photo_view, this);
    }

    @Override
    protected void initView() {
        titleName.setText("上传");
        // The loading dialog and the batch list are created before initData, because later commits
        // and callbacks use both without null checks.
        mload = new LoadingDialog(mContext, R.style.TranslucentTheme);
        list = new ArrayList<>();
        PackageManager localPackageManager = mContext.getPackageManager();
        boolean permission1 = localPackageManager.checkPermission(Manifest.permission.CAMERA, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean permission2 = localPackageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // && binds tighter than ||, so this reads as (Android M or later and no camera) or no
        // storage. Missing storage asks for both permissions on any version, while missing camera
        // alone asks only from M on.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!permission1) || (!permission2)) {
            requestPermission();
        }
        // Runs whether or not permission was granted; the request answer goes to the activity.
        initData();
    }

    private void initData() {
        micImages = Utils.micImages(getResources());


        // Starts with an empty list. Images arrive later through showImg, which rebinds
        // mLocalMedia and the picker data to the new list object.
        List<ImageBean> localMedia = new ArrayList<>();
        showImg(localMedia);

    }

    /**
     * Replaces mLocalMedia with the given list and rebuilds the picker around it. The callbacks
     * installed here edit that list by position, so the picker's item order and mLocalMedia must
     * stay the same.
     */
    public void showImg(List<ImageBean> localMedia) {
        mLocalMedia = localMedia;
        mImgShow.setImageLoaderInterface(new Loader());
        mImgShow.setNewData(localMedia);
        mImgShow.setShowAnim(true);
        mImgShow.setShowWrite(true);
        mImgShow.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int i) {
                // Opens the image selector through the presenter with true; the selected images
                // are expected to come back through showImg.
                setPhoto();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int i, int i1) {

            }

            @Override
            public void delOnClickListener(int i, int i1) {
                // Removes by position so mLocalMedia stays aligned with the picker items; every
                // later step indexes both by the same position.
                mLocalMedia.remove(i);
            }

            @Override
            public boolean delLongOnClickListener(List<ImageShowPickerBean> list, int i, int i1) {
                return false;
            }

            @Override
            public void dissBackgroundOnClickListener(int i, int i1) {

            }

            @Override
            public void subDelList(List<ImageShowPickerBean> list, int i, int i1) {

            }
        });

        mImgShow.show();
        // The adapter listener carries the per-image actions: the write icon opens the note menu,
        // the describe icon reveals the write icon, and the voice icon plays the stored note.
        mImgShow.getAdapter().setmOnItemListener(new ImageShowPickerAdapter.ViewHolder.OnItemListener() {
            @Override
            public void onItemLongClick(android.view.View view, int i) {

            }

            @Override
            public void onIvBackItemClick(android.view.View view, int i) {

            }

            @Override
            public void addOnClickListener(int i) {
            }

            @Override
            public void gotoPhotoActivity(int i) {

            }

            @Override
            public void onItemWriteClick(ImageShowPickerAdapter.ViewHolder holder, android.view.View view, final int pos) {

                LogUtils.i("write===" + pos);
                // Action sheet with two entries: position 0 opens the text note dialog and
                // position 1 opens the voice recording dialog; cancel does nothing.
                AlertView alertView = new AlertView("请选择", null, "取消", null, new String[]{"设置文字描述", "设置语音描述"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int po) {
                        switch (po) {
                            case 0:
                                // 普通对话框
                                ViewGroup customView = (ViewGroup) inflate(mContext, R.layout.photo_write_view, null);
                                ConfigBean writeBean = StyledDialog.buildCustom(customView, Gravity.CENTER);
                                final Dialog writeDialog = writeBean.show();
                                writeDialog.setCancelable(true);
                                writeDialog.setCanceledOnTouchOutside(true);

                                writeBean.setNeedSoftKeyboard(true);
                                mTvNum = ButterKnife.findById(customView, R.id.tv);
                                TextView tv_close = ButterKnife.findById(customView, R.id.tv_close);
                                TextView tv_finish = ButterKnife.findById(customView, R.id.tv_finish);
                                final EditText mEt = ButterKnife.findById(customView, R.id.et);
                                tv_close.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        writeDialog.dismiss();
                                    }
                                });
                                // Runs on every way the dialog closes, including the close button
                                // and a tap outside, so non-empty typed text is stored with
                                // setVoice even if finish was never pressed.
                                writeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        if (mEt.getText().length() > 0) {

                                            mLocalMedia.get(pos).setVoice(mEt.getText().toString().trim());
                                        }
                                    }
                                });
                                tv_finish.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        if (mEt.getText().toString().equals("")) {
                                            writeDialog.dismiss();
                                        } else {
                                            // The text goes to setVoiceUrl here, and the dismiss
                                            // below then passes it to setVoice through the
                                            // listener above, so a finished text note sets both.
                                            mLocalMedia.get(pos).setVoiceUrl(mEt.getText().toString().trim());


                                            holder.iv_write.setVisibility(android.view.View.GONE);
                                            holder.iv_voice.setVisibility(android.view.View.VISIBLE);

                                            writeDialog.dismiss();
                                        }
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
                                        // Shows the characters left. With 12 typed the label reads
                                        // 38. An empty field or one longer than 50 leaves the
                                        // label at its last value.
                                        if (editable != null && !editable.toString().equals("") && editable.length() <= 50) {
                                            mTvNum.setText((50 - editable.length()) + "");
                                        }

                                    }
                                });


                                break;
                            case 1:
                                // Voice note dialog: tapping the mic starts a ten-second
                                // recording, and the wave, finish, close and dismiss paths all
                                // stop it and store the file path on the tapped image.
                                ViewGroup customView1 = (ViewGroup) inflate(mContext, R.layout.photo_voice_view, null);
                                ConfigBean voiceBean = StyledDialog.buildCustom(customView1, Gravity.CENTER);
                                final Dialog dialog = voiceBean.show();
                                TextView mTvClose = ButterKnife.findById(customView1, R.id.tv_close);
                                TextView mTvFinish = ButterKnife.findById(customView1, R.id.tv_finish);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                micImage = customView1.findViewById(R.id.mic_image);
                                final ImageView mIvStop = customView1.findViewById(R.id.mic_image_play);
                                final ImageView mIvPlay = customView1.findViewById(R.id.mic_image_stop);
                                final ImageView mIvWave = customView1.findViewById(R.id.mic_image_wave);
                                // The progress bar is set to 60 of 60 below and is not changed
                                // again in this dialog.
                                roundProgressBar = ButterKnife.findById(customView1, R.id.roundProgressBar);
                                mTvClose.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        dialog.dismiss();
                                    }
                                });
                                mTvFinish.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        // onFinish is called directly so the recorder stops and
                                        // the views switch at once; cancel then stops any further
                                        // ticks from the running countdown.
                                        countDownTimer.onFinish();
                                        countDownTimer.cancel();
                                        dialog.dismiss();
                                        if (voiceRecorder != null) {
                                            // 停止录音
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            // The path is stored only when the recorder reports a
                                            // length above zero and has a file, so an empty or
                                            // failed take leaves the image's note unchanged.
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(android.view.View.VISIBLE);
                                                holder.iv_write.setVisibility(android.view.View.GONE);

                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }
                                        }

                                    }
                                });


                                // The recorder posts its level frames to micImageHandler, which
                                // swaps the mic image drawable.
                                voiceRecorder = new EaseVoiceRecorder(micImageHandler);
                                // Counts down TIME (10000 ms) in steps of INTERVAL (1000 ms);
                                // onFinish also runs automatically when the ten seconds run out,
                                // ending the take.
                                countDownTimer = new CountDownTimer(TIME, INTERVAL) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        final long secondsRemaining = millisUntilFinished / 1000L;
                                        // With 7400 ms left, secondsRemaining is 7, cusTime
                                        // becomes 4 and the label reads 00:07.
                                        cusTime = 11 - secondsRemaining % 60;
                                        mTvTime.setText("" + String.format("%02d:%02d", secondsRemaining / 60, secondsRemaining % 60));
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (voiceRecorder != null) {
                                            // 停止录音
                                            mIvPlay.setVisibility(android.view.View.VISIBLE);
                                            mIvWave.setVisibility(android.view.View.GONE);

                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(android.view.View.VISIBLE);
                                                holder.iv_write.setVisibility(android.view.View.GONE);

                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());

                                            }
                                            // cusTime is appended without zero padding, so a value
                                            // of 4 shows as 00:4.
                                            mTvTime.setText("00:" + cusTime);
                                        }


                                    }
                                };


                                // Stops and stores the recording on every way the dialog closes,
                                // so a tap outside or the back key still keeps a finished take.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {

                                        countDownTimer.onFinish();
                                        countDownTimer.cancel();
                                        dialog.dismiss();
                                        if (voiceRecorder != null) {
                                            // 停止录音
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {
                                                holder.iv_voice.setVisibility(android.view.View.VISIBLE);
                                                holder.iv_write.setVisibility(android.view.View.GONE);

                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }
                                        }

                                    }
                                });


                                roundProgressBar.setMax(60);
                                roundProgressBar.setProgress(60);
                                mRl = ButterKnife.findById(customView1, R.id.rl);
                                mTvTime = ButterKnife.findById(customView1, R.id.tv_time);
                                // Starts a fresh take: cancel and onFinish end any previous one,
                                // start restarts the ten-second countdown, and voice playback is
                                // stopped before recording begins. A failure to start stops the
                                // recorder and is only logged.
                                micImage.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                        countDownTimer.start();
                                        micImage.setVisibility(android.view.View.GONE);
                                        mIvWave.setVisibility(android.view.View.VISIBLE);
                                        mIvPlay.setVisibility(android.view.View.GONE);
                                        try {
                                            EaseChatRowVoicePlayer voicePlayer = EaseChatRowVoicePlayer.getInstance(mContext);
                                            if (voicePlayer.isPlaying())
                                                voicePlayer.stop();
                                            startRecording();
                                        } catch (Exception e) {
                                            voiceRecorder.stopRecoding();
                                            LogUtils.i("e===" + e.toString());
                                        }


                                    }
                                });
                                // Tapping the wave ends the take early: the countdown is finished
                                // and cancelled, the dialog closes, and the recorder's file path
                                // is stored when its length is above zero.
                                mIvWave.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View v) {
                                        mIvWave.setVisibility(android.view.View.GONE);
                                        mIvPlay.setVisibility(android.view.View.VISIBLE);


                                        countDownTimer.onFinish();
                                        countDownTimer.cancel();
                                        dialog.dismiss();
                                        if (voiceRecorder != null) {
                                            // 停止录音
                                            int len = voiceRecorder.stopRecoding();
                                            LogUtils.i("len2===" + len);
                                            LogUtils.i("len3===" + voiceRecorder.getVoiceFilePath());
                                            if (len > 0 && voiceRecorder.getVoiceFilePath() != null) {

                                                holder.iv_voice.setVisibility(android.view.View.VISIBLE);
                                                holder.iv_write.setVisibility(android.view.View.GONE);

                                                mLocalMedia.get(pos).setVoice(voiceRecorder.getVoiceFilePath());
                                            }
                                        }
                                    }
                                });
                                // Stops the countdown and the recorder but keeps the dialog open,
                                // so the play icon can start a new take.
                                mIvStop.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View v) {
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                        mIvPlay.setVisibility(android.view.View.VISIBLE);
                                        try {
                                            EaseChatRowVoicePlayer voicePlayer = EaseChatRowVoicePlayer.getInstance(mContext);
                                            if (voicePlayer.isPlaying())
                                                voicePlayer.stop();
                                            voiceRecorder.stopRecoding();
                                        } catch (Exception e) {
                                            voiceRecorder.stopRecoding();
                                        }
                                    }
                                });
                                // Restarts the countdown and recording without the cancel and
                                // onFinish step used by the mic icon.
                                mIvPlay.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View v) {
                                        countDownTimer.start();
                                        try {
                                            EaseChatRowVoicePlayer voicePlayer = EaseChatRowVoicePlayer.getInstance(mContext);
                                            if (voicePlayer.isPlaying())
                                                voicePlayer.stop();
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
            public void onItemDescribeClick(ImageShowPickerAdapter.ViewHolder holder, android.view.View view, int position) {
                LogUtils.i("write===" + position);
                holder.iv_write.setVisibility(android.view.View.VISIBLE);
                holder.iv_describe.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onItemVoiceClick(ImageShowPickerAdapter.ViewHolder holder, android.view.View view, final int pos) {
                LogUtils.i("write===" + pos);
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                maxStreamVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                try {
                    // The player of an earlier tap is released before the next one plays.
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();

                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        if (voiceRecorder.getVoiceFilePath() != null) {
                            mediaPlayer.setDataSource(mLocalMedia.get(pos).getImageShowPickerVoice());
                            mediaPlayer.setVolume(0.5f, 0.5f);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }

                    } catch (IOException e) {
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // When the activity was started with the takaPhoto extra, the selector opens at once with
        // false, while the add button passes true.
        if (((UploadPhotoActivity) mContext).getIntent().getStringExtra("takaPhoto") != null) {
            mPresenter.selectImg(false, mContext);
        }
    }

    private void setPhoto() {
        mPresenter.selectImg(true, mContext);
    }


    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(UploadPhotoContract.Presenter presenter) {
        // The presenter must be non-null; every selection and the batch call go through it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {
        // Closes the loading dialog that a commit opened, so a presenter error never leaves it
        // spinning.
        mload.dismiss();
        ToastUtils.show(mContext, errorMsg);
    }

    private void requestPermission() {
        // The answer goes to UploadPhotoActivity's permission callback with request code 2
        // (REQUEST_PERMISSION).
        ActivityCompat.requestPermissions((UploadPhotoActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }

    @OnClick({R.id.iv_back, R.id.et_album_name, R.id.iv_select_album, R.id.btn_commit})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((UploadPhotoActivity) mContext).finish();
                break;
            case R.id.et_album_name:
                // The picker opens only after showAlbumContent has supplied at least one title;
                // before that, taps do nothing.
                if (mAlbumStr != null) {
                    if (mAlbumStr.length != 0) {
                        // The first title is preselected, and picking one writes it into the name
                        // field.
                        OptionPicker pickerRelatives1 = new OptionPicker((Activity) mContext, mAlbumStr);
                        pickerRelatives1.setSelectedIndex(0);
                        pickerRelatives1.setDividerColor(Color.parseColor("#888888"));
                        pickerRelatives1.setTopLineColor(Color.WHITE);
                        pickerRelatives1.setDividerRatio(1.0f);
                        pickerRelatives1.setTopBackgroundColor(Color.parseColor("#EEEFF0"));
                        pickerRelatives1.setTextColor(Color.BLACK);
                        pickerRelatives1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int i, String item) {
                                // The chosen title is what uploadDescribeFile later matches
                                // exactly against the mAlbums titles.
                                mEtAlbumName.setText(item);
                            }
                        });
                        pickerRelatives1.show();
                    }
                }
                break;

            case R.id.iv_select_album:
                if (mAlbumStr != null) {
                    if (mAlbumStr.length != 0) {
                        OptionPicker pickerRelatives = new OptionPicker((Activity) mContext, mAlbumStr);
                        pickerRelatives.setSelectedIndex(0);
                        pickerRelatives.setDividerColor(Color.parseColor("#888888"));
                        pickerRelatives.setTopLineColor(Color.WHITE);
                        pickerRelatives.setDividerRatio(1.0f);
                        pickerRelatives.setTopBackgroundColor(Color.parseColor("#EEEFF0"));
                        pickerRelatives.setTextColor(Color.BLACK);
                        pickerRelatives.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int i, String item) {
                                mEtAlbumName.setText(item);
                            }
                        });
                        pickerRelatives.show();
                    }
                }

                break;
            case R.id.btn_commit:
                // Starts the whole commit chain: voice notes, then images, then the batch request.
                uploadDescribeFile();
                break;

        }
    }

    /**
     * First step of a commit. It checks that there are images and that the typed album matches,
     * counts voice notes, and either uploads the images at once or uploads the voice notes first
     * and lets the last voice success start the image uploads.
     */
    private void uploadDescribeFile() {
        // The loader is shown first; each failing branch below dismisses it, and on success
        // batchPhotoSuccess or showError closes it.
        mload.show();
        mload.getTv_load_dialog().setText("正在上传...");
        // With no images selected, nothing is uploaded and the dialog closes with a message.
        if (mLocalMedia.size() > 0) {

            mUploadVoiceSuccess = new ArrayList<>();
            // mAlbums is set only by showAlbumContent, and only when the server reports at least
            // one album. Until then it is null, nothing is uploaded and the dialog closes with a
            // message.
            if (mAlbums != null && mAlbums.size() >= 1) {
                albumId = -1;
                for (int i = 0; i < mAlbums.size(); i++) {
                    // The album is matched by exact title. If several albums share a title, the
                    // last one wins. If none match, albumId stays -1 and nothing is uploaded.
                    if (mEtAlbumName.getText().toString().equals(mAlbums.get(i).title)) {
                        albumId = mAlbums.get(i).id;
                    }
                }
                // Each recorded voice file (".amr") counts toward voiceFile; a text note goes up as it
                // is. The later completion check compares against this count, so it starts at 0 on
                // each commit.
                voiceFile = 0;
                for (int i = 0; i < mLocalMedia.size(); i++) {
                    if ((mLocalMedia.get(i).getImageShowPickerVoice() != null) && mLocalMedia.get(i).getImageShowPickerVoice().endsWith(".amr")) {
                        voiceFile++;
                    }
                }
                if (albumId == -1) {
                    mload.dismiss();
                    ToastUtils.show(mContext, "请选择相册");
                } else if (voiceFile == 0) {
                    uploadPhoto();
                } else {
                    // A path ending in .amr is never empty, so this loop picks exactly the items
                    // counted above and starts voiceFile uploads.
                    for (int i = 0; i < mLocalMedia.size(); i++) {
                        if ((mLocalMedia.get(i).getImageShowPickerVoice() != null) && !mLocalMedia.get(i).getImageShowPickerVoice().equals("") && mLocalMedia.get(i).getImageShowPickerVoice().endsWith(".amr")) {
                            final int finalI = i;
                            UploadImgModel.asyncUploadDescribe(mContext, mLocalMedia.get(i).getImageShowPickerVoice(), new UploadImgModel.UploadListener() {
                                @Override
                                public void onSuccess(String s) {
                                    mUploadVoiceSuccess.add(s);
                                    // The remote url is stored with setVoiceUrl; uploadPhoto reads
                                    // getImageShowPickerVoiceUrl for each entry's description.
                                    mLocalMedia.get(finalI).setVoiceUrl(s);
                                    LogUtils.i("mUploadVoiceSuccess.size()===" + mUploadVoiceSuccess.size());
                                    LogUtils.i("voiceFile===" + voiceFile);
                                    // Example: three images, two with voice notes, so voiceFile is
                                    // 2. Image upload starts when the second success arrives,
                                    // whichever file finishes first.
                                    if (mUploadVoiceSuccess.size() == voiceFile) {
                                        if (albumId != -1) {
                                            uploadPhoto();
                                            for (int j = 0; j < mLocalMedia.size(); j++) {
                                                LogUtils.i("file===" + mLocalMedia.get(j).getImageShowPickerVoiceUrl());
                                            }


                                        }
                                    }
                                }

                                @Override
                                public void onFile(String s) {
                                    // After a failure the success count cannot reach voiceFile, so
                                    // no image upload starts for this commit.
                                    mload.dismiss();
                                    ToastUtils.show(mContext, "上传失败");
                                }
                            });

                        }
                    }
                }


            } else {
                mload.dismiss();
                ToastUtils.show(mContext, "请选择相册");
            }


        } else {
            mload.dismiss();
            ToastUtils.show(mContext, "请添加照片");
        }

    }

    /**
     * Second step of a commit, reached only after an album matched, so mAlbums is non-null and
     * albumId is set. Each image is uploaded, and the last success builds and sends the batch.
     */
    private void uploadPhoto() {
        if (mLocalMedia.size() > 0) {
            mUploadSuccess = new ArrayList<>();
            if (mAlbums.size() >= 1) {
                for (int i = 0; i < mLocalMedia.size(); i++) {
                    final int finalI = i;
                    // Each image starts its own upload, and its index is captured in finalI so the
                    // callback can record the url under that position.
                    UploadImgModel.asyncUpload(mContext, mLocalMedia.get(i).getImageShowPickerUrl(), new UploadImgModel.UploadListener() {
                        @Override
                        public void onSuccess(String o) {
                            mUploadSuccess.add(o);
                            desMap.put(finalI, o);
                            // The batch request is built only after every image has reported
                            // success. mUploadSuccess fills in the order the callbacks arrive, so
                            // desMap keeps each url by its image's position.
                            if (mUploadSuccess.size() == mLocalMedia.size()) {
                                list.clear();
                                for (int i = 0; i < mUploadSuccess.size(); i++) {
                                    BatchUploadRequestBean bb = new BatchUploadRequestBean();
                                    // The stored user_id must parse as an integer, or
                                    // Integer.valueOf throws NumberFormatException inside the
                                    // upload callback and no batch is sent.
                                    bb.userId = Integer.valueOf(App.sp.getString("user_id", ""));
                                    bb.title = "";
                                    // Each entry carries its own image's note.
                                    bb.description = mLocalMedia.get(i).getImageShowPickerVoiceUrl();


                                    LogUtils.i("description===" + finalI + "===" + bb.description);

                                    // Looking up by i pairs each entry with its own image. If two
                                    // uploads finish in the order 1 then 0, mUploadSuccess is
                                    // [url1, url0], but desMap still gives url0 for entry 0.
                                    bb.url = desMap.get(i);
                                    bb.albumId = albumId;
                                    list.add(bb);
                                }

                                // The entries of this commit alone fill the shared list, which is
                                // then sent in one batch call.
                                mPresenter.batch_photos(list);
                            }

                        }

                        @Override
                        public void onFile(String s) {
                            // A failed image means mUploadSuccess never reaches the image count,
                            // so the batch for this commit is never sent.
                            mload.dismiss();
                            ToastUtils.show(mContext, "上传失败");
                        }
                    });


                }


            }


        }


    }

    @Override
    public void createAlbumSuccess(Album album) {
        // Only shows the server message; the album list is not reloaded here.
        ToastUtils.show(mContext, album.message);
    }

    @Override
    public void batchPhotoSuccess(BatchPhotoBean batchPhotoBean) {
        // Final step of a commit; the loader is closed whatever the code.
        mload.dismiss();
        // Only code 200 refreshes and closes. Any other code leaves the screen open with the
        // images and notes in place, so the user can commit again.
        if (batchPhotoBean.code == 200) {
            // Both events are posted before finish so that subscribers elsewhere can reload their
            // login and album data.
            EventBus.getDefault().post(new LoginSynEvent());
            EventBus.getDefault().post(new RefreshAlbumEvent());
            ToastUtils.show(mContext, batchPhotoBean.message);
            ((UploadPhotoActivity) mContext).finish();
        }

    }

    @Override
    public void showAlbumContent(MyAlbumsBean myAlbumsBean, int pa) {
        // With totalRow 0, mAlbums and mAlbumStr keep their earlier values, so a commit stays
        // blocked until albums exist.
        if (myAlbumsBean.data.totalRow >= 1) {
            // mAlbums and mAlbumStr share positions, so the picker's titles match the albums that
            // uploadDescribeFile searches.
            mAlbums = myAlbumsBean.data.dataList;
            mAlbumStr = new String[myAlbumsBean.data.dataList.size()];
            for (int i = 0; i < mAlbumStr.length; i++) {
                mAlbumStr[i] = myAlbumsBean.data.dataList.get(i).title;
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window attach and is undone in onDetachedFromWindow, so events
        // reach this view only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Releases the last playback player so it does not outlive the view; setting it to null
        // lets the voice icon create a new one later.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Needs an SD card; without one, only a toast is shown and no recording starts, so the later
     * stop calls find no file to store.
     */
    public void startRecording() {
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(mContext, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            voiceRecorder.startRecording(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start discards any partial file so that no broken path gets stored on an
            // image.
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            Toast.makeText(mContext, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Length of one voice take in milliseconds; with INTERVAL this gives ten onTick calls of one
     * second each.
     */
    private final long TIME = 10000;
    private final long INTERVAL = 1000;
    private AudioManager mAudioManager = null;
    private MediaPlayer mediaPlayer;
}

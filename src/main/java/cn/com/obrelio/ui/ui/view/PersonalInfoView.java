/*
 * Shows and edits the signed-in user's profile. setUserInfo fills the inputs and stores the loaded
 * values in the old* fields, which the save step uses whenever an input is left empty. Click
 * handlers change the sex, birthday and avatar, and isMan and newUrl carry those choices to the
 * save step. Save validates the inputs and hands the request to the presenter. When the presenter
 * reports success through setUploadSuccess, a LoginSynEvent is posted and the hosting
 * PersonalInfoActivity is closed. Several paths cast mContext to PersonalInfoActivity, so this
 * view only works with that activity as its context.
 */
package cn.com.obrelio.ui.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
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
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.presenter.contract.PersonalInfoContract;
import cn.com.obrelio.ui.ui.activitys.PersonalInfoActivity;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class PersonalInfoView extends RootView<PersonalInfoContract.Presenter> implements PersonalInfoContract, RadioGroup.OnCheckedChangeListener, PersonalInfoContract.View {
    /**
     * Overwritten with today's date each time the date picker opens, and used only to build the
     * picker's end date.
     */
    private int year, month, day;
    /**
     * Request code passed to requestPermissions, so the activity can match the permission result
     * to this request.
     */
    private static final int REQUEST_PERMISSION = 2;
    private String url = "";
    /**
     * Local path of an image picked through showImg. An empty value means the avatar was not
     * changed.
     */
    private String newUrl = "";
    /**
     * Values copied in setUserInfo. Save sends each one back when the matching input is empty.
     */
    private String oldAvatarUrl = "";
    private String oldBirthday = "";
    private String oldCover = "";
    private String oldLastName = "";
    private String oldNickname = "";
    private String oldSlogan = "";
    /**
     * Sex key parsed in setUserInfo, defaulting to 1. The value 1 selects man and any other value
     * selects woman.
     */
    private int oldDick = 1;
    /**
     * Built in initView and shared by both avatar loads, so a pending or failed load shows the
     * default avatar icon.
     */
    private RequestOptions options;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.et_lastName)
    EditText mEtLastName;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.iv_sex_man)
    ImageView mIvMan;
    @BindView(R.id.iv_sex_woman)
    ImageView mIvWoman;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.civ_icon)
    CircleImageView mCiv;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Current sex choice. The save step turns it into 1 for man and 2 otherwise.
     */
    private boolean isMan = true;

    public PersonalInfoView(Context context) {
        super(context);
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        // Passing this as the root attaches the layout's views as children of this view.
        inflate(mContext, R.layout.activity_personal_info_view, this);
    }

    @Override
    protected void initView() {
        titleName.setText("个人信息");
        options = new RequestOptions()
                .fitCenter()
                .error(R.mipmap.icon_touxiang)
                .placeholder(R.mipmap.icon_touxiang);
        // PackageManager.checkPermission tests whether this package already holds each permission,
        // before any request is made.
        PackageManager pkgManager = mContext.getPackageManager();
        // 读写 sd card 权限
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // 相机权限
        boolean cameraPermission = pkgManager.checkPermission(Manifest.permission.CAMERA, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !cameraPermission || !sdCardWritePermission) {
            requestPermission();
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(PersonalInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @OnClick({R.id.tv_upload, R.id.btn_save, R.id.iv_sex_man, R.id.iv_sex_woman, R.id.tv_date, R.id.rl_back})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_upload: {
                // Bottom sheet with three actions: take_photo calls selectImg(false), photo calls
                // selectImg(true), and cancel only dismisses. Each action dismisses the sheet
                // before calling the presenter.
                final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
                // Inflated with a null root. The view gets its parent only when setContentView
                // adds it to the dialog.
                android.view.View viewPop = LayoutInflater.from(mContext).inflate(R.layout.check_photo, null);
                TextView title = viewPop.findViewById(R.id.tv_title);
                title.setText("上传图片");
                viewPop.findViewById(R.id.take_photo).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                        mPresenter.selectImg(false, mContext);
                    }
                });
                viewPop.findViewById(R.id.photo).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                        mPresenter.selectImg(true, mContext);
                    }
                });
                viewPop.findViewById(R.id.cancel).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(viewPop);
                dialog.show();
                break;
            }
            // Updates only isMan and the two check images. Nothing is sent until Save is pressed.
            case R.id.iv_sex_man:
                isMan = true;
                mIvMan.setImageResource(R.drawable.check_select);
                mIvWoman.setImageResource(R.drawable.check_unselect);
                break;
            case R.id.iv_sex_woman:
                isMan = false;
                mIvMan.setImageResource(R.drawable.check_unselect);
                mIvWoman.setImageResource(R.drawable.check_select);
                break;
            case R.id.tv_date:
                // 选中时间的日期
                Calendar selectedDate = Calendar.getInstance();
                // 起始日期
                Calendar startDate = Calendar.getInstance();
                // Earliest selectable date is 1 January 1917. Calendar months are zero-based, so 0
                // means January.
                startDate.set(1917, 0, 1);
                // 结束日期
                Calendar endDate = Calendar.getInstance();
                // Sets the end date to today. set(year, month, day) leaves the hour, minute and
                // second fields of the Calendar unchanged.
                year = endDate.get(Calendar.YEAR);
                month = endDate.get(Calendar.MONTH);
                day = endDate.get(Calendar.DAY_OF_MONTH);
                endDate.set(year, month, day);
                TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, android.view.View v) {//选中事件回调
                        // The picked date is shown as yyyy-MM-dd, for example 2010-03-26. Save
                        // reads the birthday back from this text.
                        mTvDate.setText(getTime(date));
                    }
                })
                        //年月日时分秒 的显示与否
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(21)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                        .setDecorView(null)
                        .build();
                pvTime.show();
                break;
            case R.id.btn_save:
                // The birthday comes from the date text. Empty text falls back to oldBirthday
                // without a suffix. The hint text becomes empty. Any other text gets a time and
                // offset appended, so "2010-03-26" becomes "2010-03-26T00:00:00.003+08:00".
                String tvDate = mTvDate.getText().toString();
                if (tvDate.equals("")) {
                    tvDate = oldBirthday;
                } else {
                    if (tvDate.equals("如2010-03-26")) {
                        tvDate = "";
                    }
                    if(!tvDate.equals("")){
                        tvDate = tvDate + "T00:00:00.003+08:00";
                    }
                }

                // This screen has no cover input, so the loaded cover is always sent back.
                String cover = oldCover;

                // Only an exactly empty string falls back to the loaded value. Whitespace-only
                // input is sent as typed.
                String trim = mEtLastName.getText().toString();
                if (trim.equals("")) {
                    trim = oldLastName;
                }
                String lastName  = trim;

                String nickNames = etNickName.getText().toString();
                if(nickNames.equals("")){
                    nickNames = oldNickname;
                }
                String nickname  = nickNames;
                String birthday = tvDate;
                // These checks run after the fallbacks, so a toast appears only when both the
                // input and the loaded value are empty or null. The nickname is checked first.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(mContext,"请填写昵称");
                    return;
                }
                if (TextUtils.isEmpty(lastName)) {
                    ToastUtils.show(mContext,"请填写姓名");
                    return;
                }
                String sex;
                // The sex code is sent as an Integer: 1 for man, 2 for woman.
                if(isMan){
                    sex = "1";
                }else {
                    sex = "2";
                }
                // newUrl is set only by showImg. When it is set, the local image is uploaded first
                // and the profile is saved with the returned URL. Otherwise the loaded avatar is
                // sent back.
                if (!newUrl.equals("")) {
                    // Copies captured by the anonymous upload listener.
                    final String finalCover = cover;
                    final String finalBirthday = birthday;
                    final String finalLastName = lastName;
                    final String finalNickname = nickname;
                    // The upload runs asynchronously. On success, the URL it returns replaces the
                    // avatar in the profile request.
                    UploadImgModel.asyncUpload(mContext, newUrl, new UploadImgModel.UploadListener() {
                        @Override
                        public void onSuccess(String url) {
                            // The sex code is recomputed when the upload finishes, so a sex change
                            // made while the upload is pending is the one saved.
                            String sex;
                            if (isMan) {
                                sex = "1";
                            } else {
                                sex = "2";
                            }
                            // The user id is read from shared preferences under "user_id",
                            // defaulting to empty. The last argument is always an empty string.
                            mPresenter.upload(App.sp.getString("user_id", ""), url, finalBirthday, finalCover, finalLastName, finalNickname,Integer.valueOf(sex), "");
                        }

                        // On upload failure nothing is saved, and the user is told so.
                        @Override
                        public void onFile(String errorMessage) {
                            showError("保存失败");
                        }
                    });
                } else {
                    mPresenter.upload(App.sp.getString("user_id", ""), oldAvatarUrl, birthday, cover, lastName, nickname,Integer.valueOf(sex), "");
                }
                break;
            case R.id.rl_back:
                ((PersonalInfoActivity)mContext).finish();
                break;
        }
    }

    @Override
    public void setUserInfo(User user) {
        // Assumes user.data and userProfile are non-null. The cached values become the save
        // fallbacks.
        oldBirthday = user.data.userProfile.birthday;
        oldAvatarUrl = user.data.userProfile.avatarUrl;
        oldLastName = user.data.lastName;
        oldSlogan = user.data.userProfile.slogan;
        oldNickname = user.data.userProfile.nickname;
        oldCover = user.data.userProfile.cover;

        // A missing sex or dictKey defaults to man (1). A key other than 1, such as 2, selects
        // woman. A non-numeric key makes Integer.valueOf throw NumberFormatException.
        if(user.data.userProfile.sex!=null){
            if(user.data.userProfile.sex.dictKey!=null){
                oldDick = Integer.valueOf(user.data.userProfile.sex.dictKey).intValue();
                if (oldDick == 1) {
                    isMan = true;
                    mIvMan.setImageResource(R.drawable.check_select);
                    mIvWoman.setImageResource(R.drawable.check_unselect);
                } else {
                    isMan = false;
                    mIvMan.setImageResource(R.drawable.check_unselect);
                    mIvWoman.setImageResource(R.drawable.check_select);
                }
            }else{
                oldDick = 1;
                isMan = true;
                mIvMan.setImageResource(R.drawable.check_select);
                mIvWoman.setImageResource(R.drawable.check_unselect);
            }
        }else{
            oldDick = 1;
            isMan = true;
            mIvMan.setImageResource(R.drawable.check_select);
            mIvWoman.setImageResource(R.drawable.check_unselect);
        }
        url = user.data.userProfile.avatarUrl;
        // If the user clears this field, save falls back to oldNickname.
        etNickName.setText(user.data.userProfile.nickname);
        Glide.with(mContext).load(user.data.userProfile.avatarUrl).apply(options).into(mCiv);
        // The birthday is shown as formatted by Utils.timeFormate2. Unless this text is empty or
        // the hint, save sends it back with the time suffix appended.
        mTvDate.setText(Utils.timeFormate2(user.data.userProfile.birthday));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    @Override
    public void showImg(String path) {
        // A non-empty path switches Save to the upload-first path. The preview is shown at once.
        newUrl = path;
        Glide.with(mContext).load(path).apply(options).into(mCiv);
    }

    @Override
    public void setUploadSuccess(State state) {
        // Shows the server's message, posts LoginSynEvent to EventBus subscribers, then closes the
        // activity.
        ToastUtils.show(mContext,state.message);
        EventBus.getDefault().post(new LoginSynEvent());
        ((PersonalInfoActivity)mContext).finish();
    }

    /**
     * 动态申请sd卡相机权限
     */
    private void requestPermission() {
        // Both permissions are asked for in one request. This throws ClassCastException if
        // mContext is not a PersonalInfoActivity.
        ActivityCompat.requestPermissions((PersonalInfoActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }


    private String getTime(Date date) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared. It
        // uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregister in onDetachedFromWindow, so EventBus holds
        // this view only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}

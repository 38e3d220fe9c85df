/*
 * Shows the account's nickname and avatar and today's sign-in state, and turns each tap on the
 * page into either a presenter call or a new screen. Setting the presenter asks at once for the
 * sign-in state, and a LoginSynEvent asks again for the account and the state. confirm and
 * setUserInfo put the answers on screen. The sign-in label is the only record here of whether
 * today is signed, and the login check reads the stored token again each time a screen is opened.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.ConfirmSiginBean;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.presenter.contract.MineContract;
import cn.com.obrelio.ui.ui.activitys.AddFriendActivity;
import cn.com.obrelio.ui.ui.activitys.ChangePassWordActivity;
import cn.com.obrelio.ui.ui.activitys.CouponsActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.LoveWelfareActivity;
import cn.com.obrelio.ui.ui.activitys.MiniatureActivity;
import cn.com.obrelio.ui.ui.activitys.MyActivity;
import cn.com.obrelio.ui.ui.activitys.MyCollectActivity;
import cn.com.obrelio.ui.ui.activitys.MyFriendActivity;
import cn.com.obrelio.ui.ui.activitys.MyOrderWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.PersonalFilmActivity;
import cn.com.obrelio.ui.ui.activitys.PersonalInfoActivity;
import cn.com.obrelio.ui.ui.activitys.ServeYouActivity;
import cn.com.obrelio.ui.ui.activitys.ThemeSetActivity;
import cn.com.obrelio.ui.ui.activitys.WalletActivity;
import cn.com.obrelio.ui.ui.activitys.WelfareActivity;
import cn.com.obrelio.ui.ui.activitys.WinningRecordActivity;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的: the user (tap: personal info), today's sign-in (tap: sign in), clear history, and the entries to the user's screens.
 * Without a login every entry but the theme, welfare and clearing history opens the login screen.
 */
public class MineView extends RootView<MineContract.Presenter> implements MineContract.View {
    @BindView(R.id.civ_icon)
    CircleImageView mCiv;
    @BindView(R.id.mine_name)
    TextView mTvName;
    /**
     * Its text, set by confirm, is also read by onClick to decide whether a tap signs in.
     */
    @BindView(R.id.mine_sign_in)
    TextView mTvSignIn;

    public MineView(Context context) {
        super(context);
    }

    public MineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_mine, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        // Null throws NullPointerException before anything is stored; the confirm request follows
        // so the sign-in state is asked for as soon as there is a presenter to ask.
        mPresenter = Preconditions.checkNotNull(presenter);
        mPresenter.confirm();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void confirm(ConfirmSiginBean confirmSiginBean) {
        // data true means today is signed; the false text is the exact string onClick compares
        // against, so the two must stay identical.
        mTvSignIn.setText(confirmSiginBean.data ? "今日已签到" : "今日未签到");
    }

    @Override
    public void setUserInfo(User user) {
        mTvName.setText(user.data.userProfile.nickname);
        // The default avatar shows while loading and also when the URL fails to load.
        Glide.with(mContext).load(user.data.userProfile.avatarUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_touxiang).error(R.mipmap.icon_touxiang))
                .into(mCiv);
    }

    @OnClick({R.id.mine_user, R.id.mine_wallet, R.id.mine_coupons, R.id.mine_activity, R.id.mine_winning,
            R.id.mine_film, R.id.mine_serve_you, R.id.mine_love_welfare, R.id.mine_collect, R.id.mine_miniature,
            R.id.mine_theme, R.id.mine_welfare, R.id.mine_add_friend, R.id.mine_friend, R.id.mine_order, R.id.mine_change_password, R.id.mine_clear_history, R.id.mine_sign_in})
    public void onClick(View view) {
        // Target for the taps that break out of the switch; the cases that return early skip the
        // token check.
        Class<?> screen;
        switch (view.getId()) {
            case R.id.mine_sign_in:
                // A tap on a label that reads already signed, or any other text, does nothing;
                // until confirm answers, the label holds the layout's own text.
                if (mTvSignIn.getText().toString().equals("今日未签到")) {
                    mPresenter.signIn();
                }
                return;
            case R.id.mine_clear_history:
                mPresenter.delAllHistory();
                // The toast appears right after the call, not when the presenter reports the
                // deletion done.
                ToastUtils.show(mContext, "历史记录已清除");
                return;
            // Theme and welfare open even without a token.
            case R.id.mine_theme:
                mContext.startActivity(new Intent(mContext, ThemeSetActivity.class));
                return;
            case R.id.mine_welfare:
                mContext.startActivity(new Intent(mContext, WelfareActivity.class));
                return;
            case R.id.mine_user:
                screen = PersonalInfoActivity.class;
                break;
            case R.id.mine_wallet:
                screen = WalletActivity.class;
                break;
            case R.id.mine_coupons:
                screen = CouponsActivity.class;
                break;
            case R.id.mine_activity:
                screen = MyActivity.class;
                break;
            case R.id.mine_winning:
                screen = WinningRecordActivity.class;
                break;
            case R.id.mine_film:
                screen = PersonalFilmActivity.class;
                break;
            case R.id.mine_serve_you:
                screen = ServeYouActivity.class;
                break;
            case R.id.mine_love_welfare:
                screen = LoveWelfareActivity.class;
                break;
            case R.id.mine_collect:
                screen = MyCollectActivity.class;
                break;
            case R.id.mine_miniature:
                screen = MiniatureActivity.class;
                break;
            case R.id.mine_add_friend:
                screen = AddFriendActivity.class;
                break;
            case R.id.mine_friend:
                screen = MyFriendActivity.class;
                break;
            case R.id.mine_order:
                screen = MyOrderWebViewActivity.class;
                break;
            // Among the bound ids, only mine_change_password reaches here.
            default:
                screen = ChangePassWordActivity.class;
                break;
        }
        // One check after the switch guards every case that breaks; e.g. a tap on mine_wallet with
        // no stored token, or an empty one, opens LoginActivity instead of WalletActivity.
        if (TextUtils.isEmpty(App.sp.getString("token", ""))) {
            screen = LoginActivity.class;
        }
        mContext.startActivity(new Intent(mContext, screen));
    }

    /** A login or a changed profile: show the account again. */
    @Subscriber
    public void onLoginSynEvent(LoginSynEvent event) {
        // The sign-in state is fetched again too, since it belongs to the account now logged in.
        mPresenter.account();
        mPresenter.confirm();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so events posted while the view is off the window are
        // not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the base class detaches, so no event reaches the view once it leaves
        // the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}

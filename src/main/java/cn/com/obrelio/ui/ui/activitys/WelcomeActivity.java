/*
 * Shows the welcome view through a WelcomePresenter and signs the stored chat account in to the
 * Hyphenate EMClient. onCreate binds the layout, creates the presenter on welcomeView, then calls
 * initData. initData starts the login only when the SDK records no earlier login and a chat phone
 * number is stored. On success, groups and conversations are loaded.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.presenter.WelcomePresenter;
import cn.com.obrelio.ui.ui.view.WelcomeView;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG="WelcomeActivity" ;
    @BindView(R.id.welcome_view)
      WelcomeView       welcomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        unbinder = ButterKnife.bind(this);
        mPresenter = new WelcomePresenter(welcomeView);
        initData();

    }

    private void initData() {

        // The phone number alone gates the attempt, so the stored password may still be empty.
        // Login runs asynchronously and reports through the callback below.
        if( !EMClient.getInstance().isLoggedInBefore() && !App.sp.getString("chat_phone_num", "").equals("")) {
            //登录聊天服务器
            EMClient.getInstance().login(App.sp.getString("chat_phone_num", ""), App.sp.getString("chat_password", ""), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    Log.d(TAG, "login: onSuccess");
                    // Loading groups and conversations is posted to the main thread from the login
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");
                        }
                    });
                }
                @Override
                public void onProgress(int progress, String status) {
                    Log.d(TAG, "login: onProgress");
                }
                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登录聊天服务器失败！");
                }
            });
        }

        // Runs right after the login is started, so it logs the connection state before that login
        // completes.
        if(EMClient.getInstance().isConnected())
            LogUtils.i("连接到服务器："+"");
        else
            LogUtils.i("未连接到服务器："+"");
    }



}

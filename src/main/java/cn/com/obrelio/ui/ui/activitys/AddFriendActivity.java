/*
 * Shows a form that sends a friend invitation through the Hyphenate chat SDK. The friend's phone
 * number is used as the username and is sent with an optional message. onCreate inflates the
 * layout, binds the views and click handler with ButterKnife, and stores the Unbinder in the
 * inherited unbinder field. The add button validates the input and starts a worker thread for the
 * network call. The result comes back to the UI thread and is shown as a toast.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class AddFriendActivity extends BaseActivity {

    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.tv_add_friend)
    TextView mTvAddFriend;
    @BindView(R.id.et_photo_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_message)
    EditText mEtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText("添加好友");
    }

    @OnClick({R.id.tv_add_friend, R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_friend:
                // Both values are trimmed, so a number made only of spaces counts as empty and is
                // rejected below; the message may stay empty.
                final String friendusername = mEtPhoneNum.getText().toString().trim();
                final String friendmessage = mEtMessage.getText().toString().trim();
                if (friendusername.equals("")) {
                    ToastUtils.show(this, "请输入添加人手机号");
                } else {
                    LogUtils.i("friendusername===" + friendusername);
                    // a call to the chat server: off the main thread, addContact reports back through runOnUiThread
                    new Thread(new Runnable() {
                        public void run() {
                            addContact(friendusername, friendmessage);
                        }
                    }).start();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the worker thread started by OnClick. The SDK call is synchronous and throws
     * HyphenateException on failure. Each outcome is posted with runOnUiThread because a Toast
     * must be shown from the UI thread.
     */
    public void addContact(String friendusername, String message) {
        try {
            EMClient.getInstance().contactManager().addContact(friendusername, message);
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AddFriendActivity.this, "发送添加好友邀请成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (final HyphenateException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AddFriendActivity.this, "发送添加好友邀请失败" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}

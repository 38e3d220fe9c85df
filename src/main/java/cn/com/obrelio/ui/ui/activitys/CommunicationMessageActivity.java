/*
 * Shows a two-tab messaging screen. onCreate inflates the layout and binds the views, then
 * initView sets the menu icon and the title. It then builds a ViewPager over two message
 * fragments, with their tab labels in a parallel title list. Clicks on the back area finish the
 * activity; the menu icon goes to the same handler but has no case of its own.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.MessageFragmentAdapter;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.ui.fragments.MessageOneFragment;
import cn.com.obrelio.ui.ui.fragments.MessageTwoFragment;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import java.util.ArrayList;
import java.util.List;

public class CommunicationMessageActivity extends BaseActivity {

    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.tab_title)
    TabLayout mTlTitle;
    @BindView(R.id.iv_menu)
    ImageView mIvChat;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;

    private List<View> listViews;
    private MessageOneFragment messageOneFragment;
    private MessageTwoFragment messageTwoFragment;
    private int[] tabImg;
    private MessageFragmentAdapter fAdapter;

    private List<Fragment> list_fragment;                         //定义要装fragment的列表
    private List<String> list_title;                             //tab名的列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_message);
        // Binding must happen before initView, because initView touches the bound views; the
        // returned Unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        mIvChat.setImageResource(R.mipmap.ic_message_chat);
        titleName.setText("会话");
        fragmentChange();
    }

    private void fragmentChange() {
        //创建fragment的对象
        list_fragment = new ArrayList<>();
        messageOneFragment = new MessageOneFragment();
        messageTwoFragment = new MessageTwoFragment();
        //将创建的fragment添加到fragment的列表中
        list_fragment.add(messageOneFragment);
        list_fragment.add(messageTwoFragment);
        //创建一个tab名的列表
        list_title = new ArrayList<>();
        list_title.add("系统推送");
        list_title.add("好友聊天");
        // Fragments and titles are paired by index, so page 0 goes with the first title and page 1
        // with the second; a new page needs an entry in both lists at the same position.
        fAdapter = new MessageFragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        // The adapter is set before the TabLayout is linked to the pager, so the tabs are built
        // from a populated adapter.
        mVpPager.setAdapter(fAdapter);
        //将tabLayout与viewpager连起来
        mTlTitle.setupWithViewPager(mVpPager);
    }

    @OnClick({R.id.iv_menu, R.id.rl_back})
    public void OnClick(View view) {

        // Only the back area has a case; taps on the menu icon fall to default and do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;


        }
    }


}

/*
 * Shows the user's collected albums in two swipeable pages, kept in step with a two-button radio
 * group. The ViewPager holds a CollectOneFragment and a CollectThreeFragment. Checking a radio
 * button moves the pager, and swiping the pager checks the matching button. A
 * PhotoCollectPresenter is built on the bound PhotoCollectView, and the back area closes the
 * screen.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.presenter.PhotoCollectPresenter;
import cn.com.obrelio.ui.ui.fragments.CollectOneFragment;
import cn.com.obrelio.ui.ui.fragments.CollectThreeFragment;
import cn.com.obrelio.ui.ui.view.PhotoCollectView;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

/**
 * 我的收藏: the collected albums of type 1 and of type 3, one tab each.
 */
public class MyCollectActivity extends NewSwipeBackActivity {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.photo_collect_view)
    PhotoCollectView photoCollectView;
    @BindView(R.id.rg_collect)
    RadioGroup mRgCollect;
    @BindView(R.id.vp_collect)
    ViewPager mVpCollect;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void onBaseCreate() {
        titleName.setText("我的收藏");
        new PhotoCollectPresenter(photoCollectView, null);
        // The pages are created once here and handed out by index, so getItem(0) and getItem(1)
        // always return these same two instances.
        final Fragment[] pages = {new CollectOneFragment(), new CollectThreeFragment()};
        mVpCollect.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        mRgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_collect_album selects page 1.
                mVpCollect.setCurrentItem(checkedId == R.id.rb_collect_album ? 0 : 1);
            }
        });
        mVpCollect.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the radio listener above, which asks for the page
                // already shown, so the two listeners do not keep calling each other.
                mRgCollect.check(position == 0 ? R.id.rb_collect_album : R.id.rb_collect_child);
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        finish();
    }
}

/*
 * Builds the five tab fragments in a fixed order and shows them in an UnScrollViewPager through a
 * FragmentPagerAdapter. Checking a button in the tab RadioGroup moves the pager to the page whose
 * index matches the button's place among the group's children. While the view is attached it is
 * registered with EventBus, so a SelectShopSynEvent checks the mall button and, through that same
 * listener, switches to the mall page.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.MainContract;
import cn.com.obrelio.ui.ui.fragments.AlbumFragment;
import cn.com.obrelio.ui.ui.fragments.MineFragment;
import cn.com.obrelio.ui.ui.fragments.RecommendFragment;
import cn.com.obrelio.ui.ui.fragments.classification.ClassificationFragment;
import cn.com.obrelio.ui.ui.fragments.discover.DiscoverFragment;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.SelectShopSynEvent;
import cn.com.obrelio.ui.widget.UnScrollViewPager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one page per tab (home, albums, circle, mall, mine), switched by the tab buttons.
 */
public class MainView extends RootView<MainContract.Presenter> implements MainContract.View {
    RadioGroup tabRgMenu;
    UnScrollViewPager vpContent;

    public MainView(Context context) {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_main, this);
    }

    @Override
    protected void initView() {
        // The order here must match the order of the buttons in the tab group, since the checked
        // button's child index picks the page.
        final List<Fragment> pages = new ArrayList<>();
        pages.add(new RecommendFragment());
        pages.add(new AlbumFragment());
        pages.add(new DiscoverFragment());
        pages.add(new ClassificationFragment());
        pages.add(new MineFragment());
        // every tab keeps its page, so the home page keeps the location that MainActivity hands it once
        vpContent.setOffscreenPageLimit(pages.size() - 1);
        // getItem returns the instances built above; with five pages the limit set just before is
        // 4, which is the distance from the first tab to the last.
        vpContent.setAdapter(new FragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    @Override
    protected void initEvent() {
        tabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passing false jumps straight to the page without a scroll animation.
                vpContent.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
    }

    /** 选择店铺 (the home page's shop row, the wallet's 商城 row): the mall tab, the shops' products. */
    @Subscriber
    public void selectShop(SelectShopSynEvent event) {
        // Checking the button fires the change listener, which moves the pager, so nothing else is
        // needed here.
        tabRgMenu.check(R.id.rb_mall);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from delivering events
        // to a view that is no longer on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
    }
}

/*
 * Shows the video themes: after the layout is set and the views are bound, a ThemeSetPresenter is
 * created with the CollectionView field and kept as mPresenter.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.presenter.ThemeSetPresenter;
import cn.com.obrelio.ui.ui.view.CollectionView;

/**
 * 主题设置: the video themes; a theme opens its videos.
 */
public class ThemeSetActivity extends BaseActivity {

    CollectionView collectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_set);
        unbinder = ButterKnife.bind(this);
        mPresenter = new ThemeSetPresenter(collectView);
    }
}

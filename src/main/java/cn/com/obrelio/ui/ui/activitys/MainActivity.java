package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.ui.view.MainView;

/**
 * The main screen with its tabs.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_view)
    MainView mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
    }
}

/*
 * Shows the welfare screen: it sets the activity_welfare layout and binds its views, keeping the
 * result in unbinder.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.ui.view.WelfareView;

/**
 * 福利: the welfare pictures.
 */
public class WelfareActivity extends BaseActivity {

    WelfareView welfareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        unbinder = ButterKnife.bind(this);
    }
}

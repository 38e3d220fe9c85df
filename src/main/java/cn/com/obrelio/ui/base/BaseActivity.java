package cn.com.obrelio.ui.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.Unbinder;

/**
 * Base of the activities that set their own content view and bind it with ButterKnife.
 */
public class BaseActivity extends AppCompatActivity {
    protected Unbinder unbinder;
    protected BasePresenter mPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null for screens that never bind. Clearing it makes a repeated onDestroy
        // do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

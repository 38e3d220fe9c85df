package cn.com.obrelio.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * A screen made of one layout that holds its RootView: the subclass names the layout and creates its presenter
 * once the views are bound.
 */
public abstract class NewSwipeBackActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is content, then binding, then onBaseCreate, so onBaseCreate can use bound
        // views. BaseActivity.onDestroy releases the unbinder.
        setContentView(setLayoutResourceID());
        unbinder = ButterKnife.bind(this);
        onBaseCreate();
    }

    protected abstract int setLayoutResourceID();

    protected abstract void onBaseCreate();
}

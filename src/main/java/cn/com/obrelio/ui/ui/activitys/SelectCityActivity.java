/*
 * Lets the user pick a city from the text views laid out in one LinearLayout. Each child gets a
 * click listener that saves its text under city_name through App.editor and then closes the
 * screen.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

/**
 * Choosing a city: the tapped city is kept as "city_name", the city whose shops the local shops screen lists.
 */
public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.liner)
    LinearLayout mLiner;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        unbinder = ButterKnife.bind(this);
        titleName.setText("选择城市");
        // Every child of mLiner is cast to TextView, so the layout must hold only TextViews there.
        for (int i = 0; i < mLiner.getChildCount(); i++) {
            final TextView city = (TextView) mLiner.getChildAt(i);
            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view's text at click time is what gets saved, and it is committed
                    // before finish so the choice is stored as the screen closes.
                    App.editor.putString("city_name", city.getText().toString());
                    App.editor.commit();
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        finish();
    }
}

/*
 * Sets a detail layout, binds an image and a name view, and reads an integer "id" from the
 * launching Intent, logging it at error level. LoadData has an empty body, so nothing shown here
 * fills the bound views.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;

public class ShoeDetailActivity extends AppCompatActivity {
    @BindView(R.id.avatarUrl)
    ImageView avatarUrl;
    @BindView(R.id.name)
    TextView name;
    public int id;
    public Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_detail);
        //绑定ButterKnife这个框架
        ButterKnife.bind(this);
        initView();
        LoadData();

    }

    private void LoadData() {

    }

    private void initView() {
        context = getApplicationContext();
        // Without an "id" extra the value is 0.
        id= getIntent().getIntExtra("id",0);
        Log.e("---","000"+id);
    }
}

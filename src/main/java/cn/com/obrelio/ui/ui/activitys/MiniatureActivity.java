/*
 * Shows the user's miniatures as rows of picture and child name, and lets the user claim another
 * one by entering an organization code, a child name and a phone number. onBaseCreate sets the
 * title and loads the list through miniatures, which hands the response to showContent. The commit
 * button checks the three fields in order, then sends them through find_miniatures. A 200 reply
 * reloads the list, so the new entry appears. Request failures in both calls are dropped without
 * any message.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.MiniaturesBean;
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的缩样
 */

public class MiniatureActivity extends NewSwipeBackActivity {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_miniatures)
    LinearLayout mLlMiniatures;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_miniature_view;
    }

    @Override
    protected void onBaseCreate() {
        initView();
        initData();

    }

    private void initData() {
        miniatures();
    }

    private void initView() {
        titleName.setText("我的缩样");
    }

    //缩样界面
    public void miniatures(){
        // Any successful response is shown by showContent; errors are ignored.
        GankClient.getGankRetrofitInstance().miniatures().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MiniaturesBean>() {
            @Override
            public void call(MiniaturesBean miniaturesBean) {
                showContent(miniaturesBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
    /** One row per miniature: its picture and the child's name. */
    public void showContent(MiniaturesBean miniaturesBean){
        // Clearing first makes each reload replace the rows instead of adding duplicates; a null
        // data list leaves the container empty.
        mLlMiniatures.removeAllViews();
        if (miniaturesBean.data == null) {
            return;
        }
        for (MiniaturesBean.DataBean miniature : miniaturesBean.data) {
            // Inflating against the container without attaching gives the row the container's
            // layout params; it is then added by hand after it is filled.
            View row = getLayoutInflater().inflate(R.layout.item_miniature, mLlMiniatures, false);
            ((TextView) row.findViewById(R.id.tv_baby_name)).setText(miniature.babyName);
            // Glide.with(this) ties the image load to this activity's lifecycle.
            Glide.with(this).load(miniature.url).into((ImageView) row.findViewById(R.id.iv_miniature));
            mLlMiniatures.addView(row);
        }
    }

    @OnClick({R.id.btn_commit})
    public void Onclick(View view){
        switch (view.getId()){
            case R.id.btn_commit:
                // Trimming means input made only of spaces counts as empty; a name of "  " becomes
                // "" and triggers the name toast.
                String code = mEtCode.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                // Only the first missing field is reported, checked in the order code, name,
                // phone; the request is sent only when all three are filled.
                if (code.equals("")){
                    ToastUtils.show(this,"请填写机构编码");
                }else if (name.equals("")){
                    ToastUtils.show(this,"请填写孩子姓名");
                }else if (phone.equals("")){
                    ToastUtils.show(this,"请填写预留手机号");
                }else {
                    find_miniatures(code, name, phone);
                }
                break;
        }
    }

    public void find_miniatures(String code, String name, String phone){
        GankClient.getGankRetrofitInstance().find_miniatures(code,name,phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<State>() {
            @Override
            public void call(State state) {
                // The server's answer is shown; a found miniature joins the list.
                ToastUtils.show(MiniatureActivity.this, state.message);
                // Any other code only shows the server message, and the current list stays as it
                // is.
                if (state.code == 200){
                    miniatures();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

}

/*
 * Binds three text fields from an inflated layout and acts as the view half of a presenter
 * contract. Attaching a presenter stores it and immediately asks it to load miniatures. Pressing
 * the commit button trims the three inputs, checks them in order and either shows a toast for the
 * first empty one or hands all three values to the presenter.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.MiniatureContract;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

public class MiniatureView extends RootView<MiniatureContract.Presenter>
        implements MiniatureContract, RadioGroup.OnCheckedChangeListener, MiniatureContract.View {

    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    public MiniatureView(Context context) {
        super(context);
    }

    public MiniatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void getLayout() {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // bound fields refer to its own children.
        this.inflate(mContext, R.layout.activity_miniature_view, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(MiniatureContract.Presenter presenter) {
        // The presenter is stored before the next call because every later call, including the
        // commit handler, goes through this field.
        mPresenter = Preconditions.checkNotNull(presenter);
        // Loading starts as soon as a presenter is attached.
        mPresenter.miniatures();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }

    @OnClick(R.id.btn_commit)
    public void Onclick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Trimming makes whitespace-only input count as empty, so "  " becomes "" and
                // fails its check.
                String code = mEtCode.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();

                // Only the first empty field is reported: if both name and phone are empty, only
                // the name prompt appears.
                if (code.equals("")) {
                    ToastUtils.show(mContext, "请填写机构编码");
                } else if (name.equals("")) {
                    ToastUtils.show(mContext, "请填写孩子姓名");
                } else if (phone.equals("")) {
                    ToastUtils.show(mContext, "请填写预留手机号");
                } else {
                    // Reached only when all three trimmed values are non-empty, and relies on
                    // setPresenter having run first.
                    mPresenter.find_miniatures(code, name, phone);
                }

                break;
        }
    }

}

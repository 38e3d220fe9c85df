/*
 * Hosts the personal info view with a PersonalInfoPresenter and forwards a picked avatar back to
 * the view. When the picture selector returns with RESULT_OK, the compressed path of the first
 * selected item goes to PersonalInfoView.showImg.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.PersonalInfoPresenter;
import cn.com.obrelio.ui.ui.view.PersonalInfoView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 个人信息: hosts PersonalInfoView; the avatar picked with PictureSelector (request 188) goes to the view.
 */
public class PersonalInfoActivity extends NewSwipeBackActivity {

    @BindView(R.id.personal_info_view)
    PersonalInfoView personalInfoView;

    List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onBaseCreate() {
        mPresenter = new PersonalInfoPresenter(personalInfoView, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Only the first picture is used, even if several come back.
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            // An empty selection leaves the current avatar as it is.
            if (!selected.isEmpty()) {
                personalInfoView.showImg(selected.get(0).getCompressPath());
            }
        }
    }
}

package cn.com.obrelio.ui.presenter.contract;

import android.content.Context;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.bean.User;

/**
 * Contract for editing the profile, avatar picking and saving.
 */
public interface PersonalInfoContract {
    interface View extends BaseView<PersonalInfoContract.Presenter> {
        void setUserInfo(User user);
        /**
         * Shows a picked avatar before it has been uploaded.
         */
        void showImg(String avatar);
        void setUploadSuccess(State state);
    }
    interface Presenter extends BasePresenter {
        void selectImg(boolean isGallery,Context context);
        void account();
        /**
         * Sends every profile field at once, so fields left unchanged must also be passed in;
         * sexId alone is an int.
         */
        void upload(String id,String avatarUrl,String birthday,
                    String cover,String lastName,String nickname,
                    int sexId,String slogan);
    }
}

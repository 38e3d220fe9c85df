/*
 * Swipe-back screen for personal films that supplies its layout id and builds a
 * PersonalFilmPresenter from the bound film view.
 */
package cn.com.obrelio.ui.ui.activitys;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.PersonalFilmPresenter;
import cn.com.obrelio.ui.ui.view.PersonalFilmView;

import java.util.List;

public class PersonalFilmActivity extends NewSwipeBackActivity {


    @BindView(R.id.personal_film_view)
    PersonalFilmView personaFilmView;
    List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_personal_film;
    }


    @Override
    protected void onBaseCreate() {
        // 实例化PersonalFilmPresenter
        mPresenter = new PersonalFilmPresenter(personaFilmView,list);

    }
}

/*
 * Fragment whose layout holds one ByTimeView; after the base initView runs, it passes that bound
 * view to a new ByTimePresenter and keeps the presenter in the inherited mPresenter field.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.view.LayoutInflater;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseFragment;
import cn.com.obrelio.ui.presenter.ByTimePresenter;
import cn.com.obrelio.ui.ui.view.ByTimeView;

public class ByTimeFragment extends BaseFragment {
    public static final String SET_THEME = "SET_THEME";
    @BindView(R.id.bytime_view)
    ByTimeView byTimeView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bytime;
    }


    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPresenter = new ByTimePresenter(byTimeView);

    }
}

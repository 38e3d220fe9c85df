/*
 * Screen whose only setup is to build a ShareAlbumPresenter from the bound ShareAlbumView and the
 * list field, storing it in the mPresenter inherited from NewSwipeBackActivity.
 */
package cn.com.obrelio.ui.ui.activitys;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.ShareAlbumPresenter;
import cn.com.obrelio.ui.ui.view.ShareAlbumView;

import java.util.List;

public class ShareAlbumActivity extends NewSwipeBackActivity {
    @BindView(R.id.share_album_view)
    ShareAlbumView shareAlbumView;
     /**
      * This class never assigns the field, so it holds null when the presenter is built.
      */
     List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_share_album ;
    }

    @Override
    protected void onBaseCreate() {
        mPresenter = new ShareAlbumPresenter(shareAlbumView,list);

    }

}

package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.ImageBean;
import cn.com.obrelio.ui.presenter.OnlineAlbumPresenter;
import cn.com.obrelio.ui.ui.view.OnlineAlbumView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos of a photo-book order: hosts OnlineAlbumView with the page limits ("minLimit", "maxLimit") and the
 * product ("id") that OnlineMakeActivity hands over, and passes the pictures the picker returns (request 188,
 * the code OnlineAlbumPresenter asks with) on to the view, added to the ones picked before.
 */
public class OnlineAlbumActivity extends NewSwipeBackActivity {
    @BindView(R.id.online_album_view)
    OnlineAlbumView onlineAlbumView;

    /**
     * Pictures from every pick build up here, so each new pick adds to the earlier ones instead of
     * replacing them.
     */
    private List<ImageBean> lm = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_online_album;
    }

    @Override
    protected void onBaseCreate() {
        mPresenter = new OnlineAlbumPresenter(onlineAlbumView, null);
        // Missing extras give limits of 0 and an id of -1.
        onlineAlbumView.setMinLimit(getIntent().getIntExtra("minLimit", 0));
        onlineAlbumView.setMaxLimit(getIntent().getIntExtra("maxLimit", 0));
        onlineAlbumView.setId(getIntent().getIntExtra("id", -1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The compressed file is used, not the original picture.
                lm.add(new ImageBean(media.getCompressPath()));
            }
            // The view always gets the whole list built so far.
            onlineAlbumView.showImg(lm);
        }
    }
}

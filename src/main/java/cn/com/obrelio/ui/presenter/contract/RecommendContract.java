/*
 * Backs a screen fed by several independent requests. The view has one setter per kind of result:
 * banner, star search, albums, star, motion album and shop messages. searchStarFailed is the only
 * declared failure path.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.AlbumsBean;
import cn.com.obrelio.ui.model.bean.BannerBean;
import cn.com.obrelio.ui.model.bean.MotionAlbumBean;
import cn.com.obrelio.ui.model.bean.NearBean;
import cn.com.obrelio.ui.model.bean.ShopMessageBean;
import cn.com.obrelio.ui.model.bean.StarBaby;
import cn.com.obrelio.ui.model.bean.StarSearchBean;

import com.baidu.location.BDLocation;

public interface RecommendContract {
    interface View extends BaseView<RecommendContract.Presenter> {
        void setBanner(BannerBean bannerBean);
        void setStarSearch(StarSearchBean starSearchBean);
        void setAlbums(AlbumsBean albumsBean);
        void setStar(StarBaby star);
        void confirm();
        void initMotionAlbum(MotionAlbumBean motionAlbumBean);
        void searchStarFailed();
        boolean isActive();

        /**
         * The two shop callbacks take different beans: setShopMessages takes a ShopMessageBean,
         * and setShopMessage takes a NearBean.
         */
        void setShopMessages(ShopMessageBean shopMessageBean);

        void setShopMessage(NearBean shopMessageBean);
    }
    interface Presenter extends BasePresenter {
        void banner();
        void starBaby();
        /**
         * Searches by keyword, a page at a time.
         */
        void starBabySearch(boolean isTop,String keyWord,int page);
        /**
         * One page of a shop's albums of one type.
         */
        void albums(boolean hasPhotos,int page,int shopId,String typeId);
        void confirm();
        void motionChilds();
        void account();

        void shopMessage();

        /**
         * Takes a BDLocation from the Baidu location library. The isTop flag has the same boolean
         * form as the one starBabySearch takes.
         */
        void nearBy(boolean isTop, BDLocation location);
    }
}

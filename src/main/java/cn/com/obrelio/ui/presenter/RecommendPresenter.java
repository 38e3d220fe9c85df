/*
 * Feeds the recommend screen with independent remote lookups: banner, featured children, albums,
 * account nickname, motion-child albums, shop details, nearby shops and sign-in confirmation. The
 * constructor starts five of these at once, and the rest run only when the view calls them. Each
 * request runs on the io scheduler and reports on the main thread. Because they are separate
 * subscriptions, their results can reach the view in any order. The account lookup writes to App's
 * shared preferences rather than to the view.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.AlbumsBean;
import cn.com.obrelio.ui.model.bean.BannerBean;
import cn.com.obrelio.ui.model.bean.ConfirmSiginBean;
import cn.com.obrelio.ui.model.bean.MotionAlbumBean;
import cn.com.obrelio.ui.model.bean.NearBean;
import cn.com.obrelio.ui.model.bean.ShopMessageBean;
import cn.com.obrelio.ui.model.bean.StarBaby;
import cn.com.obrelio.ui.model.bean.StarSearchBean;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.RecommendContract;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;

import com.baidu.location.BDLocation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends RxPresenter implements RecommendContract.Presenter {
    /**
     * Not final and carries no non-null annotation, but it is assigned only in the constructor
     * after a null check.
     */
    RecommendContract.View mView;

    int page = 0;

    /**
     * The view receives its presenter before any request starts. The view must accept set calls as
     * soon as this returns, because results arrive later on the main thread in no fixed order.
     */
    public RecommendPresenter(@NonNull RecommendContract.View oneView) {
        this.mView = Preconditions.checkNotNull(oneView);
        this.mView.setPresenter(this);
        banner();
        starBaby();
        // First page of albums, photos included, of shop 1 and type "8".
        albums(true, 1, 1, "8");
        account();
        motionChild();
    }

    /**
     * 获取运动童
     */
    private void motionChild() {
        // Makes the same request with the same callback as motionChilds(). This private copy is
        // the one the constructor calls.
        GankClient.getGankRetrofitInstance().motionChildAlbumType("ALBUM")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MotionAlbumBean>() {
                    @Override
                    public void call(MotionAlbumBean mb) {
                        mView.initMotionAlbum(mb);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    @Override
    public void banner() {
        // Requests the banner with argument 1, then logs its toString before handing it to
        // setBanner. A null banner would throw at the log call before setBanner runs.
        GankClient.getGankRetrofitInstance().banner(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BannerBean>() {
                    @Override
                    public void call(BannerBean banner) {
                        LogUtils.i("banner===" + banner.toString());
                        mView.setBanner(banner);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void confirm() {
        // The response body is not passed on. Any successful response triggers mView.confirm()
        // whatever its content, and a failure triggers nothing.
        GankClient.getGankRetrofitInstance().confirm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmSiginBean>() {
                    @Override
                    public void call(ConfirmSiginBean confirmSiginBean) {
                        mView.confirm();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void shopMessage() {
        // Reads the shop id from App.sp under "shop_id". If no id was stored, the request goes out
        // with 0.
        GankClient.getGankRetrofitInstance().shopsMessage(App.sp.getInt("shop_id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopMessageBean>() {
                    @Override
                    public void call(ShopMessageBean shopMessageBean) {
                        mView.setShopMessages(shopMessageBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Search results go to setStarSearch. Unlike most calls in this class, a failure also reaches
     * the view, through searchStarFailed.
     */
    @Override
    public void starBabySearch(boolean isTop, String keyWord, int page) {
        // The isTop argument is ignored; true is always sent.
        GankClient.getGankRetrofitInstance().starBabySearch(true, keyWord, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StarSearchBean>() {
                    @Override
                    public void call(StarSearchBean starBaby) {
                        mView.setStarSearch(starBaby);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.searchStarFailed();
                    }
                });
    }

    @Override
    public void motionChilds() {
        // Public entry point the view uses to refresh motion-child albums of type "ALBUM". Results
        // go to initMotionAlbum.
        GankClient.getGankRetrofitInstance().motionChildAlbumType("ALBUM")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MotionAlbumBean>() {
                    @Override
                    public void call(MotionAlbumBean mb) {
                        mView.initMotionAlbum(mb);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void account() {
        // Only the nickname from user.data.userProfile is kept. It is stored in App.editor under
        // "nick_name", and commit() writes it synchronously on the main thread. The view is not
        // called.
        GankClient.getGankRetrofitInstance().account()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        App.editor.putString("nick_name", user.data.userProfile.nickname);
                        App.editor.commit();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void starBaby() {
        // Not top only, empty keyword, page 0.
        GankClient.getGankRetrofitInstance().starBaby(false, "", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StarBaby>() {
                    @Override
                    public void call(StarBaby starBaby) {
                        mView.setStar(starBaby);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void nearBy(boolean isTop, BDLocation location) {
        // The location is sent as one string "latitude,longitude" using default double-to-text
        // conversion. For example, 31.2 and 121.5 give "31.2,121.5". A null location throws before
        // any request is made. The NearBean goes to setShopMessage, which is separate from the
        // setShopMessages used by shopMessage().
        GankClient.getGankRetrofitInstance().nearBy(isTop, location.getLatitude() + "," + location.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NearBean>() {
                    @Override
                    public void call(NearBean nearBean) {
                        mView.setShopMessage(nearBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void albums(boolean hasPhotos, int page, int shop_id, String typeId) {
        // All four arguments pass straight through to the request. Each response goes to
        // setAlbums, so how pages combine is left to the view.
        GankClient.getGankRetrofitInstance().albums(hasPhotos, page, shop_id, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumsBean>() {
                    @Override
                    public void call(AlbumsBean albums) {
                        mView.setAlbums(albums);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}

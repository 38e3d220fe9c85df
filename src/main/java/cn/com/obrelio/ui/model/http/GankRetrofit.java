/*
 * Declares the read-only (GET) side of the app's REST API as a Retrofit interface. Each method
 * maps to one relative path, which Retrofit resolves against the base URL it was built with. Each
 * call returns an RxJava Observable that is parsed into the named bean. @Path values are placed
 * into the URL segment and @Query values are appended as parameters. Several paths are declared
 * more than once with different result beans, so the same server response can be read into
 * whichever shape a caller needs.
 */
package cn.com.obrelio.ui.model.http;

import cn.com.obrelio.ui.model.bean.AlbumPhotoBean;
import cn.com.obrelio.ui.model.bean.AlbumsBean;
import cn.com.obrelio.ui.model.bean.BannerBean;
import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.CollectBean;
import cn.com.obrelio.ui.model.bean.ConfirmSiginBean;
import cn.com.obrelio.ui.model.bean.GetBindCardBean;
import cn.com.obrelio.ui.model.bean.GetCommentBean;
import cn.com.obrelio.ui.model.bean.ItemAlbumsBean;
import cn.com.obrelio.ui.model.bean.MiniaturesBean;
import cn.com.obrelio.ui.model.bean.MotionAlbumBean;
import cn.com.obrelio.ui.model.bean.MyActivityBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.MyFilemBean;
import cn.com.obrelio.ui.model.bean.NearBean;
import cn.com.obrelio.ui.model.bean.OnlineSearchBean;
import cn.com.obrelio.ui.model.bean.PhotographyBean;
import cn.com.obrelio.ui.model.bean.ProductsBean;
import cn.com.obrelio.ui.model.bean.RBean;
import cn.com.obrelio.ui.model.bean.RecordBean;
import cn.com.obrelio.ui.model.bean.SendCodeBean;
import cn.com.obrelio.ui.model.bean.ShopDetailBean;
import cn.com.obrelio.ui.model.bean.ShopMessageBean;
import cn.com.obrelio.ui.model.bean.ShopsBean;
import cn.com.obrelio.ui.model.bean.StarBaby;
import cn.com.obrelio.ui.model.bean.StarDetail;
import cn.com.obrelio.ui.model.bean.StarSearchBean;
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.bean.SysMessageBean;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.model.bean.UserWallet;
import cn.com.obrelio.ui.presenter.contract.MotionChildContract;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface GankRetrofit {

    /**
     * Fetches dictionary entries filtered by the type string; the result is read as the album
     * categories for the motion-child screens.
     */
    @GET("base/v1/ua/sys-dicts")
    Observable<MotionAlbumBean> motionChildAlbumType(@Query("type") String type);

    /**
     * queryAlbums
     *
     * @param hasPhotos 表示是否加载图片
     * @param page      第几页
     * @param shopId    店铺ID
     * @param typeId    类型ID
     */
    @GET("base/v1/ua/albums")
    Observable<BaseRequestBean<List<MotionChildContract.AlbumBean>>> queryAlbums(@Query("hasPhotos") boolean hasPhotos,
                                                                                 @Query("page") int page,
                                                                                 @Query("shopId") int shopId,
                                                                                 @Query("typeId") String typeId);

    /**
     * 获取专辑评论
     */
    @GET("base/v1/ua/albums/{id}/album-comments")
    Observable<BaseRequestBean<MotionChildContract.AlbumCommentsBean>> queryAlbumsComments(@Path("id") String id,@Query("page")int page);

    //获取发布照片数据
    @GET("base/v1/my-photos")
    Observable<TimePhotoBean> timephoto(@Query("keyWord") String keyWord, @Query("page") int page);

    //获取回收站数据
    @GET("base/v1/my-recoveryPhotos")
    Observable<RBean> bin(@Query("page") int page);

    /**
     * Same path and parameters as queryAlbums, but the response is parsed straight into AlbumsBean
     * rather than the generic BaseRequestBean wrapper.
     */
    @GET("base/v1/ua/albums")
    Observable<AlbumsBean> albums(@Query("hasPhotos") boolean hasPhotos, @Query("page") int page,
                                  @Query("shopId") int shopId, @Query("typeId") String typeId);

    @GET("base/v1/account")
    Observable<User> account();

    @GET("base/v1/ua/users/{login}/sendCode")
    Observable<SendCodeBean> sendCode(@Path("login") String login, @Query("type") String type);

    @GET("base/v1/my-activities")
    Observable<MyActivityBean> activity(@Query("page") int page);

    /**
     * Both this method and draw_records query the same page of draw records; this one parses the
     * full RecordBean.
     */
    @GET("base/v1/my-draw-records")
    Observable<RecordBean> wingRecord(@Query("page") int page);

    /**
     * Reads the same response into State only, for callers that need just the status.
     */
    @GET("base/v1/my-draw-records")
    Observable<State> draw_records(@Query("page") int page);

    @GET("base/v1/my-miniatures")
    Observable<MiniaturesBean> miniatures();

    @GET("base/v1/ua/albums/{id}")
    Observable<ItemAlbumsBean> itemalbums(@Path("id") String id);

    @GET("base/v1/albums/{id}/photos")
    Observable<AlbumPhotoBean> albumphotos(@Path("id") String id);

    /**
     * Paging mirrors the public albums call, but no shop or type filter is sent, so the server
     * picks the current user's albums.
     */
    @GET("base/v1/my-albums")
    Observable<MyAlbumsBean> myalbums(@Query("hasPhotos") boolean hasPhotos, @Query("page") int page);

    @GET("base/v1/my-films")
    Observable<MyFilemBean> myfilem();

    /**
     * The page and typeId values are appended as query parameters after the path.
     */
    @GET("base/v1/ua/products?")
    Observable<OnlineSearchBean> onlinsearch(@Query("page") int page, @Query("typeId") int typeId);

    @GET("base/v1/ua/photo-competitions")
    Observable<PhotographyBean> photography(@Query("page") int page, @Query("typeId") int typeId);

    @GET("base/v1/ua/sys-banners")
    Observable<BannerBean> banner(@Query("typeId") int typeId);

    /**
     * position is sent as a single string; any format it needs is set by the caller.
     */
    @GET("base/v1/ua/shops/nearBy")
    Observable<NearBean> nearBy(@Query("isTop") boolean isTop, @Query("position") String position);

    /**
     * This overload shares its name with the comments call below and differs only by its second
     * parameter type (boolean here, int there), which decides which endpoint the compiler binds.
     */
    @GET("base/v1/ua/star-babies/{id}")
    Observable<StarDetail> startDetail(@Path("id") int id, @Query("isHome") boolean isHome);

    /**
     * starBabySearch and starBaby hit the same list path with the same parameters and differ only
     * in the bean the response is parsed into.
     */
    @GET("base/v1/ua/star-babies")
    Observable<StarSearchBean> starBabySearch(@Query("isTop") boolean isTop, @Query("keyWord") String keyWord, @Query("page") int page);

    /**
     * Passing an int as the second argument selects this comments page rather than the detail call
     * above, so a boolean literal must not be passed here by mistake.
     */
    @GET("base/v1/ua/star-babies/{id}/star-baby-comments")
    Observable<StarDetail> startDetail(@Path("id") int id, @Query("page") int page);

    @GET("base/v1/ua/star-babies")
    Observable<StarBaby> starBaby(@Query("isTop") boolean isTop, @Query("keyWord") String keyWord, @Query("page") int page);

    @GET("base/v1/ua/shops")
    Observable<ShopsBean> shops(@Query("keyWord") String keyWord, @Query("page") int page);

    @GET("base/v1/ua/shops/{id}")
    Observable<ShopMessageBean> shopsMessage(@Path("id") int id);

    @GET("base/v1/ua/shops/{id}/products")
    Observable<ProductsBean> shopProducts(@Path("id") int id);

    @GET("base/v1/ua/products/{id}")
    Observable<ShopDetailBean> shopDetail(@Path("id") int id);

    @GET("base/v1/my-bank-cards")
    Observable<GetBindCardBean> getBindCard();

    @GET("base/v1/sys-messages/no-read")
    Observable<SysMessageBean> sysUserMessage();

    @GET("base/v1/sys-messages")
    Observable<SysMessageBean> sysMessage();

    @GET("base/v1/userCheckLogs/confirm")
    Observable<ConfirmSiginBean> confirm();

    /**
     * All three lookup fields go in the query string of a GET.
     */
    @GET("base/v1/find-my-miniatures")
    Observable<State> find_miniatures(@Query("code") String code, @Query("name") String name, @Query("phone") String phone);

    /**
     * The user id is sent as a string path segment, unlike the int ids used by the shop and
     * star-baby routes.
     */
    @GET("base/v1/users/{id}/userWallet")
    Observable<UserWallet> userWallet(@Path("id") String id);

    /**
     * Uses the same comments path as the paged startDetail overload, but sends no page parameter
     * and parses the response into GetCommentBean.
     */
    @GET("base/v1/ua/star-babies/{id}/star-baby-comments")
    Observable<GetCommentBean> getComments(@Path("id") int starBabyId);

    //获取我的收藏专辑
    @GET("base/v1/my-collect-albums")
    Observable<CollectBean> collectalbums();
}

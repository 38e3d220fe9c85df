/*
 * Declares the write side of the REST API (POST, PUT and DELETE) as a Retrofit interface,
 * returning RxJava Observables parsed into response beans. Most calls take a prebuilt okhttp
 * RequestBody, so the caller is responsible for serialising the payload and its content type. The
 * remaining calls carry their data in path segments or query parameters. A few paths are declared
 * twice, either with another input style or another response type.
 */
package cn.com.obrelio.ui.model.http;

import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.AuthBindBean;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.BalanceBean;
import cn.com.obrelio.ui.model.bean.BandCardBean;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.CashBean;
import cn.com.obrelio.ui.model.bean.ChangePassWordBean;
import cn.com.obrelio.ui.model.bean.ConfirmSiginBean;
import cn.com.obrelio.ui.model.bean.DataBean;
import cn.com.obrelio.ui.model.bean.FindPassWordResponseBean;
import cn.com.obrelio.ui.model.bean.JstnOrderBean;
import cn.com.obrelio.ui.model.bean.MotionCommentBean;
import cn.com.obrelio.ui.model.bean.RegBean;
import cn.com.obrelio.ui.model.bean.ShareAlbumBean;
import cn.com.obrelio.ui.model.bean.StarCommentBean;
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.bean.ThirdLoginBean;
import cn.com.obrelio.ui.model.bean.Token;
import cn.com.obrelio.ui.model.bean.VoteBean;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PostRoute {

    @POST("base/v1/ua/users/register")
    Observable<RegBean> register(@Body RequestBody regBodyRequestBody);

    @POST("authenticate")
    Observable<Token> toLogin(@Body RequestBody loginBodyRequestBody);

    /**
     * Same endpoint and body as toLogin (the credentials go in the body, never in the URL), but the raw
     * response is parsed into a fastjson JSONObject.
     */
    @POST("authenticate")
    Observable<JSONObject> login(@Body RequestBody loginBodyRequestBody);

    @POST("base/v1/albums")
    Observable<Album> album(@Body RequestBody albumRequestBody);

    @POST("base/v1/batch-photos")
    Observable<BatchPhotoBean> batch_photos(@Body RequestBody batchPhotosBody);

    @HTTP(method = "DELETE", path = "base/v1/batch-photos", hasBody = true)
    Observable<BabyFaceBean> batch_photos_del(@Body RequestBody batch_photos_del_body);

    /**
     * Takes the same kind of photo-id body as the batch delete, and moves those photos back out of
     * the recovery list.
     */
    @PUT("base/v1/batch-photos/restore")
    Observable<BabyFaceBean> restore(@Body RequestBody photoIdsBody);

    @POST("base/v1/jstn-orders")
    Observable<JstnOrderBean> jstn_orders(@Body RequestBody jstnOrdersBody);

    /**
     * The order id is placed in the path, while the amount, payment channel and points travel as
     * query parameters, so the body is empty.
     */
    @POST("base/v1/jstn-orders/{id}/balance")
    Observable<BalanceBean> balance(@Path("id") int id, @Query("amount") double amount,
                                    @Query("channel") String channel,
                                    @Query("point") int point);

    @POST("base/v1/album-comments")
    Observable<MotionCommentBean> motionChildComment(@Body RequestBody albumCommentBody);

    @POST("base/v1/ua/users/oAuthBind")
    Observable<AuthBindBean> oAuthBind(@Body RequestBody authBindBody);

    /**
     * findPassWord and findPassWord2 target the same reset path; this variant takes a ready-made
     * body.
     */
    @POST("base/v1/ua/account/resetPassword")
    Observable<FindPassWordResponseBean> findPassWord(@Body RequestBody findPassWordBean);

    /**
     * Sends the account, new password, repeat and verification code as four separate query
     * parameters instead of a body.
     */
    @POST("base/v1/ua/account/resetPassword")
    Observable<FindPassWordResponseBean> findPassWord2(@Query("login") String login,
                                                       @Query("newPassword") String newPassword,
                                                       @Query("repeatPassword") String repeatPassword,
                                                       @Query("verifyCode") String verifyCode);

    @POST("base/v1/account/changePassword")
    Observable<ChangePassWordBean> changePassword(@Body RequestBody changePassword);

    /**
     * Replaces the profile of the user whose id is given in the path with the fields in the body.
     */
    @PUT("base/v1/users/{userId}")
    Observable<State> usermessage(@Path("userId") String userId, @Body RequestBody body);

    //第三方登录
    @POST("base/v1/ua/users/o/login")
    Observable<ThirdLoginBean> thirdLogin(@Query("app") String app, @Query("openId") String openId);

    /**
     * Takes no arguments, so whatever identifies the user must be supplied outside this method,
     * for example by the HTTP client.
     */
    @POST("base/v1/userCheckLogs")
    Observable<ConfirmSiginBean> signIn();

    @POST("base/v1/bank-cards")
    Observable<BandCardBean> bandCard(@Body RequestBody bandCardBody);

    /**
     * Marks the album with the given id as shared; nothing is sent besides the id in the path.
     */
    @PUT("base/v1/albums/{id}/share")
    Observable<ShareAlbumBean> shareAlbum(@Path("id") int albumId);

    //给亲宝贝点赞
    @PUT("base/v1/star-baby-likes/star-baby/{starBabyId}/user/{userId}")
    Observable<BabyFaceBean> starBabyLike(@Path("starBabyId") int starBabyId, @Path("userId") int userId);

    /**
     * Deletes one system message log by its numeric id; the server's reply is read into DataBean.
     */
    @DELETE("base/v1/sys-message-logs/{id}")
    Observable<DataBean> sysMessageLogs(@Path("id") int id);

    //亲宝贝 评论接口
    @POST("base/v1/star-baby-comments")
    Observable<StarCommentBean> starComment(@Body RequestBody starBabyIdBody);

    /**
     * Casts a vote for the competition given by the path id, with no request body.
     */
    @POST("base/v1/photo-competitions/{id}/vote")
    Observable<VoteBean> vote(@Path("id") int id);

    /**
     * The amount is sent as a float and the bank card id as a long, both as query parameters.
     */
    @POST("base/v1/jstn-orders/withdraw-cash")
    Observable<CashBean> cash(@Query("amount") float amount, @Query("userBankCardId") long userBankCardId);
}

/*
 * Declares the Retrofit endpoints for photos, albums, likes, collects and the account. Each nested
 * interface holds one request method, and a Retrofit instance turns it into a Call that the caller
 * runs or enqueues. Paths without a leading slash resolve under the Retrofit base URL. Request
 * bodies are passed as okhttp RequestBody objects that the caller builds, so the caller owns their
 * media type and encoding. List endpoints take a page number as a query parameter, and the like,
 * collect and share actions are PUT requests that carry their ids in the path.
 */
package cn.com.obrelio.ui.service;

import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.PhotoCollectBean;
import cn.com.obrelio.ui.model.bean.PhotoInfo;
import cn.com.obrelio.ui.model.bean.RBean;
import cn.com.obrelio.ui.model.bean.ShareAlbumBean;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.bean.User;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PhotoService {
    /**
     * Fetches the current user's my-recoveryPhotos list one page at a time, sending the page
     * number as ?page=.
     */
    public interface RecyclerBinService {
        @GET("base/v1/my-recoveryPhotos")
        Call<RBean> bin(@Query("page") int page);
    }

    public interface BabyFace_Del {
        @DELETE("base/v1/albums/{id}")
        Call<BabyFaceBean> del(@Path("id") int id);
    }

    /**
     * Takes the photo ids in a body built by the caller rather than in the path, unlike
     * My_Recovery, which puts a single id in the path.
     */
    public interface BabyFace_DelPhoto {
        @PUT("base/v1/batch-photos/recovery")
        Call<BabyFaceBean> delphoto(@Body RequestBody photoId);
        //batch_photos_Recovery
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of under the
     * base URL's path; e.g. id 7 and page 2 request GET /api/base/v1/albums/7/photos?page=2.
     */
    public interface BabyFace_Detail {
        @GET("/api/base/v1/albums/{id}/photos")
        Call<BabyFaceDetailBean> detail(@Path("id") int id, @Query("page") int index);
    }

    public interface Photo_Message {
        @GET
        Call<PhotoInfo> photo();
    }

    /**
     * Retrofit leaves a null keyWord out of the query string, so in that case only page is sent.
     */
    public interface My_Photo {
        @GET("base/v1/my-photos")
        Call<TimePhotoBean> timephoto(@Query("keyWord") String keyWord, @Query("page") int index);
    }

    public interface My_Albums {
        @GET("base/v1/my-albums")
        Call<MyAlbumsBean> myalbums(@Query("hasPhotos") boolean hasPhotos, @Query("page") int page);
    }

    public interface USER_ACCOUNT {
        @GET("base/v1/account")
        Call<User> userAccount();
    }

    /**
     * The like and collect interfaces below all share this shape, a bodiless PUT with both ids in
     * the path; e.g. zan(12, 5) sends PUT base/v1/photo-likes/photo/12/user/5.
     */
    public interface My_Zan {
        @PUT("base/v1/photo-likes/photo/{photoId}/user/{userId}")
        Call<BabyFaceBean> zan(@Path("photoId") int photoId, @Path("userId") int userId);
    }

    public interface StarBaby_Zan {
        @PUT("base/v1/star-baby-likes/star-baby/{starBabyId}/user/{userId}")
        Call<BabyFaceBean> zan(@Path("starBabyId") int starBabyId, @Path("userId") int userId);
    }

    public interface My_Collects {
        @PUT("base/v1/album-collects/album/{albumId}/user/{userId}")
        Call<BabyFaceBean> collects(@Path("albumId") int albumId, @Path("userId") int userId);
    }

    public interface Album_Zan {
        @PUT("base/v1/album-likes/album/{albumId}/user/{userId}")
        Call<BabyFaceBean> zan(@Path("albumId") int albumId, @Path("userId") int userId);
    }

    public interface EveryStar_Collects {
        @PUT("base/v1/star-baby-collects/star-baby/{starBabyId}/user/{userId}")
        Call<BabyFaceBean> collects(@Path("starBabyId") int starBabyId, @Path("userId") int userId);
    }

    public interface My_Recovery {
        /**
         * The id is a String here, unlike the int ids used elsewhere, so the caller's text goes
         * into the path as given after Retrofit percent-encodes it.
         */
        @PUT("base/v1/photos/{id}/recovery")
        Call<BabyFaceBean> recovery(@Path("id") String id);
    }

    public interface ShareAlbum {
        @PUT("base/v1/albums/{id}/share")
        Call<ShareAlbumBean> share(@Path("id") int shareId);
    }

    public interface My_Comment {
        @POST("base/v1/photo-comments")
        Call<BabyFaceBean> comment(@Body RequestBody conment);
    }

    public interface My_Del_Photo {
        @DELETE("base/v1/photos/{id}")
        Call<BabyFaceBean> del(@Path("id") String id);
    }

    public interface batch_photos {
        //批量永久删除某一相册内的照片（可删除一张）
        @DELETE("base/v1/batch-photos")
        Call<BabyFaceBean> batch_photos_del(@Body RequestBody photoId);
    }

    public interface Restore {
        @PUT("base/v1/photos/{id}/restore")
        Call<BabyFaceBean> restore(@Path("id") String id);
    }

    public interface Restores {
        @PUT("base/v1/batch-photos/restore")
        Call<BabyFaceBean> restore(@Body RequestBody photoId);
    }

    public interface My_Collect_albms {
        /**
         * Parameter order is page then type; e.g. collect(1, 2) requests ?page=1&type=2.
         */
        @GET("base/v1/my-collect-albums")
        Call<PhotoCollectBean> collect( @Query("page") int index,@Query("type") int type);
    }
}

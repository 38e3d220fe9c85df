package cn.com.obrelio.ui.model.http.api;

import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.VideoRes;
import cn.com.obrelio.ui.model.bean.VideoType;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit2接口 of the video API: the video themes, a theme's videos page by page, one video's detail.
 */
public interface VideoApis {

    /**
     * The paths have no leading slash, so they resolve under the base URL's "/api/" path and not
     * the host root.
     */
    @GET("video/themes")
    Observable<BaseRequestBean<List<VideoType>>> getThemes();

    /**
     * The page goes out as a query parameter as given, with no range check.
     */
    @GET("video/list")
    Observable<BaseRequestBean<List<VideoType>>> getVideoList(@Query("catalogId") String catalogId, @Query("page") int page);

    @GET("video/info")
    Observable<BaseRequestBean<VideoRes>> getVideoInfo(@Query("mediaId") String mediaId);
}

/*
 * Wraps the video and gank API interfaces behind plain fetch methods. Instances come either from
 * the injecting constructor, used by the Dagger factory that FragmentComponent wires up, or from
 * create(), which the presenters call per request.
 */
package cn.com.obrelio.ui.model.http;

import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.GankHttpResponse;
import cn.com.obrelio.ui.model.bean.GankItemBean;
import cn.com.obrelio.ui.model.bean.VideoRes;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.model.http.api.GankApis;
import cn.com.obrelio.ui.model.http.api.VideoApis;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * The HTTP helper of DataManager: the video and gank APIs.
 */
public class RetrofitHelper {

    private final VideoApis mVideoApis;
    private final GankApis mGankApis;

    /**
     * Takes the API proxies as given; their Retrofit decides the base URL and client.
     */
    @Inject
    public RetrofitHelper(VideoApis videoApis, GankApis gankApis) {
        mVideoApis = videoApis;
        mGankApis = gankApis;
    }

    /** A helper whose APIs are on the app's API address (GankClient.apiUrl()). */
    public static RetrofitHelper create() {
        // A new Retrofit is built on every call, with the base URL read at that moment, so a
        // changed API address applies to the next create(). No client is set, so Retrofit's
        // default OkHttp client is used rather than GankClient's, and GankClient's Accept and
        // authorization headers are not added.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return new RetrofitHelper(retrofit.create(VideoApis.class), retrofit.create(GankApis.class));
    }

    /**
     * Each fetch returns the API's Observable unchanged: no request runs until it is subscribed,
     * and the caller chooses the threads.
     */
    public Observable<BaseRequestBean<List<VideoType>>> fetchThemes() {
        return mVideoApis.getThemes();
    }

    public Observable<BaseRequestBean<List<VideoType>>> fetchVideoList(String catalogId, int page) {
        return mVideoApis.getVideoList(catalogId, page);
    }

    public Observable<BaseRequestBean<VideoRes>> fetchVideoInfo(String mediaId) {
        return mVideoApis.getVideoInfo(mediaId);
    }

    public Observable<GankHttpResponse<List<GankItemBean>>> fetchGirlList(int num, int page) {
        return mGankApis.getGirlList(num, page);
    }
}

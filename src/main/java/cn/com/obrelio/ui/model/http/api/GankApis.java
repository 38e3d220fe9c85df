/*
 * Declares a Retrofit service whose getGirlList method places num and page into the GET path and
 * emits the parsed paged item list as an RxJava Observable.
 */
package cn.com.obrelio.ui.model.http.api;

import cn.com.obrelio.ui.model.bean.GankHttpResponse;
import cn.com.obrelio.ui.model.bean.GankItemBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit2接口
 */
public interface GankApis {
    /**
     * Base URL prefix constants kept on the interface.
     */
    String HTTP = "http://203.0.113.10:8080/api/base/v1/";
    String HOST = "http://gank.io/api/";


    /**
     * 分页获取福利图片
     */
    @GET("data/福利/{num}/{page}")
    Observable<GankHttpResponse<List<GankItemBean>>> getGirlList(@Path("num") int num, @Path("page") int page);

}

/*
 * Declares a single Retrofit GET endpoint that searches shops by keyWord; Retrofit leaves a null
 * keyword out of the query.
 */
package cn.com.obrelio.ui.service;

import cn.com.obrelio.ui.model.bean.ShoesBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ShoeService {
    public interface Shoes {
        @GET("base/v1/ua/shops")
        Call<ShoesBean> shoes(@Query("keyWord") String keyword);
    }
}

package cn.com.obrelio.ui.model.http;

import java.io.IOException;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.http.api.GankApis;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST backend's routes ({@link GankRetrofit} reads, {@link PostRoute} writes), on the one API address that the
 * setting {@link #API_URL} holds, each request carrying the user's token.
 */
public class GankClient {
    /** Setting (in App.sp) that holds the API address; the backend's own address is the default. */
    public static final String API_URL = "api_url";

    /**
     * Cached and shared by both route interfaces; rebuilt when the address setting changes.
     */
    private static Retrofit retrofit;

    /** The API address, ending in "/api/"; every route path resolves against it. */
    public static String apiUrl() {
        return App.sp.getString(API_URL, GankApis.HTTP.replace("base/v1/", ""));
    }

    private static synchronized Retrofit retrofit() {
        String url = apiUrl();
        // Comparing with the stored address lets a changed setting take effect on the next call
        // without a restart.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .addHeader("Accept", "*/*")
                                    .addHeader("authorization", "Bearer " + App.sp.getString("token", ""))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static GankRetrofit getGankRetrofitInstance() {
        // Each call creates a new service proxy over the shared Retrofit.
        return retrofit().create(GankRetrofit.class);
    }

    public static PostRoute getPostRoutRetrofitInstance() {
        return retrofit().create(PostRoute.class);
    }
}

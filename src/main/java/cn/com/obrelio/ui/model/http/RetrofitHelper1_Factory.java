package cn.com.obrelio.ui.model.http;

import cn.com.obrelio.ui.model.http.api.GankApis;
import cn.com.obrelio.ui.model.http.api.VideoApis;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RetrofitHelper1 on every get(), pulling fresh instances from both providers in the
 * order video then gank.
 */
public final class RetrofitHelper1_Factory implements Factory<RetrofitHelper1> {
  private final Provider<VideoApis> videoApisProvider;

  private final Provider<GankApis> gankApisProvider;

  public RetrofitHelper1_Factory(
      Provider<VideoApis> videoApisProvider, Provider<GankApis> gankApisProvider) {
    // These assertions only run when assertions are enabled, so with them off a null provider
    // fails later, at get().
    assert videoApisProvider != null;
    this.videoApisProvider = videoApisProvider;
    assert gankApisProvider != null;
    this.gankApisProvider = gankApisProvider;
  }

  @Override
  public RetrofitHelper1 get() {
    return new RetrofitHelper1(videoApisProvider.get(), gankApisProvider.get());
  }

  public static Factory<RetrofitHelper1> create(
      Provider<VideoApis> videoApisProvider, Provider<GankApis> gankApisProvider) {
    return new RetrofitHelper1_Factory(videoApisProvider, gankApisProvider);
  }
}

/*
 * Dagger factory that turns a video API provider and a gank API provider into RetrofitHelper
 * instances.
 */
package cn.com.obrelio.ui.model.http;

import cn.com.obrelio.ui.model.http.api.GankApis;
import cn.com.obrelio.ui.model.http.api.VideoApis;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RetrofitHelper on every get(), pulling fresh instances from both providers in the
 * order video then gank.
 */
public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  private final Provider<VideoApis> videoApisProvider;

  private final Provider<GankApis> gankApisProvider;

  public RetrofitHelper_Factory(
      Provider<VideoApis> videoApisProvider, Provider<GankApis> gankApisProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, in get().
    assert videoApisProvider != null;
    this.videoApisProvider = videoApisProvider;
    assert gankApisProvider != null;
    this.gankApisProvider = gankApisProvider;
  }

  @Override
  public RetrofitHelper get() {
    return new RetrofitHelper(videoApisProvider.get(), gankApisProvider.get());
  }

  /**
   * Each call creates a new factory instance wrapping the given providers.
   */
  public static Factory<RetrofitHelper> create(
      Provider<VideoApis> videoApisProvider, Provider<GankApis> gankApisProvider) {
    return new RetrofitHelper_Factory(videoApisProvider, gankApisProvider);
  }
}

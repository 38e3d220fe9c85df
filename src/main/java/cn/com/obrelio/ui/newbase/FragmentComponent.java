/*
 * Wires presenters for the classification and discover fragments. One Retrofit on the API address
 * feeds the video and gank API proxies, which go into a RetrofitHelper; together with a
 * RealmHelper it forms a DataManager, and each presenter factory takes that DataManager.
 * BaseFragment's getFragmentComponent builds a new component on each call, so these single
 * instances are per component, not app-wide.
 */
package cn.com.obrelio.ui.newbase;

import cn.com.obrelio.ui.model.DataManager;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.model.db.RealmHelper_Factory;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.RetrofitHelper;
import cn.com.obrelio.ui.model.http.RetrofitHelper_Factory;
import cn.com.obrelio.ui.model.http.api.GankApis;
import cn.com.obrelio.ui.model.http.api.VideoApis;
import cn.com.obrelio.ui.ui.fragments.classification.ClassificationFragment;
import cn.com.obrelio.ui.ui.fragments.classification.ClassificationPresenter;
import cn.com.obrelio.ui.ui.fragments.classification.ClassificationPresenter_Factory;
import cn.com.obrelio.ui.ui.fragments.discover.DiscoverFragment;
import cn.com.obrelio.ui.ui.fragments.discover.DiscoverPresenter;
import cn.com.obrelio.ui.ui.fragments.discover.DiscoverPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fragments' component, kept by hand in place of a generated one: it injects each fragment's presenter, built
 * by the generated factories, over one DataManager made of the HTTP helper (the APIs on the app's API address) and
 * the Realm helper.
 */
public class FragmentComponent {

    private final Provider<ClassificationPresenter> classificationPresenterProvider;
    private final Provider<DiscoverPresenter> discoverPresenterProvider;

    public FragmentComponent() {
        // DoubleCheck keeps one Retrofit for this component, built lazily on the first get(), so
        // the API address is read then, not when the component is constructed.
        final Provider<Retrofit> retrofitProvider = DoubleCheck.provider(new Provider<Retrofit>() {
            @Override
            public Retrofit get() {
                return new Retrofit.Builder()
                        .baseUrl(GankClient.apiUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
            }
        });
        // Unscoped, so each get() creates a new proxy over the shared Retrofit.
        Provider<VideoApis> videoApisProvider = new Provider<VideoApis>() {
            @Override
            public VideoApis get() {
                return retrofitProvider.get().create(VideoApis.class);
            }
        };
        Provider<GankApis> gankApisProvider = new Provider<GankApis>() {
            @Override
            public GankApis get() {
                return retrofitProvider.get().create(GankApis.class);
            }
        };
        final Provider<RetrofitHelper> retrofitHelperProvider =
                RetrofitHelper_Factory.create(videoApisProvider, gankApisProvider);
        final Provider<RealmHelper> realmHelperProvider = RealmHelper_Factory.create();
        // Scoped with DoubleCheck, so both presenters from this component share one DataManager,
        // and the helpers are pulled only when it is first built.
        Provider<DataManager> dataManagerProvider = DoubleCheck.provider(new Provider<DataManager>() {
            @Override
            public DataManager get() {
                return new DataManager(retrofitHelperProvider.get(), realmHelperProvider.get());
            }
        });
        // The no-op members injector means nothing more is injected into a presenter after its
        // factory constructs it.
        classificationPresenterProvider = ClassificationPresenter_Factory.create(
                MembersInjectors.<ClassificationPresenter>noOp(), dataManagerProvider);
        discoverPresenterProvider = DiscoverPresenter_Factory.create(
                MembersInjectors.<DiscoverPresenter>noOp(), dataManagerProvider);
    }

    /**
     * Sets the field directly; BaseFragment calls attachView on mPresenter right after initInject,
     * so a fragment's initInject must call this first or attachView meets a null presenter.
     */
    public void inject(ClassificationFragment fragment) {
        fragment.mPresenter = classificationPresenterProvider.get();
    }

    public void inject(DiscoverFragment fragment) {
        fragment.mPresenter = discoverPresenterProvider.get();
    }
}

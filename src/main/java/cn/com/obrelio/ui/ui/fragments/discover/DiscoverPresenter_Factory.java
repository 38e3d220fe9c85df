/*
 * Builds DiscoverPresenter instances for dependency injection. Each get() makes a new presenter
 * with a DataManager drawn from the provider, then runs the members injector on it before
 * returning it. The asserts reject null collaborators only when assertions are enabled, and create
 * is a static shortcut for the constructor.
 */
package cn.com.obrelio.ui.ui.fragments.discover;

import cn.com.obrelio.ui.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverPresenter_Factory implements Factory<DiscoverPresenter> {

    private final MembersInjector<DiscoverPresenter> membersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public DiscoverPresenter_Factory(
            MembersInjector<DiscoverPresenter> membersInjector,
            Provider<DataManager> mDataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert mDataManagerProvider != null;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public DiscoverPresenter get() {
        DiscoverPresenter instance =
                new DiscoverPresenter(mDataManagerProvider.get());
        // Field and method injection runs only after the constructor has set mDataManager, so
        // injected members see a fully built presenter.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DiscoverPresenter> create(
            MembersInjector<DiscoverPresenter> membersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new DiscoverPresenter_Factory(membersInjector, mDataManagerProvider);
    }
}

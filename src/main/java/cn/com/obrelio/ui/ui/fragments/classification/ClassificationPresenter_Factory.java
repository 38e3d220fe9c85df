/*
 * Dagger factory for the classification presenter. get() builds a new presenter around a
 * DataManager from its provider, then runs the members injector to fill its field-injected members
 * before returning it. create wraps both dependencies in a new factory, and the constructor
 * asserts they are non-null when assertions are enabled.
 */
package cn.com.obrelio.ui.ui.fragments.classification;

import cn.com.obrelio.ui.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassificationPresenter_Factory
    implements Factory<ClassificationPresenter> {
  private final MembersInjector<ClassificationPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ClassificationPresenter_Factory(
      MembersInjector<ClassificationPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ClassificationPresenter get() {
    // Each get() call makes a fresh presenter; constructor injection comes first, field injection
    // second.
    ClassificationPresenter instance =
        new ClassificationPresenter(mDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassificationPresenter> create(
      MembersInjector<ClassificationPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ClassificationPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}

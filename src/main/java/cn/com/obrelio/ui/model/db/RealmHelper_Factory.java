/*
 * Dagger factory held as a single enum constant; create() always hands back that constant, and
 * each get() call builds a new RealmHelper.
 */
package cn.com.obrelio.ui.model.db;

import dagger.internal.Factory;

public enum RealmHelper_Factory implements Factory<RealmHelper> {
  INSTANCE;

  @Override
  public RealmHelper get() {
    return new RealmHelper();
  }

  public static Factory<RealmHelper> create() {
    return INSTANCE;
  }
}

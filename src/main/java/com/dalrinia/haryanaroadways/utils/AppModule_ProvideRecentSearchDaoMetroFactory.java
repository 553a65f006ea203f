/*
 * Supplies the SearchDaoMetro binding. Each get call resolves a MetroDatabase from its provider
 * and then asks AppModule.INSTANCE.provideRecentSearchDaoMetro for its DAO, so the database must
 * be obtainable first. No result is kept, so each get call repeats the lookup.
 */
package com.dalrinia.haryanaroadways.utils;

import com.dalrinia.haryanaroadways.db.MetroDatabase;
import com.dalrinia.haryanaroadways.db.SearchDaoMetro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideRecentSearchDaoMetroFactory implements Factory<SearchDaoMetro> {
  private final Provider<MetroDatabase> appDatabaseProvider;

  public AppModule_ProvideRecentSearchDaoMetroFactory(
      Provider<MetroDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SearchDaoMetro get() {
    return provideRecentSearchDaoMetro(appDatabaseProvider.get());
  }

  public static AppModule_ProvideRecentSearchDaoMetroFactory create(
      Provider<MetroDatabase> appDatabaseProvider) {
    return new AppModule_ProvideRecentSearchDaoMetroFactory(appDatabaseProvider);
  }

  /**
   * Dagger's check turns a null DAO from the module into an immediate NullPointerException, so
   * callers never receive null.
   */
  public static SearchDaoMetro provideRecentSearchDaoMetro(MetroDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRecentSearchDaoMetro(appDatabase));
  }
}

/*
 * Supplies the SearchDaoBus binding in two steps. Each get call first resolves a BusDatabase from
 * its provider, then asks AppModule.INSTANCE.provideRecentSearchDaoBus for the DAO, so the
 * database binding must resolve before any DAO can be obtained. Nothing is cached here, and each
 * get repeats both steps.
 */
package com.dalrinia.haryanaroadways.utils;

import com.dalrinia.haryanaroadways.db.BusDatabase;
import com.dalrinia.haryanaroadways.db.SearchDaoBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideRecentSearchDaoBusFactory implements Factory<SearchDaoBus> {
  private final Provider<BusDatabase> appDatabaseProvider;

  public AppModule_ProvideRecentSearchDaoBusFactory(Provider<BusDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SearchDaoBus get() {
    return provideRecentSearchDaoBus(appDatabaseProvider.get());
  }

  public static AppModule_ProvideRecentSearchDaoBusFactory create(
      Provider<BusDatabase> appDatabaseProvider) {
    return new AppModule_ProvideRecentSearchDaoBusFactory(appDatabaseProvider);
  }

  /**
   * A null DAO from the module method fails at once with NullPointerException instead of reaching
   * the caller.
   */
  public static SearchDaoBus provideRecentSearchDaoBus(BusDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRecentSearchDaoBus(appDatabase));
  }
}

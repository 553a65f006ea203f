/*
 * Builds MetroRepository objects for Dagger. Each get call pulls a SearchDaoMetro from the stored
 * provider and passes it to newInstance, so every call constructs a new repository around whatever
 * DAO the provider returns at that moment.
 */
package com.dalrinia.haryanaroadways.repositories;

import com.dalrinia.haryanaroadways.db.SearchDaoMetro;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MetroRepository_Factory implements Factory<MetroRepository> {
  private final Provider<SearchDaoMetro> recentSearchDaoProvider;

  public MetroRepository_Factory(Provider<SearchDaoMetro> recentSearchDaoProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
  }

  @Override
  public MetroRepository get() {
    return newInstance(recentSearchDaoProvider.get());
  }

  public static MetroRepository_Factory create(
      Provider<SearchDaoMetro> recentSearchDaoProvider) {
    return new MetroRepository_Factory(recentSearchDaoProvider);
  }

  /**
   * Static, so code that already holds a DAO can build the repository without going through a
   * provider.
   */
  public static MetroRepository newInstance(SearchDaoMetro recentSearchDao) {
    return new MetroRepository(recentSearchDao);
  }
}

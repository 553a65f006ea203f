/*
 * Builds RoutesViewModel for Dagger. It injects a SearchDaoBus directly rather than a repository.
 * Each get call resolves the DAO from the stored provider and constructs a new view model around
 * it.
 */
package com.dalrinia.haryanaroadways.viewModels;

import com.dalrinia.haryanaroadways.db.SearchDaoBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutesViewModel_Factory implements Factory<RoutesViewModel> {
  private final Provider<SearchDaoBus> recentSearchDaoProvider;

  public RoutesViewModel_Factory(Provider<SearchDaoBus> recentSearchDaoProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
  }

  @Override
  public RoutesViewModel get() {
    return newInstance(recentSearchDaoProvider.get());
  }

  public static RoutesViewModel_Factory create(Provider<SearchDaoBus> recentSearchDaoProvider) {
    return new RoutesViewModel_Factory(recentSearchDaoProvider);
  }

  /**
   * Static, so a caller that already has the DAO can build the view model without a provider.
   */
  public static RoutesViewModel newInstance(SearchDaoBus recentSearchDao) {
    return new RoutesViewModel(recentSearchDao);
  }
}

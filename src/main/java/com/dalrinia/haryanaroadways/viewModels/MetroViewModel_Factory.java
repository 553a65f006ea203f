/*
 * Builds MetroViewModel for Dagger. Each get call obtains a MetroRepository from the stored
 * provider and wraps it in a new view model, so the repository binding must be resolvable whenever
 * a view model is requested.
 */
package com.dalrinia.haryanaroadways.viewModels;

import com.dalrinia.haryanaroadways.repositories.MetroRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MetroViewModel_Factory implements Factory<MetroViewModel> {
  private final Provider<MetroRepository> repositoryProvider;

  public MetroViewModel_Factory(Provider<MetroRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MetroViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MetroViewModel_Factory create(Provider<MetroRepository> repositoryProvider) {
    return new MetroViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller holding a repository can create the view model without any provider.
   */
  public static MetroViewModel newInstance(MetroRepository repository) {
    return new MetroViewModel(repository);
  }
}

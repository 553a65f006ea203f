/*
 * Builds SettingViewModel for Dagger. Each get call resolves a SharedPref from the stored provider
 * and passes it to a new view model, so settings access comes from whichever SharedPref binding
 * the graph supplies.
 */
package com.dalrinia.haryanaroadways.viewModels;

import com.dalrinia.haryanaroadways.utils.SharedPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<SharedPref> sharedPrefProvider;

  public SettingViewModel_Factory(Provider<SharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public SettingViewModel get() {
    return newInstance(sharedPrefProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<SharedPref> sharedPrefProvider) {
    return new SettingViewModel_Factory(sharedPrefProvider);
  }

  /**
   * Static, so callers holding a SharedPref can construct the view model directly.
   */
  public static SettingViewModel newInstance(SharedPref sharedPref) {
    return new SettingViewModel(sharedPref);
  }
}

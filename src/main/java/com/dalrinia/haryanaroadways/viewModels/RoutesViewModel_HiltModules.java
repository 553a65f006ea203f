/*
 * Registers RoutesViewModel with Hilt's view model maps. BindsModule maps the injected instance
 * under its class key, and KeyModule maps a constant flag under that same key.
 */
package com.dalrinia.haryanaroadways.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutesViewModel_HiltModules {
  private RoutesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutesViewModel.class)
    public abstract ViewModel binds(RoutesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutesViewModel.class)
    public static boolean provide() {
      // Only the entry's key carries meaning; the value is always true.
      return true;
    }
  }
}

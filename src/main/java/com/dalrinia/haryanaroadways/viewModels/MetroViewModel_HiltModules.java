/*
 * Registers MetroViewModel with Hilt's view model maps. BindsModule adds the injected instance
 * under the class key, and KeyModule adds a constant flag under the same key, so both maps must
 * agree on that key.
 */
package com.dalrinia.haryanaroadways.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MetroViewModel_HiltModules {
  private MetroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MetroViewModel.class)
    public abstract ViewModel binds(MetroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MetroViewModel.class)
    public static boolean provide() {
      // The flag's value is constant. Its entry under the MetroViewModel key is what records the
      // class.
      return true;
    }
  }
}

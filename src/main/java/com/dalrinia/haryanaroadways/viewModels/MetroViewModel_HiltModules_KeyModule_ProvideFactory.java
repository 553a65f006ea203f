/*
 * Exposes KeyModule's constant true flag as a Dagger factory. The create method always returns one
 * shared instance, which the holder class builds lazily the first time it is touched.
 */
package com.dalrinia.haryanaroadways.viewModels;

import dagger.internal.Factory;

public final class MetroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MetroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MetroViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only on first access, which keeps creation lazy and
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final MetroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MetroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

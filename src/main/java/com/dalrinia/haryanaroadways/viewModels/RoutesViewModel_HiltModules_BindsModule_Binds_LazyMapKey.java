/*
 * Names RoutesViewModel as a string so its map key needs no class loading.
 */
package com.dalrinia.haryanaroadways.viewModels;

public final class RoutesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalrinia.haryanaroadways.viewModels.RoutesViewModel";

  static RoutesViewModel keepFieldType;
}

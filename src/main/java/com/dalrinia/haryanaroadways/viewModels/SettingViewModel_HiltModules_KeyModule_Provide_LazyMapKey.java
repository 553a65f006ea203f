/*
 * Names SettingViewModel as a string so its map key needs no class loading.
 */
package com.dalrinia.haryanaroadways.viewModels;

public final class SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalrinia.haryanaroadways.viewModels.SettingViewModel";

  static SettingViewModel keepFieldType;
}

/*
 * Lists the three theme choices SettingViewModel stores and exposes.
 */
package com.dalrinia.haryanaroadways.viewModels

enum class ThemeMode {
    SYSTEM_DEFAULT, LIGHT, DARK
}

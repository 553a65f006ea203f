/*
 * Keeps the chosen theme in a StateFlow seeded from SharedPref and writes every change back to it.
 */
package com.dalrinia.haryanaroadways.viewModels

import androidx.lifecycle.ViewModel
import com.dalrinia.haryanaroadways.utils.SharedPref
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SettingViewModel @Inject constructor(private val sharedPref: SharedPref) : ViewModel() {
    private val _themeMode = MutableStateFlow(sharedPref.themeMode)
    val themeMode: StateFlow<ThemeMode> = _themeMode

    fun setThemeMode(mode: ThemeMode) {
        // The flow updates first, so observers see the new mode before it is saved.
        _themeMode.value = mode
        sharedPref.themeMode = mode // Save to SharedPreferences
    }
}

/*
 * Stores the theme mode in the private "app_prefs" preferences file, reading and writing it on
 * each property access without caching, with Hilt supplying the application context.
 */
package com.dalrinia.haryanaroadways.utils

import android.content.Context
import android.content.SharedPreferences
import com.dalrinia.haryanaroadways.viewModels.ThemeMode
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject

class SharedPref @Inject constructor(
    @ApplicationContext context: Context
) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    var themeMode: ThemeMode
        get() {
            // An unset key falls back to LIGHT, and a stored string that names no ThemeMode
            // constant makes valueOf throw.
            val value = sharedPreferences.getString("theme_mode", "LIGHT")
            return ThemeMode.valueOf(value ?: "LIGHT")
        }
        set(value) {
            sharedPreferences.edit().putString("theme_mode", value.name).apply()
        }
}

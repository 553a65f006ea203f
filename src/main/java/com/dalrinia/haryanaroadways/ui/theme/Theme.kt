package com.dalrinia.haryanaroadways.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.dalrinia.haryanaroadways.viewModels.ThemeMode

private val LightColors = lightColorScheme(
    primary = Color(0xFF133D89),
    onPrimary = Color.White,
    secondary = Color(0xFFF3F6FC),
    secondaryContainer = Color.White,
    onSecondaryContainer = Color(0xFF1B1B1F),
    tertiary = Color(0xFFE3E9F5),
    onTertiary = Color(0xFF44474F),
    onTertiaryContainer = Color(0xFF1B1B1F),
    background = Color.White,
    onBackground = Color(0xFF1B1B1F),
    surface = Color.White,
    onSurface = Color(0xFF1B1B1F),
    surfaceContainer = Color(0xFFF0F2F8),
    surfaceContainerLow = Color(0xFFE0E3EB),
    // The bus card writes the fare and the AC badge in this colour.
    surfaceContainerLowest = Color(0xFF008F0F),
    outline = Color(0xFF74777F)
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF8AB4F8),
    onPrimary = Color(0xFF0B1E3F),
    secondary = Color(0xFF15171C),
    secondaryContainer = Color(0xFF22252B),
    onSecondaryContainer = Color(0xFFE3E3E8),
    tertiary = Color(0xFF2A2E36),
    onTertiary = Color(0xFFC4C6D0),
    onTertiaryContainer = Color(0xFFE3E3E8),
    background = Color(0xFF101216),
    onBackground = Color(0xFFE3E3E8),
    surface = Color(0xFF101216),
    onSurface = Color(0xFFE3E3E8),
    surfaceContainer = Color(0xFF1C1F25),
    surfaceContainerLow = Color(0xFF33363D),
    surfaceContainerLowest = Color(0xFF4CAF50),
    outline = Color(0xFF8E9099)
)

/**
 * The app's Material 3 theme; SYSTEM_DEFAULT follows the device's dark setting.
 */
@Composable
fun HaryanaRoadwaysTheme(themeMode: ThemeMode, content: @Composable () -> Unit) {
    val isDark = when (themeMode) {
        ThemeMode.SYSTEM_DEFAULT -> isSystemInDarkTheme()
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
    }
    MaterialTheme(colorScheme = if (isDark) DarkColors else LightColors, content = content)
}

/**
 * The red of the metro logo, lightened on a dark background so it stays visible.
 */
@Composable
fun getRedLine(): Color =
    if (MaterialTheme.colorScheme.background.luminance() < 0.5f) Color(0xFFFF6B6B) else RedLine

/*
 * Wraps GoogleMap to fill the space given by the modifier, showing a normal map whose light or
 * dark colour scheme follows the app's ThemeMode. The caller's CameraPositionState holds the
 * camera position, and isMyLocationEnabled turns the user-location dot on or off.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalrinia.haryanaroadways.viewModels.ThemeMode
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings

@Composable
fun CustomMaps(
    modifier: Modifier,
    cameraPositionState: CameraPositionState,
    isMyLocationEnabled: Boolean,
    themeMode: ThemeMode
) {
    // SYSTEM_DEFAULT follows the device's dark setting, which is read during composition, so the
    // map recolours when that setting changes.
    val isDark = when (themeMode) {
        ThemeMode.SYSTEM_DEFAULT -> isSystemInDarkTheme()
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
    }
    // The built-in my-location button and zoom buttons are hidden.
    val uiSetting = MapUiSettings(
        myLocationButtonEnabled = false,
        zoomControlsEnabled = false
    )
    val property = MapProperties(
        isMyLocationEnabled = isMyLocationEnabled,
        mapType = MapType.NORMAL
    )
    GoogleMap(
        modifier = modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = property,
        uiSettings = uiSetting,
        mapColorScheme = if (isDark) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT,
    ) {

    }
}

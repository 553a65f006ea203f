// Stand-in for the Maps Compose library (a renderer, not rebuilt). GoogleMap draws a plain area in
// the given colour scheme that shows the camera's target and zoom; animate moves the camera state
// to the update's target, so the app's camera moves can be seen and checked.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition) {
    var position by mutableStateOf(position)

    /**
     * Sets the position at once and returns, whereas the library's animate moves the camera
     * gradually over a duration.
     */
    suspend fun animate(update: CameraUpdate) {
        position = update.position
    }
}

enum class MapType { NORMAL }

enum class ComposeMapColorScheme { LIGHT, DARK }

data class MapProperties(val isMyLocationEnabled: Boolean = false, val mapType: MapType = MapType.NORMAL)

data class MapUiSettings(val myLocationButtonEnabled: Boolean = true, val zoomControlsEnabled: Boolean = true)

class MarkerState(position: LatLng) {
    var position by mutableStateOf(position)
}

@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState = remember { MarkerState(position) }

@Composable
fun Marker(state: MarkerState, title: String? = null, snippet: String? = null) {
    Text("Marker ${title.orEmpty()} at ${state.position.latitude}, ${state.position.longitude}")
}

/**
 * Draws a tinted box with the camera's target and zoom as text and ignores uiSettings, whereas the
 * library's GoogleMap renders a real map.
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState,
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    mapColorScheme: ComposeMapColorScheme = ComposeMapColorScheme.LIGHT,
    content: @Composable () -> Unit = {}
) {
    val dark = mapColorScheme == ComposeMapColorScheme.DARK
    val camera = cameraPositionState.position
    Box(modifier.background(if (dark) Color(0xFF263238) else Color(0xFFE8EEF2)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val textColor = if (dark) Color.White else Color.Black
            Text("Map: ${camera.target.latitude}, ${camera.target.longitude}", color = textColor)
            Text("Zoom: ${camera.zoom}", color = textColor)
            if (properties.isMyLocationEnabled) Text("My location layer on", color = textColor)
            content()
        }
    }
}

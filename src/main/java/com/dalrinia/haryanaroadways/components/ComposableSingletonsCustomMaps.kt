package com.dalrinia.haryanaroadways.components

import androidx.compose.runtime.Composable

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState

object ComposableSingletonsCustomMaps {
  /**
   * The marker remembers its state, placed in Haryana, where the map opens.
   */
  @JvmField
  val indiaMarker: @Composable () -> Unit = {
      Marker(state = rememberMarkerState(position = LatLng(29.0588, 76.0856)), title = "Marker in India", snippet = "India")
  }
}

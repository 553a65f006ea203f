package com.dalrinia.haryanaroadways.components

import androidx.compose.runtime.Composable

import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState

object ComposableSingletonsCustomMaps {
  /**
   * The marker remembers its state but sets no position, so it shows at the default coordinates.
   */
  @JvmField
  val indiaMarker: @Composable () -> Unit = {
      Marker(state = rememberMarkerState(), title = "Marker in India", snippet = "India")
  }
}

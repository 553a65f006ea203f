/*
 * Exposes map screen state as read-only StateFlows backed by private mutable ones: a starting
 * camera and two separate permission flags that callers set. Camera moves are returned through a
 * callback.
 */
package com.dalrinia.haryanaroadways.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    /**
     * Starts at these coordinates at zoom 8; nothing in this class writes it afterwards.
     */
    private val _cameraPosition = MutableStateFlow(
        CameraPosition.fromLatLngZoom(LatLng(29.0588, 76.0856), 8f)
    )
    val cameraPosition: StateFlow<CameraPosition> = _cameraPosition

    private val _locationPermissionGranted = MutableStateFlow(false)

    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted

    /**
     * Kept apart from the granted flag, and neither setter clears the other, so both can be true
     * at once.
     */
    private val _locationPermissionDenied = MutableStateFlow(false)

    val locationPermissionDenied: StateFlow<Boolean> = _locationPermissionDenied

    fun setLocationPermissionGranted(granted: Boolean) {
        _locationPermissionGranted.value = granted
    }

    fun setLocationPermissionDenied(denied: Boolean) {
        _locationPermissionDenied.value = denied
    }

    fun animateCameraPosition(newPosition: LatLng, zoomLevel: Float, onUpdate: (CameraPosition) -> Unit) {
        // Runs in viewModelScope, so the callback is dropped once the ViewModel is cleared; the
        // new position goes only to onUpdate.
        viewModelScope.launch {
            val cameraPosition = CameraPosition.fromLatLngZoom(newPosition, zoomLevel)
            onUpdate(cameraPosition)
        }
    }
}

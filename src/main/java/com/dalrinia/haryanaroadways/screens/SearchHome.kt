/*
 * Shows a full-screen map under a top bar that has a title and a tappable search card, plus a
 * floating button that centres the map on the device's position. Location permission state lives
 * in SearchViewModel flows: the permission launcher writes both the granted and denied flags, and
 * the startup effect can set the granted flag. A button press either opens the system location
 * settings or asks the fused provider for updates through a callback that removes itself at its
 * first result. isLocationEnabled backs that choice by checking only the GPS provider.
 */
package com.dalrinia.haryanaroadways.screens

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.dalrinia.haryanaroadways.components.FabButton
import com.dalrinia.haryanaroadways.components.CustomMaps
import com.dalrinia.haryanaroadways.navigation.Navigation
import com.dalrinia.haryanaroadways.viewModels.SearchViewModel
import com.dalrinia.haryanaroadways.viewModels.SettingViewModel
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.launch

@Composable
fun SearchHome(
    navController: NavController,
    searchViewModel: SearchViewModel,
    settingViewModel: SettingViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val themeMode = settingViewModel.themeMode.collectAsState()
    // Set when the FAB asks for the current location; cleared after the first fix moves the camera
    val isNeedForCurrentLocation = remember { mutableStateOf(false) }
    // Read once at first composition, then refreshed at each button press before it is used.
    val locationEnabled = remember { mutableStateOf(isLocationEnabled(context)) }
    val isPermissionGranted = searchViewModel.locationPermissionGranted.collectAsState()
    val isPermissionDenied = searchViewModel.locationPermissionDenied.collectAsState()
    val cameraPosition = searchViewModel.cameraPosition.collectAsState()

    // Built from the view model's camera position at first composition only. Later values of that
    // flow do not move this state, because remember has no key.
    val cameraPositionState = remember {
        CameraPositionState(
            position = cameraPosition.value
        )
    }

    // One dialog result sets both flags to opposite values. For example, a refusal gives
    // granted=false and denied=true, which the button later uses to show the toast.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { permissionGranted ->
            searchViewModel.setLocationPermissionGranted(permissionGranted)
            searchViewModel.setLocationPermissionDenied(!permissionGranted)
        }
    )

    // High-accuracy request at a 100 ms interval. Because the callback unregisters after its first
    // result, only the first fix of each press is used.
    val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 100)
        .setMinUpdateIntervalMillis(100)
        .build()

    val fusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    // A new callback object is created on every recomposition; only the one passed to
    // requestLocationUpdates at FAB press receives fixes, and it removes itself at its first
    // result, so each press asks for one fix.
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
                // Unregisters before checking the result. If lastLocation is null, updates still
                // stop and the camera does not move, so the user has to press the button again.
                fusedLocationProviderClient.removeLocationUpdates(this)
                locationResult.lastLocation?.let { location ->
                    if (isNeedForCurrentLocation.value){
                        val latLng = LatLng(location.latitude, location.longitude)
                        // Target is the fix at zoom 12. The lambda animates this screen's own
                        // camera state to the same target. It runs in a coroutine because animate
                        // suspends.
                        searchViewModel.animateCameraPosition(latLng, 12f) {
                            coroutineScope.launch {
                                val update = CameraUpdateFactory.newLatLngZoom(latLng, 12f)
                                cameraPositionState.animate(update)
                            }
                        }
                        // Cleared so a fix reaching another callback from an earlier press
                        // leaves the camera alone until the FAB is pressed again.
                        isNeedForCurrentLocation.value = false
                    }
                }
        }
    }

    // Back pops this screen off the navigation stack.
    BackHandler {
        navController.popBackStack()
    }
    // True until the startup effect runs, so the first frame shows a blank box instead of the map.
    val loadScreen = remember { mutableStateOf(true) }
    // Runs once per entry into composition. Both branches clear loadScreen, so the map appears
    // whether or not permission is held.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Only the granted flag is written here. The denied flag keeps whatever value the view
            // model already holds.
            searchViewModel.setLocationPermissionGranted(true)
            loadScreen.value = false
        } else {
            loadScreen.value = false
            // The map is shown before the dialog's answer arrives. The result then reaches the
            // view model through the launcher's callback.
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
    Scaffold(
        topBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .shadow(
                        elevation = 3.dp,
                        spotColor = MaterialTheme.colorScheme.outline
                    )
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondary)
                    .statusBarsPadding()
                    .padding(start = 0.dp, end = 0.dp, top = 16.dp, bottom = 8.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Search Direct Route",
                        textAlign = TextAlign.Center,
                        fontSize = 20.sp,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // The card has no content of its own. A tap anywhere on it opens the search route.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, start = 12.dp, end = 12.dp)
                        .height(44.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(12.dp),
                            spotColor = Color.Gray
                        )
                        .clickable {
                            navController.navigate(Navigation.Search.SearchRoute.route)
                        }
                        .clip(RoundedCornerShape(12.dp)),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer
                    )
                ) {

                }
            }
        },
        floatingActionButton = {
            FabButton(onClick = {
                locationEnabled.value = isLocationEnabled(context)
                if (isPermissionGranted.value && !locationEnabled.value) {
                    // Permission is held but GPS is off, so the system settings screen opens and
                    // no fix is requested on this press.
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else {
                    // This branch is also taken when permission is not granted. The flag set next
                    // makes the first fix that arrives move the camera.
                    coroutineScope.launch {
                        fusedLocationProviderClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            null
                        )
                    }
                    isNeedForCurrentLocation.value = true
                }
                if (isPermissionGranted.value.not()) {
                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                if (isPermissionDenied.value){
                    Toast.makeText(
                        context, "Grant permission in App Info > Permissions > Location.", Toast.LENGTH_LONG
                    ).show()
                }
            })
        }
    ) { padding ->
       if (!loadScreen.value) {
           // The my-location layer follows the granted flag, so it appears once permission is
           // granted, for example from the dialog result.
           CustomMaps(
               modifier = Modifier.padding(padding),
               cameraPositionState = cameraPositionState,
               isMyLocationEnabled = isPermissionGranted.value,
               themeMode = themeMode.value
           )
       } else {
           // Placeholder that fills the content area in the top bar's colour while loadScreen is
           // true.
           Box(modifier = Modifier
               .fillMaxSize()
               .background(MaterialTheme.colorScheme.secondary))
       }
    }
}

/**
 * Reports only whether the GPS provider is enabled. A device with only network location turned on
 * counts as disabled, and the button then opens settings.
 */
fun isLocationEnabled(context: Context): Boolean {
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

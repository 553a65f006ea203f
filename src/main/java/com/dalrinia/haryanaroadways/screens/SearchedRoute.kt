/*
 * Shows the buses for one route between a given source and destination. During composition it
 * writes routeFrom and routeTo into the shared RoutesViewModel as the source and destination
 * texts, marks both as chosen, and collects filteredData as state. Each result becomes a
 * CustomBusItem in an adaptive grid under a title bar showing route. An empty result shows a
 * not-found message only when the view model's isEmpty flag is set. The back handler undoes these
 * view-model settings before leaving.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomBusItem
import com.dalrinia.haryanaroadways.components.CustomTextBodyMedium
import com.dalrinia.haryanaroadways.components.CustomTextTitleLarge
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

@Composable
fun SearchedRouteScreen(
    navController: NavController,
    viewModel: RoutesViewModel,
    routeFrom: String,
    route: String,
    routeTo: String,
) {
    // These calls run in the composable body rather than in an effect, so every recomposition
    // writes the same route values again.
    viewModel.setInputTextSource(routeFrom)
    viewModel.setInputTextDestination(routeTo)
    // The view model searches only for ends marked chosen, as a picked suggestion would be.
    viewModel.setSelectedSource(true)
    viewModel.setSelectedDestination(true)
    // Collecting as state makes this screen recompose whenever the view model publishes a new
    // filtered list.
    val data = viewModel.filteredData.collectAsState()

    // Clears both filters and their chosen flags before popping, so the previous screen does not
    // open with this route's source and destination still applied.
    BackHandler {
        viewModel.setInputTextSource("")
        viewModel.setInputTextDestination("")
        viewModel.setSelectedSource(false)
        viewModel.setSelectedDestination(false)
        // The reset calls come first so that the view model is cleared before the previous
        // destination recomposes.
        navController.popBackStack()
    }
    Scaffold(
        topBar = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondary)
                    .padding(start = 14.dp, bottom = 8.dp)
                    .statusBarsPadding()
                    .height(72.dp), contentAlignment = Alignment.BottomStart
            ) {
                CustomTextTitleLarge(text = route, color = MaterialTheme.colorScheme.primary)
            }
        }, containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // If the list is empty and isEmpty is false, neither branch draws anything and the
            // content area stays blank.
            if (data.value.isNotEmpty()) {
                // Adaptive(300.dp) fits as many columns of at least 300dp as the width allows. For
                // example, a 700dp width minus 16dp of padding leaves 684dp, and with 8dp gaps
                // that gives floor((684+8)/308) = 2 columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(300.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(8.dp, 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Every card receives the screen's own routeFrom and routeTo rather than
                    // values taken from the bus item.
                    items(data.value) { bus ->
                        CustomBusItem(
                            item = bus,
                            source = routeFrom,
                            destination = routeTo,
                            routesViewModel = viewModel
                        )
                    }
                    // This extra 40dp grid cell lets the last row scroll clear of the bottom edge.
                    item {
                        Spacer(Modifier.height(40.dp))
                    }
                }
            } else if (viewModel.isEmpty.value)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    CustomTextBodyMedium(
                        text = stringResource(R.string.route_not_found),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
        }
    }
}

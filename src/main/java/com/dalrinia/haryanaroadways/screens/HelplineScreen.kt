/*
 * Shows the helpline numbers held by the shared RoutesViewModel in a scrolling list between an app
 * bar and an ad bar. The view model is asked to filter its numbers, and the filtered flow is then
 * collected as Compose state, so the list redraws whenever the flow emits.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.components.HelplineItem
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

@Composable
fun HelplineScreen(navController: NavController, routesViewModel: RoutesViewModel) {
    // The system back gesture and the app bar arrow both pop the back stack.
    BackHandler {
        navController.popBackStack()
    }

    // This runs during composition, so the filter is requested on every recomposition.
    routesViewModel.filterHelplineNumber()
    val helplineNumbersState = routesViewModel.filteredHelplineNumbers.collectAsState()

    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        CustomAppBar("Helpline Numbers", Icons.AutoMirrored.Default.ArrowBack) {
            navController.popBackStack()
        }
    }, bottomBar = {
        AdBottomBarScreen()
    }, containerColor = MaterialTheme.colorScheme.background) { contentPadding ->
        LazyColumn(modifier = Modifier.padding(contentPadding)) {
            // An empty list leaves only the bars.
            items(helplineNumbersState.value) { helplineNumber ->
                HelplineItem(item = helplineNumber)
            }
        }
    }
}

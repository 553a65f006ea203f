/*
 * Draws the route-search screen: a source and destination card on top, with one of three bodies
 * below it chosen from state collected from RoutesViewModel. Every user action (typing, clearing,
 * swapping, picking a suggestion, flipping the time switch) is passed to the view model, and the
 * screen redraws from the flows it collects. Matching buses come first. If there are none and
 * either text field is active, location suggestions are listed. Otherwise a not-found message
 * appears when the view model's isEmpty value is true. Both back paths pop the navigation back
 * stack.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.sharp.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.AdBanner
import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.components.CustomBusItem
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.components.CustomSourceDestinationCard
import com.dalrinia.haryanaroadways.components.CustomSwitch
import com.dalrinia.haryanaroadways.components.CustomTextBodyMedium
import com.dalrinia.haryanaroadways.ui.theme.greyLine
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

/**
 * The only state kept here is the two remembered focus requesters; everything else is read from
 * routesViewModel on each composition.
 */
@Composable
fun Routes(
    navController: NavHostController, routesViewModel: RoutesViewModel
) {
    // Suggestion lists for each field. Both go into one list below, with source entries placed
    // before destination entries.
    val filteredDataSource by routesViewModel.filteredDataSource.collectAsState()
    val filteredDataDestination by routesViewModel.filteredDataDestination.collectAsState()



    // Bus results. When this list is non-empty it is shown instead of the suggestions, even while
    // a text field is still active.
    val filteredData by routesViewModel.filteredData.collectAsState()
    // The typed texts go to the card and to every bus item, and onExchange hands their current
    // values back to the view model.
    val inputTextSource by routesViewModel.inputTextSource.collectAsState()
    val inputTextDestination by routesViewModel.inputTextDestination.collectAsState()
    // These two flags decide whether suggestions show once filteredData is empty.
    val textFieldSourceActive by routesViewModel.textFieldSourceActive.collectAsState()
    val textFieldDestinationActive by routesViewModel.textFieldDestinationActive.collectAsState()
    val focusManager = LocalFocusManager.current
    // The switch's position comes only from this flow, so it changes only after the view model
    // updates it.
    val currentTimeFilter by routesViewModel.filterByCurrentTime.collectAsState()

    // Kept with remember so the same requester survives recompositions. The card binds them to its
    // fields, and the clear callbacks use them to put focus back.
    val focusRequesterSource = remember { FocusRequester() }
    val focusRequesterDestination = remember { FocusRequester() }

    // The system back action does the same thing as the app bar's back icon.
    BackHandler {
        navController.popBackStack()
    }

    // The app bar title is empty. Its actions hold the label and the switch, and the trailing
    // lambda handles the navigation icon.
    Scaffold(topBar = {
        CustomAppBar(title = "", vector = Icons.AutoMirrored.Sharp.ArrowBack, actions = {
            Text(
                text = "Search from Now",
                color = greyLine,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(8.dp))

            CustomSwitch(checked = currentTimeFilter) {
                routesViewModel.filterByCurrentTime(it)
            }
            Spacer(modifier = Modifier.width(8.dp))
        }) {
            navController.popBackStack()
        }
    }) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.secondary)
                .padding(paddingValues), contentAlignment = Alignment.TopCenter
        ) {
            Column(modifier = Modifier) {


                // Typing in or clearing a field also sets its selected flag to false, while
                // picking a suggestion below sets it to true. Clearing writes "" and then requests
                // focus on that same field.
                CustomSourceDestinationCard(
                    inputTextSource,
                    inputTextDestination,
                    focusRequesterSource,
                    focusRequesterDestination,
                    onSourceTextChange = { input ->
                        routesViewModel.setInputTextSource(input)
                        routesViewModel.setSelectedSource(false)
                    },
                    onSourceTextClear = {
                        routesViewModel.setInputTextSource("")
                        routesViewModel.setSelectedSource(false)
                        focusRequesterSource.requestFocus()
                    },
                    onDestinationTextChange = { input ->
                        routesViewModel.setInputTextDestination(input)
                        routesViewModel.setSelectedDestination(false)
                    },
                    onDestinationTextClear = {
                        routesViewModel.setInputTextDestination("")
                        routesViewModel.setSelectedDestination(false)
                        focusRequesterDestination.requestFocus()
                    },
                    onExchange = {

                        routesViewModel.exchangeSourcesAndDestination(
                            inputTextSource,
                            inputTextDestination
                        )
                    })
                // Keeps a 12dp gap between the card and whichever body follows.
                Spacer(modifier = Modifier.height(12.dp))

                // The branch order sets the priority: results, then suggestions, then the
                // not-found message. If no branch holds, the area under the card stays blank.
                if (filteredData.isNotEmpty()) {
                    // Adaptive(300.dp) fits as many columns of at least 300dp as the width allows.
                    // For example, a 700dp grid loses 16dp to padding, leaving 684dp, which gives
                    // 2 columns of (684 − 8) / 2 = 338dp.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(300.dp),
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.background)
                            .fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each bus card receives its item, both typed texts and the view model.
                        items(
                            filteredData
                        ) { item ->
                            CustomBusItem(
                                item, inputTextSource, inputTextDestination, routesViewModel
                            )
                        }
                        // A single banner goes after the last bus card and takes one grid cell.
                        item {
                            AdBannerItem()
                        }
                    }
                } else if (textFieldSourceActive || textFieldDestinationActive) {
                    // This list is reached only when no bus matches and at least one field is
                    // active. It opens with a banner.
                    LazyColumn(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.background)
                            .fillMaxSize()
                    ) {
                        item {
                            AdBannerItem()
                        }
                        items(
                            filteredDataSource
                        ) { location ->
                            val locationName = location.location
                            // Both suggestion lists use the same bus icon. Only the field the tap
                            // writes to differs.
                            CustomLocationItem(
                                locationName, painterResource(R.drawable.icon_bus),
                            ) {
                                // Writes the value the item passes back into the source field,
                                // marks the source as selected, and takes focus off the text
                                // fields.
                                routesViewModel.setInputTextSource(it)
                                routesViewModel.setSelectedSource(true)
                                focusManager.clearFocus()
                            }
                        }
                        items(
                            filteredDataDestination
                        ) { location ->
                            val locationName = location.location
                            CustomLocationItem(
                                locationName, painterResource(R.drawable.icon_bus),
                            ) {
                                // Same as the source case, but fills the destination field and its
                                // selected flag.
                                routesViewModel.setInputTextDestination(it)
                                routesViewModel.setSelectedDestination(true)
                                focusManager.clearFocus()
                            }
                        }

                    }
                } else if (routesViewModel.isEmpty.value) {
                    // Reached only when there are no results, neither field is active, and
                    // isEmpty.value is true at composition time.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // SpaceBetween places this message at the top of the column and the banner
                        // at the bottom.
                        CustomTextBodyMedium(
                            text = stringResource(R.string.route_not_found),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        AdBanner()
                    }
                }
            }
        }
    }
}

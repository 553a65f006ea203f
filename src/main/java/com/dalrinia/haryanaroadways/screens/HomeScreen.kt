/*
 * Renders the home search screen with a bus tab and a metro tab, each a source/destination form
 * backed by its own view model, with a suggestion list below the form. HomeScreen collects the
 * flows of both view models, puts the selected tab's form into an outer LazyColumn and lists
 * filtered suggestions for whichever field of that tab is active. keyboardAsState turns keyboard
 * visibility from window insets into Compose state. Effects keyed on that state scroll the list
 * and size the suggestion box to a distance measured once from the layout and kept in
 * RoutesViewModel. BusTab and MetroTab share one flow: typing in or clearing a field marks it
 * unselected, the button and history show only for a blank or fully picked form, and a search
 * needs both fields selected before it records a recent search and navigates.
 */
package com.dalrinia.haryanaroadways.screens

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.components.CustomPrimaryButton
import com.dalrinia.haryanaroadways.components.CustomSearchHistoryBox
import com.dalrinia.haryanaroadways.components.CustomSourceDestinationCard
import com.dalrinia.haryanaroadways.components.CustomTabRow
import com.dalrinia.haryanaroadways.components.RecentItem
import com.dalrinia.haryanaroadways.components.RecentMetroItem
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import com.dalrinia.haryanaroadways.model.RecentSearch
import com.dalrinia.haryanaroadways.navigation.Navigation
import com.dalrinia.haryanaroadways.ui.theme.getRedLine
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel
import kotlinx.coroutines.launch

/**
 * Reads bus field state from RoutesViewModel and metro field state from MetroViewModel whichever
 * tab is shown, so the keyboard effects below weigh the fields of both tabs. Besides the drawer
 * and the activity, this function itself writes only the measured bottom distance, its tab index,
 * the suggestion box height and the scroll position.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    routesViewModel: RoutesViewModel,
    metroViewModel: MetroViewModel,
    drawerState: DrawerState
) {
    // Kept with rememberSaveable so the chosen tab survives configuration changes; 0 is Bus and 1
    // is Metro, matching the order of tabs and every selectedTab check below.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // Passed to CustomTabRow; its order decides which index the title, icon, form and suggestion
    // branches treat as Bus or as Metro.
    val tabs = listOf("Bus", "Metro")


    // Scope of this composition, used to launch the drawer animations from the back handler and
    // the app bar button, which are plain callbacks and cannot call suspend functions directly.
    val scope = rememberCoroutineScope()

    // Shared by the outer LazyColumn and both effects below, which scroll it and read its visible
    // items to find the form.
    val listState = rememberLazyListState()

    //Handling bus stops's data and input
    val filteredDataSource by routesViewModel.filteredDataSource.collectAsState()
    val filteredDataDestination by routesViewModel.filteredDataDestination.collectAsState()
    val inputTextSource by routesViewModel.inputTextSource.collectAsState()
    val inputTextDestination by routesViewModel.inputTextDestination.collectAsState()
    val isSelectedSource by routesViewModel.isSelectedSource.collectAsState()
    val isSelectedDestination by routesViewModel.isSelectedDestination.collectAsState()
    // Which bus field is being edited; together with the metro flags these pick the suggestion
    // list shown and decide whether a hidden keyboard clears focus.
    val textFieldSourceActive by routesViewModel.textFieldSourceActive.collectAsState()
    val textFieldDestinationActive by routesViewModel.textFieldDestinationActive.collectAsState()

    //Handling Metros locations and inputs
    val metroInputTextSource by metroViewModel.inputTextSource.collectAsState()
    val metroInputTextDestination by metroViewModel.inputTextDestination.collectAsState()
    val metroTextFieldSourceActive by metroViewModel.textFieldSourceActive.collectAsState()
    val metroIsSelectedSource by metroViewModel.isSelectedSource.collectAsState()
    val metroIsSelectedDestination by metroViewModel.isSelectedDestination.collectAsState()
    val metroTextFieldDestinationActive by metroViewModel.textFieldDestinationActive.collectAsState()
    val filteredSourceLocations by metroViewModel.filteredSourceLocations.collectAsState()
    val filteredDestinationLocations by metroViewModel.filteredDestinationLocations.collectAsState()


    val context = LocalContext.current
    // Requires the composition's context to be an Activity; the cast throws ClassCastException for
    // any other context.
    val activity = context as Activity
    // Takes over system back while this screen is composed: an open drawer is closed first, and a
    // back press with the drawer closed finishes the activity instead of popping the navigation
    // stack.
    BackHandler {
        if (drawerState.isOpen) scope.launch { drawerState.closeDrawer() } else activity.finish()
    }
    // True while the soft keyboard is visible; it is a key of both keyboard effects below.
    val keyboardState = keyboardAsState()
    // Height of the suggestion box; 0.dp hides it, and the keyboard effect gives it bottomDistance
    // while the keyboard is up.
    var locationBoxHeight by remember { mutableStateOf(0.dp) }
    val focusManager = LocalFocusManager.current
    // Space for the suggestion box, written once by the measuring effect below and read by the
    // keyboard effect.
    val bottomDistance by routesViewModel.bottomDistance.collectAsState()


    /********************************************************************************************
     **                                                                                        **
     **                                                                                        **
     **                                                                                        **
     **                                Focus manger                                       **
     **                                                                                        **
     **                                                                                        **
     **                                                                                        **
     **                                                                               **/

    LaunchedEffect(keyboardState.value) {
        // The effect restarts only when keyboard visibility changes, and the four active flags are
        // the values from the composition that launched it. Focus is cleared only when the
        // keyboard has just hidden and no bus or metro field is active, so an active field keeps
        // its focus.
        if (!keyboardState.value && !textFieldSourceActive && !textFieldDestinationActive && !metroTextFieldSourceActive && !metroTextFieldDestinationActive) {

            focusManager.clearFocus()
        }
    }


    /********************************************************************************************
     **                                                                                        **
     **                                                                                        **
     **                                                                                        **
     **                                Calculating Bottom Distance                             **
     **                                                                                        **
     **                                                                                        **
     **                                                                                        **
     **                                                                                    **/
// Find height below the RecentLocations then subtract upper height lazy column when search close


    val density = LocalDensity.current
    // Bottom edge of the outer list in window pixels; it is 0 until the first layout pass and is
    // then updated by onGloballyPositioned.
    var homeScreenY by remember { mutableIntStateOf(0) }
    // Saveable, so once a measurement succeeds, later compositions and configuration changes do
    // not measure again.
    var hasCalculatedBottomDistance by rememberSaveable { mutableStateOf(false) }


    // Restarts each time the list's bottom edge moves, including the first real value after 0. If
    // either the saveable flag or the view model's cachedBottomDistance is already set, nothing is
    // measured, so the distance is computed at most once while either lasts.
    LaunchedEffect(homeScreenY) {
// Check if bottomDistance has already been calculates
        if (!hasCalculatedBottomDistance && routesViewModel.cachedBottomDistance == null) {
            // Index 2 is the third item of the outer list, the search form of the selected tab. If
            // that item is not laid out yet, nothing is stored and the flag stays clear, so the
            // measurement is tried again when the list reports its bottom position.
            val formItem = listState.layoutInfo.visibleItemsInfo.find { it.index == 2 }
            formItem?.let { item ->
                val yOffset = homeScreenY - item.offset
                val yDp = with(density) { yOffset.toDp() }
                // Both branches store the size of yDp less 126dp: 600dp gives 474dp, and -50dp
                // gives 50 - 126 = -76dp.
                if (yDp < 0.dp) {
                    val newDistance = (-yDp.value - 126).dp
                    // Written to both the observable distance and the cache; the cache is what
                    // lets a later composition skip measuring.
                    routesViewModel.setBottomDistance(newDistance)
                    routesViewModel.cachedBottomDistance = newDistance
                } else {
                    val newDistance = yDp - 126.dp
                    routesViewModel.setBottomDistance(newDistance)
                    routesViewModel.cachedBottomDistance = newDistance
                }
                // Set only inside let, so when the form is not laid out the flag stays clear.
                hasCalculatedBottomDistance = true
            }
        }

    }

    // Restarts on keyboard visibility and on any change of either tab's selection flags. Input
    // texts are read from the launching composition and do not restart it, and a restart cancels
    // any scroll still running.
    LaunchedEffect(
        keyboardState.value,
        metroIsSelectedSource,
        metroIsSelectedDestination,
        isSelectedSource,
        isSelectedDestination
    ) {
        if (keyboardState.value) {
            // bottomDistance is the value from the launching composition; the box is sized first,
            // then the list scrolls so item 1, the tab row, is at the top and the header is pushed
            // off screen.
            locationBoxHeight = bottomDistance
            listState.animateScrollToItem(1)
        } else if ((inputTextSource.isEmpty() && inputTextDestination.isEmpty()) || (isSelectedSource && isSelectedDestination)) {
            // By precedence this reads (both metro texts empty) or (both metro fields selected),
            // the same test as the bus one above. The list returns to the top only when neither
            // tab has a half-filled form, so a complete bus pair with a typed, unselected metro
            // source keeps the current scroll and box.
            if (metroInputTextSource.isEmpty() && metroInputTextDestination.isEmpty() || (metroIsSelectedSource && metroIsSelectedDestination)) {
                listState.animateScrollToItem(0)
                // Collapsed only after the scroll finishes; if a key change cancels the scroll,
                // the box keeps its height.
                locationBoxHeight = 0.dp
            }
        }
    }

    /********************************************************************************************
     **                                                                                        **
     **                                                                                        **
     **                                                                                        **
     **                                HOMESCREEN MAIN BODY                                    **
     **                                                                                        **
     **                                                                                        **
     **                                                                                        **
     **                                                                                    **/
    Scaffold(
        topBar = {
            CustomAppBar(
                title = "",
                vector = Icons.TwoTone.Menu,
                onNavigation = { scope.launch { drawerState.toggleDrawer() } })
        },
        containerColor = MaterialTheme.colorScheme.secondary,
    ) {
        // Four items in fixed order: header, tab row, search form and suggestion box. The keyboard
        // effect scrolls to item 1 and the measurement finds the form by position, so inserting or
        // reordering items shifts both.
        LazyColumn(
            modifier = Modifier
                .padding(it)
                .onGloballyPositioned { coordinates ->
                    homeScreenY = coordinates.boundsInWindow().bottom.toInt()

                }
                .fillMaxSize(), state = listState
        ) {
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Title text and color switch with the tab; the newline splits each name over
                    // two lines.
                    Text(
                        text = if (selectedTab == 0) "Haryana\nRoadways" else "DELHI\nMETRO",
                        color = if (selectedTab == 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.displaySmall
                    )
                    Spacer(Modifier.width(16.dp))
                    // The metro logo, tinted with the red line color, appears only on the Metro
                    // tab; the Bus tab has the title and the spacer alone.
                    if (selectedTab == 1)
                        Icon(
                            painter = painterResource(id = R.drawable.icon_delhi_metro),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(60.dp),
                            tint = getRedLine()
                        )
                }
                // Gap between the header row and the tab row, inside the same list item.
                Spacer(Modifier.height(16.dp))
            }
            item {
                // A tab click only writes selectedTab; each view model's field state is left
                // alone, so switching tabs keeps what was typed on the other tab.
                CustomTabRow(
                    selectedTabIndex = selectedTab,
                    tabs
                ) { selectedTab = it }
                Spacer(Modifier.height(12.dp))
            }
            item {
                // Search form of the selected tab
                when (selectedTab) {
                    // Only the selected tab's form is composed, so the other tab's remembered
                    // FocusRequesters are dropped until it is shown again.
                    0 -> BusTab(navController, routesViewModel)
                    1 -> MetroTab(navController, metroViewModel)
                }
            }
            item {
                //LocationCards
                Box(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
                    // A nested vertical lazy list needs a bounded height inside the outer one;
                    // locationBoxHeight supplies it, and at 0.dp no suggestions are visible.
                    LazyColumn(modifier = Modifier
                        .height(locationBoxHeight)
                        .fillMaxHeight()) {
                        // When both fields of the current tab are active, source suggestions win;
                        // the selectedTab checks stop the hidden tab's active flags from filling
                        // this box.
                        if ((textFieldSourceActive && selectedTab == 0) || (metroTextFieldSourceActive && selectedTab == 1)) {
                            if (selectedTab == 0) {
                                // Bus source rows come from LocationItemContent and bus
                                // destination rows from RoutesItemContent; each call returns a
                                // function invoked with the item scope and the index.
                                items(filteredDataSource.size) { index ->
                                    LocationItemContent(filteredDataSource, routesViewModel).invoke(this, index)
                                }
                            } else {
                                // Metro source and destination rows both use MetroItemContent,
                                // with isSource = true passed only for the source list.
                                items(filteredSourceLocations.size) { index ->
                                    MetroItemContent(filteredSourceLocations, metroViewModel, isSource = true)(this, index)
                                }
                            }

                        } else if ((textFieldDestinationActive && selectedTab == 0) || (metroTextFieldDestinationActive && selectedTab == 1)) {
                            if (selectedTab == 0) {
                                items(filteredDataDestination.size) { index ->
                                    RoutesItemContent(filteredDataDestination, routesViewModel)(this, index)
                                }
                            } else {
                                items(filteredDestinationLocations.size) { index ->
                                    MetroItemContent(filteredDestinationLocations, metroViewModel)(this, index)
                                }
                            }

                        }
                    }

                }
            }

        }
    }

}

/**
 * Metro search form that reads and writes only MetroViewModel, stores RecentMetroSearch entries
 * and navigates to the metro results route.
 */
@Composable
fun MetroTab(
    navController: NavController,
    metroViewModel: MetroViewModel
) {
    val recentSearches by metroViewModel.recentSearches.collectAsState()

    val inputTextSource by metroViewModel.inputTextSource.collectAsState()
    val inputTextDestination by metroViewModel.inputTextDestination.collectAsState()
    val isSelectedSource by metroViewModel.isSelectedSource.collectAsState()
    val isSelectedDestination by metroViewModel.isSelectedDestination.collectAsState()

    val focusManager = LocalFocusManager.current

    // Remembered so the same requesters stay attached to the card's fields across recompositions;
    // the clear callbacks use them to put focus back on the field just emptied.
    val sourceFocusRequester = remember { FocusRequester() }
    val destinationFocusRequester = remember { FocusRequester() }
    // Source Destination

    Column {
        // Typing sets a field's text and marks it unselected, so any edit after a pick makes the
        // pair incomplete again. Clearing does the same with empty text and then focuses that
        // field. Exchange passes the current texts and leaves the swap to the view model.
        CustomSourceDestinationCard(
            source = inputTextSource,
            destination = inputTextDestination,
            focusRequesterSource = sourceFocusRequester,
            focusRequesterDestination = destinationFocusRequester,
            onSourceTextChange = { newText ->
                metroViewModel.setInputTextSource(newText)

                metroViewModel.setSelectedSource(false)
            },
            onSourceTextClear = { metroViewModel.setInputTextSource("");metroViewModel.setSelectedSource(false); sourceFocusRequester.requestFocus()},
            onDestinationTextChange = { newText ->
                metroViewModel.setInputTextDestination(newText)

                metroViewModel.setSelectedDestination(false)
            },
            onDestinationTextClear = { metroViewModel.setInputTextDestination(""); metroViewModel.setSelectedDestination(false); destinationFocusRequester.requestFocus() },
            onExchange = {
                metroViewModel.exchangeSourcesAndDestination(inputTextSource, inputTextDestination)
            }
        )

        // Search Button
        val context = LocalContext.current
        // The button and the history show only for a blank form or a fully picked one; while
        // either field holds typed, unselected text they are removed, so the suggestion box sits
        // right under the card.
        if ((inputTextSource.isEmpty() && inputTextDestination.isEmpty()) || (isSelectedSource && isSelectedDestination)) {
            Column {
                Spacer(modifier = Modifier.height(16.dp))
                CustomPrimaryButton(
                    title = "Search Metro >"
                ) {
                    // A blank form whose fields were typed in or cleared has both flags false and
                    // reaches the toast here. Otherwise focus is cleared, the current pair is
                    // recorded, and only then does the screen navigate.
                    if (isSelectedSource && isSelectedDestination) {
                        focusManager.clearFocus()
                        metroViewModel.insertRecentSearch(
                            RecentMetroSearch(
                                source = inputTextSource,
                                destination = inputTextDestination
                            )

                        )
                        // navigate to next screen and add to the recent history
                        navController.navigate(Navigation.Home.MetroScreen.route)
                    } else Toast.makeText(context, "Fill required field", Toast.LENGTH_SHORT).show()

                }

                /********************************************************************************************
                 **                                                                                        **
                 **                                                                                        **
                 **                                                                                        **
                 **                                SEARCH HISTORY AREA                                     **
                 **                                                                                        **
                 **                                                                                        **
                 **                                                                                        **
                 **                                                                               **/


                Spacer(modifier = Modifier.height(24.dp))

                // A history row replays a search: it records the pair again, restores both fields
                // with their selected flags set and navigates, leaving the form as a complete
                // pair.
                CustomSearchHistoryBox(recentSearches = recentSearches) {
                    RecentMetroItem(item = it) { recentSearch ->
                        metroViewModel.insertRecentSearch(
                            RecentMetroSearch(
                                source = recentSearch.source,
                                destination = recentSearch.destination
                            )
                        )
                        metroViewModel.setInputTextSource(recentSearch.source)
                        metroViewModel.setSelectedSource(true)
                        metroViewModel.setInputTextDestination(recentSearch.destination)
                        metroViewModel.setSelectedDestination(true)
                        navController.navigate(Navigation.Home.MetroScreen.route)
                    }
                }


            }

        }


        // This bottom gap stays even when the button and history are hidden.
        Spacer(modifier = Modifier.height(14.dp))
    }
}


/**
 * Same flow as MetroTab but against RoutesViewModel; it stores RecentSearch entries and navigates
 * to the routes results route.
 */
@Composable
fun BusTab(
    navController: NavController,
    routesViewModel: RoutesViewModel
) {
    val recentSearches by routesViewModel.recentSearches.collectAsState()
    val inputTextSource by routesViewModel.inputTextSource.collectAsState()
    val inputTextDestination by routesViewModel.inputTextDestination.collectAsState()
    val isSelectedSource by routesViewModel.isSelectedSource.collectAsState()
    val isSelectedDestination by routesViewModel.isSelectedDestination.collectAsState()

    val focusManager = LocalFocusManager.current

    val sourceFocusRequester = remember { FocusRequester() }
    val destinationFocusRequester = remember { FocusRequester() }

    // Source Destination
    Column {
        // Each edit of a bus field resets its selected flag, and each clear also refocuses the
        // field, so the suggestion list follows the field being worked on.
        CustomSourceDestinationCard(
            source = inputTextSource,
            destination = inputTextDestination,
            focusRequesterSource = sourceFocusRequester,
            focusRequesterDestination = destinationFocusRequester,
            onSourceTextChange = { newText ->
                routesViewModel.setInputTextSource(newText)
                routesViewModel.setSelectedSource(false)
            },
            onSourceTextClear = { routesViewModel.setInputTextSource(""); routesViewModel.setSelectedSource(false); sourceFocusRequester.requestFocus()},
            onDestinationTextChange = { newText ->
                routesViewModel.setInputTextDestination(newText)

                routesViewModel.setSelectedDestination(false)
            },
            onDestinationTextClear = { routesViewModel.setInputTextDestination(""); routesViewModel.setSelectedDestination(false); destinationFocusRequester.requestFocus() },
            onExchange = {
                routesViewModel.exchangeSourcesAndDestination(inputTextSource, inputTextDestination)
            }
        )

        // Search Button
        val context = LocalContext.current
        // Same visibility rule as the metro form: a partly typed bus field hides the button and
        // history.
        if ((inputTextSource.isEmpty() && inputTextDestination.isEmpty()) || (isSelectedSource && isSelectedDestination)) {
            Column {
                Spacer(modifier = Modifier.height(16.dp))
                CustomPrimaryButton(
                    title = "Search Bus >"
                ) {
                    // Only a fully picked pair is recorded and searched; any other press shows the
                    // toast and stays on this screen.
                    if (isSelectedSource && isSelectedDestination) {
                        focusManager.clearFocus()
                        routesViewModel.insertRecentSearch(
                            RecentSearch(
                                source = inputTextSource,
                                destination = inputTextDestination
                            )

                        )
                        // navigate to next screen and add to the recent history
                        navController.navigate(Navigation.Home.RoutesScreen.route)
                    } else Toast.makeText(context, "Fill required field", Toast.LENGTH_SHORT).show()

                }

                /********************************************************************************************
                 **                                                                                        **
                 **                                                                                        **
                 **                                                                                        **
                 **                                SEARCH HISTORY AREA                                     **
                 **                                                                                        **
                 **                                                                                        **
                 **                                                                                        **
                 **                                                                               **/


                Spacer(modifier = Modifier.height(24.dp))

                // Replays a bus search from history the same way the metro history does, setting
                // both texts and selected flags before navigating.
                CustomSearchHistoryBox(recentSearches = recentSearches) {
                    RecentItem(item = it) { recentSearch ->
                        routesViewModel.insertRecentSearch(
                            RecentSearch(
                                source = recentSearch.source,
                                destination = recentSearch.destination
                            )
                        )
                        routesViewModel.setInputTextSource(recentSearch.source)
                        routesViewModel.setSelectedSource(true)
                        routesViewModel.setInputTextDestination(recentSearch.destination)
                        routesViewModel.setSelectedDestination(true)
                        navController.navigate(Navigation.Home.RoutesScreen.route)
                    }
                }


            }

        }


        Spacer(modifier = Modifier.height(14.dp))
    }
}

/**
 * Composable that reports whether the soft keyboard is visible by checking root window insets on
 * every global layout pass.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    // Starts false and stays false until the first layout pass after the listener is added.
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver
    // Keyed on the observer instance, so a new observer gets its own listener. onDispose removes
    // the old listener; without that, it would keep running and keep the view and state alive
    // after the screen leaves.
    DisposableEffect(viewTreeObserver) {
        // Runs on every layout pass; writing the same Boolean again does not recompose readers,
        // because mutableStateOf compares values by equality by default.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // Missing insets count as an open keyboard
            keyboardState.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    // Returned as read-only State, so callers recompose when it changes but cannot write it.
    return keyboardState
}

/*
 * Shows a route search screen. Text typed into the top search bar is held in local state and
 * passed to the view model's filter. The view model's filtered list is collected as state, so the
 * list below redraws whenever the filter changes it. Tapping a row splits that route's text into
 * start and end cities and navigates to the searched-route screen.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.components.CustomSearchBar
import com.dalrinia.haryanaroadways.model.RoutesItem
import com.dalrinia.haryanaroadways.navigation.Navigation
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

@Composable
fun SearchRoute(navController: NavController,viewModel: RoutesViewModel) {

    // collectAsState subscribes to the view model's flow and triggers recomposition whenever a new
    // filtered list is emitted.
    val state = viewModel.filteredSearchData.collectAsState()
    val searchText = remember {
        mutableStateOf("")
    }
    val focusRequester = remember {
        FocusRequester()
    }
    // The effect is keyed on the remembered requester, so it runs once when the screen enters
    // composition and focuses the search bar right away.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
    Scaffold(
        topBar = {
            Column(

                horizontalAlignment = Alignment.Start
            ) {

                // Emptying the text, by deleting it or with the cross button, lists all routes
                // again, and the back button pops this screen off the back stack.
                CustomSearchBar(searchText = searchText.value, focusRequester = focusRequester,
                    onQueryChange = {
                        searchText.value = it
                        if (it.isEmpty()) viewModel.filterSearchedRoute(it)
                    }, onClear =  {
                        searchText.value = ""
                        viewModel.filterSearchedRoute("")
                    }, onNavigation = {
                        navController.popBackStack()
                    })
                Spacer(

                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .fillMaxWidth()
                        .height(1.dp)
                )
            }
        },
        bottomBar = {},
        containerColor = MaterialTheme.colorScheme.background
    ) {
        // The filter is called from the composition body, so it runs again on every recomposition
        // while the text is non-empty. Empty text makes no call here; the search bar's callbacks
        // list all routes when the user empties it.
        if(searchText.value.isNotEmpty()){
            viewModel.filterSearchedRoute(searchText.value)
        }

        Column(modifier = Modifier
            .padding(it)
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background
            )) {
            LazyColumn() {
                val data = state.value
                // No key is given, so rows are identified by their position in the list.
                items(data){
                    RouteItem(item = it, navController = navController)
                }
            }
        }



    }
}

@Composable
fun RouteItem(item:RoutesItem,navController: NavController) {
    // Routes are stored as "<start> to <end>"; fall back to default cities otherwise
    val cities=item.bus_Route.split(" to ")
    // For example, "Hisar to Rohtak" splits into two parts, giving "Hisar" and "Rohtak". "A to B
    // to C" splits into three parts, so it takes the defaults.
    val startCity=if (cities.size==2) cities[0].trim() else "Delhi"
    val endCity=if (cities.size==2) cities[1].trim() else "Chandigarh"

    // sendInput receives the start city, then the full route text, then the end city.
    CustomLocationItem(item=item.bus_Route, icon = painterResource(id = R.drawable.icon_bus), onClick={
        navController.navigate(Navigation.Search.SearchRoute.SearchedRoute.sendInput(startCity,item.bus_Route,endCity))
    })



}

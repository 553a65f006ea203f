package com.dalrinia.haryanaroadways

import android.app.Activity
import android.content.Context

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController

import com.dalrinia.haryanaroadways.components.BottomNavigationBar
import com.dalrinia.haryanaroadways.components.CustomDrawerSheet
import com.dalrinia.haryanaroadways.navigation.Navigation
import com.dalrinia.haryanaroadways.screens.AboutUs
import com.dalrinia.haryanaroadways.screens.AppThemeScreen
import com.dalrinia.haryanaroadways.screens.ExploreScreen
import com.dalrinia.haryanaroadways.screens.HelplineScreen
import com.dalrinia.haryanaroadways.screens.HomeScreen
import com.dalrinia.haryanaroadways.screens.MetroScreen
import com.dalrinia.haryanaroadways.screens.Routes
import com.dalrinia.haryanaroadways.screens.SearchHome
import com.dalrinia.haryanaroadways.screens.SearchRoute
import com.dalrinia.haryanaroadways.screens.SearchedRouteScreen
import com.dalrinia.haryanaroadways.screens.Setting
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel
import com.dalrinia.haryanaroadways.viewModels.SearchViewModel
import com.dalrinia.haryanaroadways.viewModels.SettingViewModel
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import kotlinx.coroutines.launch

@Composable
fun Navigation(
    routesViewModel: RoutesViewModel,
    metroViewModel: MetroViewModel,
    searchViewModel: SearchViewModel,
    settingViewModel: SettingViewModel
) {
    val navController = rememberNavController()
    val coroutineScope = rememberCoroutineScope()

    // The order here is the order of the items in the bottom bar.
    val bottomNavItems = listOf(
        Navigation.Home.HomeScreen,
        Navigation.Search.SearchHome,
        Navigation.Explore.ExploreScreen,
        Navigation.Setting.SettingScreen
    )

    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Before the first back stack entry exists, this falls back to the home screen route so the
    // bottom bar is shown on the first frame.
    val currentRoute = navBackStackEntry?.destination?.route ?: Navigation.Home.HomeScreen.route

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The cast throws if this composable is hosted in a context that isn't an Activity; finish()
    // is used by the drawer's exit item.
    val activity = LocalContext.current as Activity // To close the app


    ModalNavigationDrawer(
        drawerContent = {
            CustomDrawerSheet(
                navController = navController,
                onCloseDrawer = { coroutineScope.launch { drawerState.close() } },
                onExitClick = {  activity.finish() }
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen

    ) {
        // Zero window insets stop the Scaffold from padding for the system bars, so each screen
        // has to handle the status and navigation bars itself.
        val customInsets = WindowInsets(top = 0.dp, bottom = 0.dp)
        Scaffold(
            bottomBar = {
                if (bottomNavItems.map { it.route }.contains(currentRoute)) {
                    BottomNavigationBar(navController, currentRoute, bottomNavItems)
                }
            },
            contentWindowInsets = customInsets,

        ) { innerPadding ->

            val additionalHeight = 64.dp
            // With the bar visible, the content is padded by a fixed 64.dp instead of the
            // Scaffold's measured bar height, so this value must match the bar's real height.
            // Without the bar, the Scaffold's own bottom padding is used, which is normally 0.dp
            // given the zero insets.
            val bottomPadding =
                if (bottomNavItems.map { it.route }.contains(currentRoute)) additionalHeight.coerceAtLeast(0.dp) else innerPadding.calculateBottomPadding()

            Box(
                modifier = Modifier.padding(
                    bottom = bottomPadding
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The same view model instances are passed into every destination, so their state
                // is shared between screens and lives as long as this composable.
                NavigationController(
                    navController,
                    routesViewModel,
                    metroViewModel,
                    searchViewModel,
                    settingViewModel,
                    drawerState
                )
            }
        }
    }


}


@Composable
fun NavigationController(
    navController: NavHostController,
    routesViewModel: RoutesViewModel,
    metroViewModel: MetroViewModel,
    searchViewModel: SearchViewModel,
    settingViewModel: SettingViewModel,
    drawerState: DrawerState
) {
    NavHost(
        navController = navController,
        startDestination = Navigation.Home.route,

        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {

        navigation(
            startDestination = Navigation.Home.HomeScreen.route,
            route = Navigation.Home.route
        ) {
            composable(Navigation.Home.HomeScreen.route) {
                HomeScreen(
                    navController = navController,
                    routesViewModel = routesViewModel,
                    metroViewModel = metroViewModel,
                    drawerState = drawerState
                )
            }
            composable(Navigation.Home.RoutesScreen.route) {
                Routes(navController = navController, routesViewModel = routesViewModel)
            }
            composable(Navigation.Home.MetroScreen.route) {
                MetroScreen(navController = navController, metroViewModel = metroViewModel)
            }
        }

        navigation(
            startDestination = Navigation.Search.SearchHome.route,
            route = Navigation.Search.route
        ) {
            composable(Navigation.Search.SearchHome.route) {
                SearchHome(
                    navController = navController,
                    searchViewModel = searchViewModel,
                    settingViewModel = settingViewModel
                )
            }
            composable(Navigation.Search.SearchRoute.route) {
                SearchRoute(
                    navController = navController,
                    routesViewModel = routesViewModel
                )
            }
            // Arguments are read from the back stack entry by name and must match the placeholders
            // in this destination's route.
            composable(Navigation.Search.SearchRoute.SearchedRoute.route) { backStackEntry ->

                val arguments = backStackEntry.arguments
                // A missing argument becomes an empty string rather than null, so the screen never
                // receives null values.
                val source = arguments?.getString("source") ?: ""
                val route = arguments?.getString("route") ?: ""
                val destination = arguments?.getString("destination") ?: " "

                SearchedRouteScreen(
                    navController = navController,
                    routesViewModel = routesViewModel,
                    source, route, destination
                )
            }
        }

        navigation(
            startDestination = Navigation.Explore.ExploreScreen.route,
            route = Navigation.Explore.route
        ) {
            composable(Navigation.Explore.ExploreScreen.route) {
                ExploreScreen(navController = navController)
            }
            composable(Navigation.Explore.Helpline.route) {
                HelplineScreen(
                    navController = navController,
                    routesViewModel = routesViewModel
                )
            }
        }
        navigation(
            startDestination = Navigation.Setting.SettingScreen.route,
            route = Navigation.Setting.route
        ) {
            composable(Navigation.Setting.SettingScreen.route) {
                Setting(navController = navController)
            }
            composable(Navigation.Setting.SettingScreen.AppTheme.route) {
                AppThemeScreen(
                    navController = navController,
                    settingViewModel = settingViewModel
                )
            }
            composable(Navigation.Setting.SettingScreen.AboutUs.route) {
                AboutUs(
                    navController = navController
                )
            }
        }

    }
}

/**
 * Starts the Mobile Ads SDK; the completion callback is ignored, so ads may be requested before
 * initialization has finished.
 */
fun initializeAds(context: Context) {
    MobileAds.initialize(context) {}
    // The builder is given no options, so the request configuration applied here holds only the
    // SDK defaults.
    val configuration = RequestConfiguration.Builder()
        .build()
    MobileAds.setRequestConfiguration(configuration)
}

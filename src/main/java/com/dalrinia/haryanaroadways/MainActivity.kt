/*
 * Starts the app. On creation the activity loads bundled data into DataManager and starts the ads
 * SDK. It then wires providers for the databases, the repository and shared preferences, and hands
 * them to four view models held by the activity's ViewModelProvider. The Compose content applies
 * the theme mode read from SettingViewModel and shows Navigation, which lays out a modal drawer
 * and a Scaffold whose bottom bar appears only on the four top-level screens. NavigationController
 * defines one nested graph per bottom tab. Every destination receives the same view model
 * instances, so state one screen writes into a view model is what the next screen reads.
 */
package com.dalrinia.haryanaroadways

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController

import com.dalrinia.haryanaroadways.components.BottomNavigationBar
import com.dalrinia.haryanaroadways.components.CustomDrawerSheet
import com.dalrinia.haryanaroadways.db.BusDatabase
import com.dalrinia.haryanaroadways.db.MetroDatabase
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
import com.dalrinia.haryanaroadways.repositories.MetroRepository_Factory
import com.dalrinia.haryanaroadways.ui.theme.HaryanaRoadwaysTheme
import com.dalrinia.haryanaroadways.utils.AppModule_ProvideBusDatabaseFactory
import com.dalrinia.haryanaroadways.utils.AppModule_ProvideMetroDatabaseFactory
import com.dalrinia.haryanaroadways.utils.AppModule_ProvideRecentSearchDaoBusFactory
import com.dalrinia.haryanaroadways.utils.AppModule_ProvideRecentSearchDaoMetroFactory
import com.dalrinia.haryanaroadways.utils.AppModule_ProvideSharedPrefFactory
import com.dalrinia.haryanaroadways.utils.DataManager
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel
import com.dalrinia.haryanaroadways.viewModels.SearchViewModel
import com.dalrinia.haryanaroadways.viewModels.SettingViewModel
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel_Factory
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel_Factory
import com.dalrinia.haryanaroadways.viewModels.SettingViewModel_Factory
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import dagger.internal.DoubleCheck
import dagger.internal.Provider

import kotlinx.coroutines.launch

/**
 * The launcher activity. No annotation processor runs, so the object graph that Hilt would build
 * is wired here by hand through AppModule and the generated factories; the databases are opened
 * once, when the first view model that needs them is created.
 */
class MainActivity : ComponentActivity() {
    /**
     * onCreate runs again on each recreation, such as a rotation. The assets are reloaded and new
     * providers are built each time, but those providers only matter when the ViewModelStore holds
     * no view models yet, since existing instances are returned unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models read DataManager when they are created, so the assets are loaded first.
        DataManager.loadJsonData(this)
        DataManager.loadMetroJsonData(this)
        DataManager.loadLocationsData(this)
        DataManager.loadIntersectionData(this)
        initializeAds(this)

        // applicationContext is read inside the lambda and lives for the whole process, not just
        // this activity instance.
        val context = Provider<Context> { applicationContext }
        // DoubleCheck memoizes the factory: the first get() produces the database and every later
        // get() on this provider returns that same instance, so each DAO factory below reuses one
        // database.
        val busDatabase = DoubleCheck.provider<BusDatabase>(AppModule_ProvideBusDatabaseFactory.create(context))
        val metroDatabase = DoubleCheck.provider<MetroDatabase>(AppModule_ProvideMetroDatabaseFactory.create(context))
        // The DAO, repository and preference factories are not memoized; each get() calls the
        // factory again, while still reusing the single database behind it.
        val busDao = AppModule_ProvideRecentSearchDaoBusFactory.create(busDatabase)
        val metroRepository =
            MetroRepository_Factory.create(AppModule_ProvideRecentSearchDaoMetroFactory.create(metroDatabase))
        val sharedPref = AppModule_ProvideSharedPrefFactory.create(context)
        // viewModelFactory picks the initializer whose class matches the requested view model
        // class. An initializer runs only when this activity's ViewModelStore has no instance of
        // that class yet.
        val viewModels = ViewModelProvider(this, viewModelFactory {
            initializer { RoutesViewModel_Factory.create(busDao).get() }
            initializer { MetroViewModel_Factory.create(metroRepository).get() }
            initializer { SearchViewModel() }
            initializer { SettingViewModel_Factory.create(sharedPref).get() }
        })
        // These four calls create the view models eagerly and in this order, rather than when a
        // screen first needs them; after a recreation they return the retained instances.
        val routesViewModel = viewModels[RoutesViewModel::class.java]
        val metroViewModel = viewModels[MetroViewModel::class.java]
        val searchViewModel = viewModels[SearchViewModel::class.java]
        val settingViewModel = viewModels[SettingViewModel::class.java]

        setContent {
            // collectAsState turns the theme mode StateFlow into Compose state, so choosing a
            // theme recomposes HaryanaRoadwaysTheme and everything under it.
            val themeMode by settingViewModel.themeMode.collectAsState()
            HaryanaRoadwaysTheme(themeMode) {
                Navigation(routesViewModel, metroViewModel, searchViewModel, settingViewModel)
            }
        }
    }
}

/**
 * Owns the NavHostController, the drawer state and a coroutine scope for this composition and
 * shares them. The drawer sheet, the bottom bar and the NavHost all navigate with the same
 * controller, and HomeScreen receives the same drawer state.
 */
@Composable
fun Navigation(
    routesViewModel: RoutesViewModel,
    metroViewModel: MetroViewModel,
    searchViewModel: SearchViewModel,
    settingViewModel: SettingViewModel
) {
    val navController = rememberNavController()
    val coroutineScope = rememberCoroutineScope()

    val bottomNavItems = listOf(
        Navigation.Home.HomeScreen,
        Navigation.Search.SearchHome,
        Navigation.Explore.ExploreScreen,
        Navigation.Setting.SettingScreen
    )

    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Until the back stack has an entry, the route falls back to the home screen route, so the
    // bottom bar is already visible on the first frame. The destination's route is the inner
    // screen route, not the graph route, and that is what bottomNavItems lists.
    val currentRoute = navBackStackEntry?.destination?.route ?: Navigation.Home.HomeScreen.route

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The cast holds because this composable is set from MainActivity; a context that is not an
    // Activity would throw ClassCastException here.
    val activity = LocalContext.current as Activity // To close the app


    // Swipe gestures are enabled only while the drawer is open, so it can be swiped shut but not
    // swiped open; opening has to go through drawerState in code. drawerState.close is a suspend
    // animation, which is why onClose launches it in the composition's scope.
    ModalNavigationDrawer(
        drawerContent = {
            CustomDrawerSheet(
                navController = navController,
                onClose = { coroutineScope.launch { drawerState.close() } },
                onExit = {  activity.finish() }
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen

    ) {
        // Zero insets stop the Scaffold from adding system bar insets to innerPadding, so the
        // bottom padding below is worked out by hand.
        val customInsets = WindowInsets(top = 0.dp, bottom = 0.dp)
        // The bar shows only when the current route is one of the four tab start screens. On the
        // metro screen, for example, the bar is hidden and the content keeps the Scaffold's own
        // padding.
        Scaffold(
            bottomBar = {
                if (bottomNavItems.map { it.route }.contains(currentRoute)) {
                    BottomNavigationBar(navController, currentRoute, bottomNavItems)
                }
            },
            contentWindowInsets = customInsets,

        ) { innerPadding ->

            // The bar is 64.dp tall plus the navigation bar inset that it pads itself with.
            val additionalHeight = 64.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            // With the bar visible, the content is padded by this value instead of the
            // Scaffold's measured bar height, so this value must match the bar's real height.
            // Without the bar, the Scaffold's own bottom padding is used, which is normally 0.dp
            // given the zero insets.
            val bottomPadding =
                if (bottomNavItems.map { it.route }.contains(currentRoute)) additionalHeight.coerceAtLeast(0.dp) else innerPadding.calculateBottomPadding()

            // Bottom padding keeps the NavHost content from drawing under the bar; the top and
            // sides get no padding here.
            Box(
                modifier = Modifier.padding(
                    bottom = bottomPadding
                ),
                contentAlignment = Alignment.TopStart
            ) {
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


/**
 * Declares the navigation graph as four nested graphs, one per tab, each with its own start
 * screen. The app opens at the Home graph, which resolves to HomeScreen. Screens get the
 * controller and the activity's view model instances instead of creating their own, so
 * RoutesViewModel, for example, is shared by the home, routes, search and helpline screens.
 */
@Composable
fun NavigationController(
    navController: NavHostController,
    routesViewModel: RoutesViewModel,
    metroViewModel: MetroViewModel,
    searchViewModel: SearchViewModel,
    settingViewModel: SettingViewModel,
    drawerState: DrawerState
) {
    // Enter and exit transitions are None, so switching destinations replaces the screen without
    // animation.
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
                    viewModel = routesViewModel
                )
            }
            // Arguments are read from the back stack entry's bundle. Missing or null values fall
            // back to defaults: source and route become an empty string, and destination becomes a
            // single space.
            composable(Navigation.Search.SearchRoute.SearchedRoute.route) { backStackEntry ->

                val arguments = backStackEntry.arguments
                val source = arguments?.getString("source") ?: ""
                val route = arguments?.getString("route") ?: ""
                val destination = arguments?.getString("destination") ?: " "

                SearchedRouteScreen(
                    navController = navController,
                    viewModel = routesViewModel,
                    source, route, destination
                )
            }
        }

        navigation(
            startDestination = Navigation.Explore.ExploreScreen.route,
            route = Navigation.Explore.route
        ) {
            composable(Navigation.Explore.ExploreScreen.route) {
                ExploreScreen(controller = navController)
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
                Setting(controller = navController)
            }
            composable(Navigation.Setting.SettingScreen.AppTheme.route) {
                AppThemeScreen(
                    navController = navController,
                    viewModel = settingViewModel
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
 * Starts the Mobile Ads SDK with an empty completion listener, so nothing waits for initialization
 * to finish. It then applies a request configuration with no options set to all later ad requests.
 * onCreate calls it on every activity creation, including recreations.
 */
fun initializeAds(context: Context) {
    MobileAds.initialize(context) {}
    val configuration = RequestConfiguration.Builder()
        .build()
    MobileAds.setRequestConfiguration(configuration)
}

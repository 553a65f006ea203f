/*
 * Gives each screen a route string as objects in a sealed hierarchy, with the home, setting,
 * explore and search groups nesting their screens. Nesting only groups the names: every object,
 * nested or not, extends Navigation directly and keeps a flat route with no parent prefix. Only
 * SearchedRoute takes arguments, through a pattern with three placeholders.
 */
package com.dalrinia.haryanaroadways.navigation

sealed class Navigation(val route: String){

    data object Home: Navigation("home"){

        data object HomeScreen: Navigation("homeScreen")

        data object RoutesScreen: Navigation("routesScreen")

        data object MetroScreen: Navigation("metroScreen")
    }

    data object Setting: Navigation("setting"){

        data object SettingScreen: Navigation("settingScreen"){

            data object AboutUs: Navigation("aboutUs")

            data object AppTheme: Navigation("appTheme")
        }
    }

    data object Explore: Navigation("explore"){

        data object ExploreScreen: Navigation("exploreScreen")

        data object Helpline: Navigation("helpline")
    }

    data object Search: Navigation("search"){

        data object SearchHome: Navigation("searchHome")

        data object SearchRoute: Navigation("searchRoute"){

            data object SearchedRoute: Navigation("{source}/{route}/{destination}/searchedRoute"){
                // Fills the route's placeholders with the given values
                fun sendInput(source: String, route:String, destination: String): String{
                    // For example, sendInput("A", "R", "B") gives "A/R/B/searchedRoute", which
                    // keeps the pattern's segment order.
                    return "$source/$route/$destination/searchedRoute"
                }
            }
        }
    }
}

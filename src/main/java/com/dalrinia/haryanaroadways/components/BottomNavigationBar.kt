/*
 * Draws the app's bottom tab bar from a list of destinations supplied by the caller. It highlights
 * the tab whose route equals the current route and navigates when a tab is tapped. Nothing is
 * stored here, so the highlight follows whatever currentRoute the caller recomposes with. Icons
 * and labels are picked by comparing each item against four known Navigation entries.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.navigation.Navigation

/**
 * Items are drawn in list order. currentRoute is matched by exact string equality, so a route with
 * arguments, such as "search/42" against "search", selects no tab; a null currentRoute selects no
 * item unless that item's route is also null.
 */
@Composable
fun BottomNavigationBar(
    navController: NavController,
    currentRoute: String?,
    items: List<Navigation>
) {
    // Modifier order matters. background comes before navigationBarsPadding, so the colour also
    // fills the system navigation bar inset. height comes after the padding, so the 64dp is the
    // space inside it: a 24dp inset gives 88dp in total.
    NavigationBar(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surfaceContainer)
            .navigationBarsPadding()
            .height(64.dp)
    ) {
        items.forEach { item ->
            val isSelected = currentRoute == item.route

            // isSelected drives the indicator, drawn in the secondary colour set below. Icon and
            // label colours are worked out separately from the same route comparison. Icons have
            // no content description, so the label is the tab's only text.
            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    // Skip navigation when the tab is already showing
                    if (currentRoute != item.route) {
                        // The route is passed alone, so NavController's default back stack
                        // handling applies; no popping or single-top option is set here.
                        navController.navigate(item.route)
                    }
                },

                icon = {
                    if (item == Navigation.Home.HomeScreen)
                        Icon(
                            painter = painterResource(R.drawable.icon_home),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = if (currentRoute == item.route) {
                                // A selected tab tints its 22dp icon primary and an unselected one
                                // onSurface; each of the four icon branches repeats this rule.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                        )
                    else if (item == Navigation.Search.SearchHome)
                        Icon(
                            painter = painterResource(R.drawable.icon_search),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = if (currentRoute == item.route) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                        )
                    else if (item == Navigation.Explore.ExploreScreen)
                        Icon(
                            painter = painterResource(R.drawable.icon_explore),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = if (currentRoute == item.route) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                        )
                    else if (item == Navigation.Setting.SettingScreen)
                        Icon(
                            painter = painterResource(R.drawable.icon_settings),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = if (currentRoute == item.route) {
                                // An item equal to none of the four entries falls through every
                                // branch and gets an empty icon slot; for the same reason its
                                // label slot is empty too.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                        )
                },

                label = {
                    if (item == Navigation.Home.HomeScreen)
                        Text(
                            text = "Home",
                            color = if (currentRoute == item.route) {
                                // Selected labels use primary and weight 600, unselected ones
                                // onSurface and weight 500, in line with the icon tint.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            fontWeight = if (currentRoute == item.route) FontWeight.W600 else FontWeight.W500
                        )
                    else if (item == Navigation.Search.SearchHome)
                        Text(
                            text = "Search",
                            color = if (currentRoute == item.route) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            fontWeight = if (currentRoute == item.route) FontWeight.W600 else FontWeight.W500
                        )
                    else if (item == Navigation.Setting.SettingScreen)
                        Text(
                            text = "Settings",
                            color = if (currentRoute == item.route) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            fontWeight = if (currentRoute == item.route) FontWeight.W600 else FontWeight.W500
                        )
                    else if (item == Navigation.Explore.ExploreScreen)
                        Text(
                            text = "Explore",
                            color = if (currentRoute == item.route) {
                                // The label branches test Settings before Explore, unlike the icon
                                // branches. For an item equal to just one entry, this order does
                                // not change which text is shown.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            fontWeight = if (currentRoute == item.route) FontWeight.W600 else FontWeight.W500
                        )
                },
                colors = NavigationBarItemDefaults.colors(
                    indicatorColor = MaterialTheme.colorScheme.secondary
                )
            )
        }
    }
}

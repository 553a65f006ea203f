/*
 * Builds the settings screen: a toolbar, then a bordered card of four 48dp rows (language, theme,
 * about, version) separated by thin divider lines, then a gap and an ad banner. Back presses and
 * the theme and about rows all go through the NavHostController passed in, either popping the
 * stack or pushing a route from Navigation.Setting.SettingScreen. The language row only shows a
 * toast, and the version row cannot be clicked; it shows whatever appVersion returns for the
 * current context. No state is kept here, so every value is worked out again on each
 * recomposition.
 */
package com.dalrinia.haryanaroadways.screens

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dalrinia.haryanaroadways.components.AdBanner
import com.dalrinia.haryanaroadways.components.CustomTextBodyLarge
import com.dalrinia.haryanaroadways.components.appVersion
import com.dalrinia.haryanaroadways.navigation.Navigation

@Composable
fun Setting(controller: NavHostController) {
    // The same context is used for reading the version and for showing the language toast.
    val context = LocalContext.current
    // This is not wrapped in remember, so appVersion runs on every recomposition of this screen.
    val appVersion = appVersion(context)

    // While this screen is in composition, a system back press pops one entry off the controller's
    // back stack. The Boolean that popBackStack returns is ignored, so nothing else happens when
    // there is nothing to pop.
    BackHandler {
        controller.popBackStack()
    }
    // Every toolbar button is turned off. Because controller is passed by position between named
    // arguments, it must stay in the matching parameter slot of CustomToolBarSmall.
    Scaffold(topBar = {
        CustomToolBarSmall(
            showBackBtn = false,
            showBookMarkBtn = false,
            showMenuBtn = false,
            showSearchBtn = false,
            controller,
            title = "Settings",
            onMenuClick = {}, isBottomBarShown = true
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Padding comes before border, so the rounded border is drawn inside the 12dp outer
            // margin and not at the screen edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(12.dp)
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.surfaceContainerLow,
                        RoundedCornerShape(16.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                //// Language Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .clickable {
                            // Because clip comes before clickable, the ripple of this first row
                            // stays inside the card's rounded top corners. A tap only shows a
                            // short toast and changes no setting.
                            Toast
                                .makeText(
                                    context,
                                    "Support for new languages coming soon..",
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }
                        .height(48.dp)
                        .padding(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomTextBodyLarge(text = "App Language", MaterialTheme.colorScheme.onTertiaryContainer)
                    // This is fixed text and is not read from the device locale.
                    CustomTextBodyLarge(text = "English", MaterialTheme.colorScheme.onTertiaryContainer)
                }

                // This Spacer acts as a divider. Its background fills the full 1dp-high width, and
                // the padding after it does not inset the coloured line.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .padding(horizontal = 12.dp)
                )

                //// Theme Section
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable {
                            // This pushes the theme screen onto the stack. Back from there returns
                            // to this screen.
                            controller.navigate(Navigation.Setting.SettingScreen.AppTheme.route)
                        }
                        .padding(horizontal = 18.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The theme row is not clipped, so its ripple fills the whole rectangle.
                    CustomTextBodyLarge(
                        text = "Theme", MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .padding(horizontal = 12.dp)
                )

                //// About Us Section
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable {
                            // This pushes the about screen in the same way as the theme row.
                            controller.navigate(Navigation.Setting.SettingScreen.AboutUs.route)
                        }
                        .padding(horizontal = 18.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    CustomTextBodyLarge(
                        text = "About Us", MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }

                // This is the last divider, placed before the version row, which takes no clicks.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .padding(horizontal = 12.dp)
                )

                //// App Version Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomTextBodyLarge(
                        text = "App Version", MaterialTheme.colorScheme.onTertiaryContainer
                    )

                    // This shows the string appVersion returned earlier, exactly as given.
                    CustomTextBodyLarge(
                        text = appVersion, MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }
            }

            // This 30dp gap keeps the ad away from the card.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(30.dp))

            // With Arrangement.Top the banner sits right below the gap rather than at the bottom
            // of the screen.
            AdBanner()
        }
    }
}

/*
 * Builds the Explore screen as a scrollable column inside a Scaffold: a full-width helpline
 * button, a titled horizontal tray of four colored ticket and card tiles, a note about ticketing,
 * and an ad banner. ExploreScreen lays out the screen, while TrayItem and ExploreItem are reusable
 * rounded buttons that only render and forward their click lambdas. Tile clicks leave the app
 * through ACTION_VIEW intents, either through openWebsite or through an inline WhatsApp link. The
 * only state is the remembered scroll position and the composition's Context.
 */
package com.dalrinia.haryanaroadways.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dalrinia.haryanaroadways.components.AdBanner
import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.components.CustomTextBodyMedium
import com.dalrinia.haryanaroadways.components.CustomTextTitleSmall
import com.dalrinia.haryanaroadways.navigation.Navigation
import com.dalrinia.haryanaroadways.ui.theme.lightBlue
import com.dalrinia.haryanaroadways.ui.theme.lightGreen
import com.dalrinia.haryanaroadways.ui.theme.lightPurple
import com.dalrinia.haryanaroadways.ui.theme.lightRed

@Composable
fun ExploreScreen(controller: NavHostController) {
    // Because enabled is false, this callback is never active, so a back press falls through to
    // the default back handling and this popBackStack is not reached.
    BackHandler(enabled = false) {
        controller.popBackStack()
    }
    // Remembered across recompositions so the vertical scroll position survives when the screen
    // redraws.
    val scrollState = rememberScrollState()

    // Captured here while composing because the click lambdas below run later, outside
    // composition, and need this Context to start activities and show toasts.
    val context = LocalContext.current
    // The app bar's navigation action calls navigate to the home route, which adds a destination
    // rather than popping. In the body's modifier chain, background comes before
    // padding(innerPadding) so the color also fills the area under the bars. Padding comes before
    // verticalScroll so the content scrolls inside the padded region.
    Scaffold(
        topBar = {
            CustomAppBar(title = "Explore", onNavigation = {
                controller.navigate(Navigation.Home.HomeScreen.route)
            })
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.background
                )
                .padding(innerPadding)
                .verticalScroll(scrollState)
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = 16.dp, vertical = 0.dp
                )
            ) {

                // The embedded newline splits the label over two lines inside the 100dp-tall
                // ExploreItem.
                ExploreItem(text = "Helpline \nNumbers", onNavigation = {
                    controller.navigate(Navigation.Explore.Helpline.route)
                })

                Spacer(modifier = Modifier.height(18.dp))
                CustomTextTitleSmall(
                    text = " Ticket & Card",
                    color = MaterialTheme.colorScheme.onBackground
                )
            }
            // This column has no horizontal padding, so the LazyRow spans the full width and
            // relies on its own 12dp contentPadding to inset the first and last tiles.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {

                // A horizontal lazy list can sit inside the vertically scrolling parent because
                // the two scroll on different axes.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    item {
                        // Builds a wa.me link from the contact and message strings and opens it
                        // with ACTION_VIEW. Unlike the other tiles, this launch is guarded.
                        TrayItem(
                            text = "Buy\nMetro\nTicket",
                            color = lightRed,
                            onClick = {
                                val contact = "+910000000000"
                                val message = "Hi"
                                val url = "https://wa.me/$contact?text=$message"

                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                try {
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    // Shown whenever startActivity throws, for example when no
                                    // installed app resolves the link. The message names WhatsApp
                                    // whatever the actual cause was.
                                    Toast.makeText(
                                        context,
                                        "WhatsApp not installed",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            })
                    }

                    item {
                        // This tile and the next two call openWebsite, so they have no exception
                        // guard of their own.
                        TrayItem(
                            text = "Book\nBus\nTicket",
                            color = lightBlue,
                            onClick = {
                                openWebsite(
                                    context,
                                    "https://ebooking.hrtransport.gov.in/"
                                )
                            })
                    }
                    item {
                        TrayItem(
                            text = "Apply\nHappy Card",
                            color = lightGreen,
                            onClick = {
                                openWebsite(
                                    context,
                                    "https://ebooking.hrtransport.gov.in/#/ppp/apply/happy"
                                )
                            })
                    }
                    item {
                        TrayItem(
                            text = "Apply &\nTop Up\nNCMC Card",
                            color = lightPurple,
                            onClick = {
                                openWebsite(
                                    context, "https://transitncmc.aubank.in/"
                                )
                            })
                    }

                }


            }
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp)
            ) {
                CustomTextBodyMedium(
                    text = "In-app ticketing not available, visit official website through given options.",
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.height(24.dp))
                // Placed last in the scrolling column, so the banner appears only after the user
                // scrolls past the note.
                AdBanner()
            }
        }

    }
}

/**
 * Draws a fixed 154dp square tile with the given background color. The label is right-aligned at
 * the bottom right, and the tile only forwards clicks to onClick.
 */
@Composable
fun TrayItem(
    text: String,
    color: Color,
    onClick: () -> Unit
) {
    Button(
        onClick = { onClick() },
        modifier = Modifier.size(154.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        ),
    ) {

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd
        ) {
            // The large 30sp text with a 34sp line height is sized for short labels broken by
            // newlines. Each line is end-aligned, so lines of different lengths share a right
            // edge.
            Text(
                text = text,
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 34.sp
            )
        }
    }
}

/**
 * Draws a full-width 100dp button using the theme's tertiary color, with the label on the left and
 * a circular arrow on the right. A click invokes onNavigation.
 */
@Composable
fun ExploreItem(
    text: String, onNavigation: () -> Unit
) {
    Button(
        onClick = { onNavigation() },
        modifier = Modifier
            .height(100.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.tertiary
        )
    ) {
        // The outer box aligns the label to the center start, while the inner full-size box aligns
        // only the icon to the center end. Both children fill the same area, so the label is drawn
        // over the icon's box without pushing it aside.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // A left arrow rotated 180 degrees points right. Clip comes before background so
                // the fill is circular. Rotation is applied last, and because the circle is
                // symmetric, only the glyph visibly turns.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .size(34.dp)
                        .rotate(180f),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp
            )
        }
    }
}

/**
 * Opens the URL in whatever app handles ACTION_VIEW for it, usually a browser. There is no
 * try/catch, so if startActivity throws, for example when nothing resolves the URI, the exception
 * propagates to the click handler that called it.
 */
fun openWebsite(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    // Uri.parse does not validate the string, so a malformed URL only shows up when an app tries
    // to open it.
    intent.setData(Uri.parse(url))
    context.startActivity(intent)
}

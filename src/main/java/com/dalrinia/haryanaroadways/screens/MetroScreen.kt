/*
 * Builds a route screen that lays out up to five metro line segments in one scrolling list, with a
 * running total of travel time in the app bar. Each segment is a station list read from a flow on
 * MetroViewModel. The first segment gets a large DetailBox header and later ones get a smaller
 * SideDetailBox marked as an interchange. Stations are drawn by IntermediateStationItems as a
 * vertical track in the line's colour, and findMetroColor maps a line name to that colour for
 * every piece of the screen.
 */
package com.dalrinia.haryanaroadways.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.sharp.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.components.CustomPrimaryButton
import com.dalrinia.haryanaroadways.components.CustomTextHeadlineMedium
import com.dalrinia.haryanaroadways.components.CustomTextHeadlineSmall
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.ui.theme.AirportExpressLine
import com.dalrinia.haryanaroadways.ui.theme.AquaLine
import com.dalrinia.haryanaroadways.ui.theme.BlueLine
import com.dalrinia.haryanaroadways.ui.theme.GreenLine
import com.dalrinia.haryanaroadways.ui.theme.GreyLine
import com.dalrinia.haryanaroadways.ui.theme.MagentaLine
import com.dalrinia.haryanaroadways.ui.theme.PinkLine
import com.dalrinia.haryanaroadways.ui.theme.RapidMetro
import com.dalrinia.haryanaroadways.ui.theme.RedLine
import com.dalrinia.haryanaroadways.ui.theme.VioletLine
import com.dalrinia.haryanaroadways.ui.theme.WhatsappGreen
import com.dalrinia.haryanaroadways.ui.theme.YellowLine
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel
import java.time.Duration

/**
 * Segments are shown in a fixed order from first to fifth, and only those whose list is non-empty
 * appear. The time and the ticket button both hinge on the first segment having stations.
 */
@Composable
fun MetroScreen(
    navController: NavController,
    metroViewModel: MetroViewModel
) {

    // Each value is re-read as state, so any new filtered list from the view model recomposes the
    // screen and recomputes the total below.
    val firstLineData by metroViewModel.filteredFirstLineData.collectAsState()
    val secondLineData by metroViewModel.filteredSecondLineData.collectAsState()
    val thirdLineData by metroViewModel.filteredThirdLineData.collectAsState()
    val fourthLineData by metroViewModel.filteredFourthLineData.collectAsState()
    val fifthLineData by metroViewModel.filteredFifthLineData.collectAsState()


    // Holds the summed travel time. It is written while the list content is built, and the title
    // reads it, so the title shows the sum from the latest pass.
    val totalDuration = remember {
        mutableStateOf(Duration.ZERO)
    }

    // Split the total travel time into hours and remaining minutes
    val hours = totalDuration.value.toHours()
    // toMinutes counts all minutes, so the hours are removed with modulo 60; for example 95
    // minutes gives hours = 1 and minutes = 95 % 60 = 35, shown as "1h 35min".
    val minutes = totalDuration.value.toMinutes() % 60

    val context = LocalContext.current

    Scaffold(
        topBar = {
            CustomAppBar(
                title = "Time: ${hours}h ${minutes}min",
                vector = Icons.AutoMirrored.Sharp.ArrowBack,
                onNavigation = {
                    navController.popBackStack()
                }
            )
        },
        bottomBar = {
            if (firstLineData.isNotEmpty()) {
                // The ticket button only appears when a route has been found, which is judged by
                // whether the first segment has stations.
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Opens the link held in url through an ACTION_VIEW intent, letting the system
                    // choose the app that handles it.
                    CustomPrimaryButton(
                        title = "Buy QR Ticket",
                        painter = painterResource(R.drawable.icon_whatsapp),
                        color = WhatsappGreen,
                        onClick = {
                            val url = "https://wa.me/+919650855800?text=Hi"
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            try {
                                // startActivity throws when no activity can handle the intent, so
                                // the call is wrapped to show a short message instead of crashing.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // The message includes the exception's text, so the cause is shown
                                // along with the fixed wording.
                                Toast.makeText(context, "WhatsApp not installed or $e", Toast.LENGTH_SHORT)
                                    .show()
                            }

                        }
                    )
                }

            }

        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding),
            contentPadding = PaddingValues(bottom = 20.dp),
            horizontalAlignment = Alignment.End,
        ) {

            // The first segment sets the total with plain assignment rather than adding to it.
            // This resets the sum each time the content is rebuilt, so the later additions do not
            // pile up across recompositions.
            if (firstLineData.isNotEmpty()) {
                // The segment's time comes from timeDifference applied to the lastMetro of its
                // first and last stations.
                totalDuration.value = metroViewModel.timeDifference(
                    firstLineData[0].lastMetro,
                    firstLineData[firstLineData.size - 1].lastMetro
                )

                // The header and the spacer share one list item, so they scroll together as a
                // single row.
                item {
                    DetailBox(firstLineData[0])
                    Spacer(modifier = Modifier.height(10.dp))
                }

                // The last index is passed in so each row can tell whether it is an end of the
                // segment, which gets a filled dot and bold text.
                items(firstLineData.size) { index ->
                    val station = firstLineData[index]
                    IntermediateStationItems(
                        station,
                        index,
                        firstLineData.size - 1
                    )
                }

            }

            // The second through fifth segments follow the same pattern: they add their own time,
            // place an interchange header, and list their stations.
            if (secondLineData.isNotEmpty()) {
                // A later segment's time is only added once the total is non-zero. If the first
                // segment's difference was zero, for example, the later segments add nothing and
                // the title stays at "0h 0min".
                if (totalDuration.value != Duration.ZERO) {
                    totalDuration.value += metroViewModel.timeDifference(
                        secondLineData[0].lastMetro,
                        secondLineData[secondLineData.size - 1].lastMetro
                    )
                }
                // The spacer gives 12dp of extra space above the interchange box to set it apart
                // from the stations of the previous segment.
                item {
                    Spacer(modifier = Modifier.height(12.dp))

                    SideDetailBox(secondLineData[0])
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // The indices restart at 0 for this segment, so its first and last stations are
                // again drawn as segment ends.
                items(secondLineData.size) { index ->
                    val station = secondLineData[index]
                    IntermediateStationItems(
                        station,
                        index,
                        secondLineData.size - 1
                    )
                }

            }
            // Third segment: it adds its time only if the total is already non-zero, then shows
            // its interchange header and stations.
            if (thirdLineData.isNotEmpty()) {
                if (totalDuration.value != Duration.ZERO) {
                    totalDuration.value += metroViewModel.timeDifference(
                        thirdLineData[0].lastMetro,
                        thirdLineData[thirdLineData.size - 1].lastMetro
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(12.dp))

                    SideDetailBox(thirdLineData[0])
                    Spacer(modifier = Modifier.height(10.dp))
                }
                items(thirdLineData.size) { index ->
                    val station = thirdLineData[index]
                    IntermediateStationItems(
                        station,
                        index,
                        thirdLineData.size - 1
                    )
                }

            }
            // Fourth segment, built the same way as the second and third.
            if (fourthLineData.isNotEmpty()) {
                if (totalDuration.value != Duration.ZERO) {
                    totalDuration.value += metroViewModel.timeDifference(
                        fourthLineData[0].lastMetro,
                        fourthLineData[fourthLineData.size - 1].lastMetro
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(12.dp))

                    SideDetailBox(fourthLineData[0])
                    Spacer(modifier = Modifier.height(10.dp))
                }
                items(fourthLineData.size) { index ->
                    val station = fourthLineData[index]
                    IntermediateStationItems(
                        station,
                        index,
                        fourthLineData.size - 1
                    )
                }

            }
            // Fifth and final segment, built the same way. With no more segment lists, routes are
            // limited to five.
            if (fifthLineData.isNotEmpty()) {
                if (totalDuration.value != Duration.ZERO) {
                    totalDuration.value += metroViewModel.timeDifference(
                        fifthLineData[0].lastMetro,
                        fifthLineData[fifthLineData.size - 1].lastMetro
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(12.dp))

                    SideDetailBox(fifthLineData[0])
                    Spacer(modifier = Modifier.height(10.dp))
                }
                items(fifthLineData.size) { index ->
                    val station = fifthLineData[index]
                    IntermediateStationItems(
                        station,
                        index,
                        fifthLineData.size - 1
                    )
                }

            }

            // This item is always present, so the list ends with 20dp of space on top of the 20dp
            // content padding.
            item {
                Spacer(modifier = Modifier.height(20.dp))
            }

        }
    }
}

/**
 * Interchange header for every segment after the first. The list aligns items to the end, so the
 * 0.9 width places this box on the right, set in from the full-width DetailBox.
 */
@Composable
fun SideDetailBox(
    item: MetroStation
) {

    // The colour is looked up from the raw line name, dots included. The dot is removed only from
    // the text shown below.
    val detailsBoxColor = findMetroColor(item.metroLine)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.tertiary)

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column() {

                Text(
                    text = "Interchange At",
                    color = MaterialTheme.colorScheme.onTertiary,
                    style = MaterialTheme.typography.bodySmall,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )

                // Removing "." makes "Blue Line." display as "Blue Line", while the colour found
                // above still comes from the raw name.
                CustomTextHeadlineSmall(item.metroLine.replace(".", ""), color = detailsBoxColor)
                Spacer(modifier = Modifier.height(12.dp))
            }
            // The first and last train times are right-aligned across from the line name, through
            // the SpaceBetween of the row above.
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "First: ${item.firstMetro}",
                    color = MaterialTheme.colorScheme.onTertiary,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = "Last: ${item.lastMetro}",
                    color = MaterialTheme.colorScheme.onTertiary,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // The platform and direction are right-aligned, and the direction is limited to two lines
        // with an ellipsis, so long names cannot stretch the box.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 8.dp)
        ) {
            Text(
                text = "Platform ${item.platformNumber}",
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "Towards ${item.towards}",
                lineHeight = 20.sp,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

    }

}

/**
 * Header for the first segment, with the same fields as SideDetailBox but at full width, under a
 * "Metro Line" label, with larger type and more vertical spacing.
 */
@Composable
fun DetailBox(
    item: MetroStation
) {

    val detailsBoxColor = findMetroColor(item.metroLine)

    // Clipping comes before background, so the tertiary fill takes the rounded 12dp corners.
    // Padding comes first, so the rounded box is inset 12dp from each side.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.tertiary)

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column {
                Text(
                    text = "Metro Line",
                    color = MaterialTheme.colorScheme.onTertiary,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )

                // The headline-medium size is what makes this header stand out from the
                // headline-small name in SideDetailBox.
                CustomTextHeadlineMedium(item.metroLine.replace(".", ""), color = detailsBoxColor)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "First: ${item.firstMetro}",
                    color = MaterialTheme.colorScheme.onTertiary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "Last: ${item.lastMetro}",
                    color = MaterialTheme.colorScheme.onTertiary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // This gap is larger than the one in SideDetailBox and separates the line and times from
        // the platform block.
        Spacer(modifier = Modifier.height(20.dp))

        Column(
            horizontalAlignment = Alignment.End,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 12.dp)
        ) {
            Text(
                text = "Platform ${item.platformNumber}",
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "Towards ${item.towards}",
                lineHeight = 20.sp,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

    }

}

/**
 * Draws one station row: a small interchange tab, a track segment with a dot, and the station
 * name. How the row looks depends on whether index is 0, equal to lastIndex, or in between.
 */
@Composable
fun IntermediateStationItems(
    item: MetroStation,
    index: Int,
    lastIndex: Int
) {

    // These defaults describe a middle station: a hollow dot filled with the screen background and
    // a plain text colour. The branch below changes them for segment ends.
    var background = MaterialTheme.colorScheme.background
    var textColor = MaterialTheme.colorScheme.onTertiary

    // The line colour is used for the track segment, the dot's border, and the fill of an end dot.
    val backgroundColor = findMetroColor(item.metroLine)

    // Remembered state is kept per call site and keyed on the row's station and place, so a row
    // reused for another station starts again from these defaults.
    val fontWeight = remember(item, index, lastIndex) {
        mutableStateOf(FontWeight.W400)
    }
    val topExtraPadding = remember(item, index, lastIndex) {
        mutableStateOf(PaddingValues(0.dp))
    }
    val exchangeLineColor = remember(item, index, lastIndex) {
        mutableStateOf(Color.Transparent)
    }

    // When a segment has one station, index and lastIndex are both 0, so it takes the index == 0
    // branch and gets only the top padding.
    if (index == 0 || index == lastIndex) {
        // The padding goes on the 26dp track spacer before its background is drawn. The coloured
        // stroke therefore starts 16dp lower on the first row and stops 16dp short on the last, so
        // the track does not run past the segment's ends.
        if (index == 0) {
            topExtraPadding.value = PaddingValues(top = 16.dp)
        } else {
            topExtraPadding.value = PaddingValues(bottom = 16.dp)
        }
        // End stations get a stronger text colour, a weight of W600, and a dot filled with the
        // line colour.
        textColor = MaterialTheme.colorScheme.onBackground
        fontWeight.value = FontWeight.W600
        background = backgroundColor
    } else {
        // Only middle stations show an interchange tab, and only the first entry of intersections
        // sets its colour. Otherwise the tab stays transparent but keeps its space, so the names
        // stay aligned.
        if (item.intersections.isNotEmpty()) {
            exchangeLineColor.value = findMetroColor(item.intersections[0])
        }
    }



    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // This 10 by 12dp tab is rounded on its end side only, so it looks like a half-pill next
        // to the track.
        Box(
            modifier = Modifier
                .height(12.dp)
                .width(10.dp)
                .clip(
                    RoundedCornerShape(
                        topEnd = 28.dp,
                        bottomEnd = 28.dp
                    )
                )
                .background(exchangeLineColor.value)
        )

        Spacer(Modifier.width(6.dp))

        // Because this box is centred, the dot sits on top of the middle of the 3dp track segment,
        // since the dot is declared after the track.
        Box(
            modifier = Modifier
                .fillMaxHeight(),
            contentAlignment = Alignment.Center

        ) {

            // The fixed height of 26dp sets the row height, so that segments in neighbouring rows
            // join into one continuous line.
            Spacer(
                modifier = Modifier
                    .height(26.dp)
                    .padding(topExtraPadding.value)
                    .width(3.dp)
                    .background(backgroundColor)
            )
            // Clipping to a circle before the background, then adding a border in the line colour,
            // gives a ring. The ring is solid when background is the line colour and hollow when
            // it is the screen background.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(background)
                    .border(
                        2.dp,
                        backgroundColor,
                        CircleShape
                    )
                    .size(14.dp)
            )


        }
        Spacer(Modifier.width(10.dp))
        // fontWeight is read from the remembered state, and textColor from the local variable
        // chosen above.
        Text(
            text = item.stationName,
            color = textColor,
            fontWeight = fontWeight.value,
            style = MaterialTheme.typography.labelLarge
        )

    }
}

/**
 * Maps a line name to its theme colour, matching the exact string. The dotted forms of the Blue
 * and Green line names give the same colours as the plain forms.
 */
fun findMetroColor(line: String): Color {
    // Any name not listed, including an empty string, falls to the else branch and gets the
    // RapidMetro colour, so there is always a colour to return.
    return when (line) {
        "Blue Line" -> BlueLine
        "Blue Line." -> BlueLine
        "Magenta Line" -> MagentaLine
        "Red Line" -> RedLine
        "Violet Line" -> VioletLine
        "Green Line" -> GreenLine
        "Green Line." -> GreenLine
        "Rapid Metro" -> RapidMetro
        "Grey Line" -> GreyLine
        "Yellow Line" -> YellowLine
        "Pink Line" -> PinkLine
        "Aqua Line" -> AquaLine
        "Airport Express Line" -> AirportExpressLine
        else -> RapidMetro
    }
}

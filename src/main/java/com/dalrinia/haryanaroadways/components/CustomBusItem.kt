/*
 * Renders one bus route as a card that flips between a summary face and a share face, plus a
 * bottom sheet listing every stop, and shares the route as a bitmap with a text message.
 * CustomBusItem first resolves the rider's source and destination names to indices in
 * item.stations. It then picks a departure stop and time, falling back to an earlier stop when the
 * source has no time. From those indices it asks RoutesViewModel for the travel time and builds
 * the via list, seat-type label and badge colour. A long press on the front flips the card, a tap
 * opens the ModalBottomSheet whose rows come from ViaItems, and both share buttons call the same
 * shareBus lambda built from the values computed here.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.model.RoutesItem
import com.dalrinia.haryanaroadways.model.Station
import com.dalrinia.haryanaroadways.ui.theme.onSurfaceLight
import com.dalrinia.haryanaroadways.ui.theme.redLine
import com.dalrinia.haryanaroadways.utils.generateBusInfoBitmap
import com.dalrinia.haryanaroadways.utils.shareBitmap
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel
import kotlinx.coroutines.launch

/**
 * Takes the route, the rider's searched source and destination names and the view model, which is
 * used here only for timeDifference. The body recomputes every derived value on each composition,
 * and the remembered strings below carry those values to the sheet, both card faces and shareBus.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBusItem(
    item: RoutesItem,
    source: String,
    destination: String,
    routesViewModel: RoutesViewModel,
) {
    // The sheet helper is launched in this scope from a click handler, which is not a coroutine
    // and cannot call it directly.
    val scope = rememberCoroutineScope()
    // Passing false keeps the half-height resting state available, so the sheet can stop part-way
    // before full expansion.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Decides only whether ModalBottomSheet is in the composition at all; the front card's tap
    // sets it, onDismissRequest clears it, and sheetState drives the motion.
    var showBottomSheet by remember { mutableStateOf(false) }
    // Called right after showBottomSheet is set in the front card's tap handler, so the sheet is
    // requested to be composed and to open in the same gesture.
    val openBottomSheet: () -> Unit = {
        scope.launch {
            com.dalrinia.haryanaroadways.utils.openBottomSheet(
                sheetState = sheetState
            )
        }
    }
    // Read here because composition locals can only be read during composition, not inside the
    // shareBus click lambda that hands it to shareBitmap.
    val localContext = LocalContext.current
    // rememberSaveable keeps the visible face across configuration changes, unlike the remember'd
    // strings below, which are rebuilt on every pass anyway.
    var flipped by rememberSaveable { mutableStateOf(false) }
    // Animates between 0 and 180 degrees; a damping ratio above 1 makes the spring overdamped, so
    // the card settles on its target without overshooting back and forth across the 90 degree face
    // switch.
    val rotation by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = spring(dampingRatio = 1.1f, stiffness = 300f),
        label = "Card Flip"
    )
    // departureTime, departureStationName and busType are assigned on every composition below, but
    // viaList and timeDifference are written only when both station indices are found, so in other
    // cases they keep their earlier value.
    var viaList by remember { mutableStateOf("") }
    var timeDifference by remember { mutableStateOf("") }
    var departureStationName by remember { mutableStateOf("") }
    var busType by remember { mutableStateOf("") }
    var departureTime by remember { mutableStateOf("") }

    /// find index of source and destination
    var sIndex =
        item.stations.indexOfFirst { it.stationName.equals(other = source, ignoreCase = false) }
            .takeIf { it != -1 }
            ?: item.stations.indexOfFirst { it.stationName.contains(source, ignoreCase = false) }

    // Matching is case-sensitive in both steps: an exact name wins, otherwise the first station
    // whose name contains the query is taken, and -1 means neither matched. With stations [Delhi
    // ISBT, Rohtak, Hisar], "Hisar" matches exactly at 2 while "Delhi" falls through to the
    // contains step and gives 0. sIndex above is found the same way but is a var because the
    // fallback below can move it.
    val dIndex =
        item.stations.indexOfFirst { it.stationName.equals(other = destination, ignoreCase = false) }
            .takeIf { it != -1 }
            ?: item.stations.indexOfFirst { it.stationName.contains(destination, ignoreCase = false) }

    // getOrNull turns an index of -1 into null, so each station is null exactly when its name was
    // not matched.
    val sourceStation = item.stations.getOrNull(sIndex)
    val destinationStation = item.stations.getOrNull(dIndex)

    // A null source station and a source with an empty time both take the fallback branch.
    val sourceDeparture = sourceStation?.departureTime
    if (sourceDeparture.isNullOrEmpty()) {
        // fall back to the nearest earlier station that has a departure time
        val previousStation = if (sIndex > 0) {
            // The prefix before the source is walked backwards, so the nearest earlier stop with a
            // time wins; with sIndex 3 and times only at stops 0 and 1, stop 1 is chosen.
            item.stations.subList(0, sIndex).reversed()
                .firstOrNull { it.departureTime.isNotEmpty() }
        } else {
            // This branch runs when sIndex is 0 or -1, meaning the source is the first stop or was
            // not found at all. It takes the first station only if that has a time, and it
            // expects item.stations to have at least one entry.
            item.stations[0].takeIf { it.departureTime.isNotEmpty() }
        }

        // sIndex is moved to the stop whose time will be displayed, so the travel time, via list,
        // fare check and shared bitmap all measure from it. If no stop qualified, previousStation
        // is null, indexOf finds nothing and sIndex becomes -1, which skips the travel-time block
        // below.
        sIndex = item.stations.indexOf(previousStation)
        // These labels make the missing cases visible on the card instead of leaving the From and
        // time fields blank.
        departureTime = previousStation?.departureTime ?: "Not available"
        departureStationName = previousStation?.stationName ?: "Unknown Station"
    } else {
        // Normal case: the source itself has a time, so sIndex keeps the matched position.
        departureTime = sourceDeparture
        departureStationName = sourceStation?.stationName.orEmpty()
    }
    /// travel time and intermediate stations
    if (dIndex >= 0 && sIndex >= 0) {
        // Travel time needs a time at both ends; when the destination row has none, timeDifference
        // is not updated. The start time is read at sIndex, which may be the fallback stop, so the
        // span starts at the departure that is displayed.
        if (item.stations[dIndex].departureTime != "") {
            timeDifference = routesViewModel.timeDifference(
                item.stations[sIndex].departureTime,
                item.stations[dIndex].departureTime
            )
        }
        // The outer check already ensures sIndex >= 0; the sIndex < dIndex test covers a reverse
        // trip where the source comes after the destination, since subList rejects a start greater
        // than its end.
        val viaStations = if (sIndex >= 0 && sIndex < dIndex) {
            // Both ends are excluded: sIndex 1 and dIndex 4 yield the stops at 2 and 3, and
            // adjacent stops (dIndex = sIndex + 1) yield an empty list.
            item.stations.subList(sIndex + 1, dIndex)
        } else {
            emptyList()
        }

        // An empty range, whether from adjacent stops or a reverse trip, is labelled "Non-Stop".
        viaList = if (viaStations.isEmpty()) {
            "Non-Stop"
        } else {
            viaStations.joinToString(", ") { it.stationName }
        }
    }

// Check if bus is premium (Volvo, Mercedes, or Luxury)
    val premiumCheck = item.bus_Type.contains("Volvo", ignoreCase = true) ||
            item.bus_Type.contains("Mercedes", ignoreCase = true) ||
            item.bus_Type.contains("Luxury", ignoreCase = true)

// Check if bus has AC
    val acCheck = item.bus_Type.contains("AC")

    // Order matters: premium is tested first, so a type naming both Volvo and AC gets the 2+2
    // label. The premium words match in any case, but the AC test is case-sensitive, so a
    // lowercase "ac" falls through to ORDINARY.
    busType = when {
        premiumCheck -> {
            "AC SEATER (2+2)"
        }

        acCheck -> {
            "AC SEATER (2+3)/(2+2)"
        }

        else -> {
            "ORDINARY (2+3)"
        }
    }
    // This one colour fills the badges on the card and in the sheet and is passed to
    // generateBusInfoBitmap, so the card badge and the shared image agree; non-premium buses use
    // the theme surface colour.
    val cardBackgroundColor = if (premiumCheck) {
        Color(0xFF7E15DC)
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest
    }

    // Function to share the bus info

    val shareBus = {
        val departureTimeText = if (departureStationName == sourceStation?.stationName) {
            "Time: $departureTime"
        } else {
            "Time (From $departureStationName): $departureTime"
        }
        val message = """
                                  🚌 ${item.bus_Type}
                                  📍 $source ➝ $destination
                                  🕒 $departureTimeText
                                    """.trimIndent()

        val bitmap =
            generateBusInfoBitmap(
                item,
                busType,
                sourceStation?.stationName ?: "",
                destinationStation?.stationName ?: "",
                sIndex,
                dIndex,
                timeDifference,
                acCheck,
                premiumCheck,
                cardBackgroundColor
            )
        shareBitmap(
            localContext,
            bitmap, message
        )
    }
    // The sheet is composed only while the flag is true; clearing it in onDismissRequest removes
    // the sheet after a swipe-down or scrim tap.
    if (showBottomSheet) {
        // The sheet lists the whole route rather than just the rider's segment, with the matched
        // source and destination rows highlighted by ViaItems.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = MaterialTheme.colorScheme.background,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                ) {
                    // SpaceBetween pushes the seat-type label to the left edge and the badge to
                    // the right edge.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = busType,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onTertiary
                        )
                        // Same condition as the card front's badge, but here the text reads
                        // "Premium" or "HVAC" while the front always reads "AC".
                        if (acCheck || premiumCheck) {

                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(24.dp))
                                    .background(cardBackgroundColor)
                                    .padding(horizontal = 8.dp, vertical = 4.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = if (premiumCheck) "Premium" else "HVAC",
                                    color = MaterialTheme.colorScheme.background,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                    // Uses the matched station names rather than departureStationName, so the
                    // title can differ from the card's From field when the fallback stop was
                    // taken.
                    Text(
                        text = "${sourceStation?.stationName} - ${destinationStation?.stationName}",
                        modifier = Modifier
                            .padding(horizontal = 12.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // A 1dp-high, full-width spacer with a background colour serves as the divider
                    // line.
                    Spacer(
                        modifier = Modifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceContainerLow)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The end-aligned heading labels the time column that ViaItems places in the
                    // right-hand third of each row.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        text = "Departure Time",
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.labelLarge,
                        textAlign = TextAlign.End
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Station rows, the share button and the ad live in one LazyColumn so they
                    // scroll together inside the sheet.
                    LazyColumn(
                        verticalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // Names rather than indices are passed, so ViaItems highlights by exact
                        // name equality; a station name that appears twice in the route is
                        // highlighted at both rows.
                        items(item.stations) { station ->
                            ViaItems(
                                station,
                                sourceStation?.stationName.orEmpty(),
                                destinationStation?.stationName.orEmpty()
                            )
                        }
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                            // Calls the same shareBus as the back face. shareBus labels the time
                            // with the fallback stop's name when it differs from the matched
                            // source, renders the card with generateBusInfoBitmap using the
                            // current sIndex and dIndex, and hands the bitmap and message to
                            // shareBitmap with the captured context.
                            CustomPrimaryButton(
                                title = "Share",
                                painter = painterResource(id = R.drawable.icon_share),
                                color = MaterialTheme.colorScheme.primary,
                                onClick = {
                                    shareBus()
                                }
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            // Placed inside the final list item, so the ad comes after all
                            // stations and the share button and is reached by scrolling to the
                            // end.
                            AdBannerSmall()
                        }
                    }
                }
            }
        }
    }

    // Offscreen compositing draws the child layers into a separate buffer first, then puts that
    // buffer on screen as one image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer {
                compositingStrategy = CompositingStrategy.Offscreen
            }
    ) {
        // Only one face is composed at a time: the front while rotation is at most 90 degrees, the
        // back above that. At 90 the card is edge-on, so the swap happens where neither face is
        // visible.
        if (rotation <= 90f) {
            // Front face: a long press toggles flipped and starts the turn toward the back, while
            // a plain tap sets showBottomSheet and opens the sheet.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // The card turns about the vertical axis through its centre, and scaling
                        // the camera distance by density keeps the perspective similar across
                        // screen densities.
                        rotationY = rotation
                        cameraDistance = 8f * density
                        alpha = 1f
                        transformOrigin = TransformOrigin.Center
                        // Clipping the layer to the same 18dp shape as the border keeps the
                        // corners rounded while the card is turned.
                        shape = RoundedCornerShape(18.dp)
                        clip = true
                    }
                    .border(
                        0.6.dp,
                        MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(18.dp)
                    )
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.Transparent)
                    .wrapContentHeight(Alignment.Top)

                    .combinedClickable(
                        onLongClick = {
                            flipped = !flipped
                        },
                        onClick = {
                            showBottomSheet = true
                            openBottomSheet()
                        }
                    )
                    .graphicsLayer {
                        rotationY = rotation
                        cameraDistance = 12f * density // camera depth for 3D feel
                    }
            ) {
                Column {
                    // Header band on a tinted background holding the bus type, route and running
                    // days, centred and spaced 3dp apart.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceContainerLow),
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(5.dp))
                        CustomTextHeadlineSmall(item.bus_Type, MaterialTheme.colorScheme.primary)
                        CustomTextBodySmall(
                            text = "Bus Route: ${item.bus_Route}",
                            color = MaterialTheme.colorScheme.onTertiary
                        )
                        // Running days turn red only when availability is exactly "Not
                        // Operational"; any other wording keeps the normal colour.
                        CustomTextBodySmall(
                            text = "Running Days: ${item.availability}",
                            color = if (item.availability == "Not Operational") {
                                redLine
                            } else {
                                MaterialTheme.colorScheme.onTertiary
                            }
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    Column(
                        modifier = Modifier
                            .padding(8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Weights 2:1:2 give the From and To columns two fifths of the row each
                        // and the travel-time graphic the middle fifth.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Column(
                                modifier = Modifier.weight(2f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                CustomTextBodySmall(
                                    "From",
                                    color = MaterialTheme.colorScheme.onTertiary
                                )
                                Spacer(modifier = Modifier.height(2.dp))
                                // Shows departureStationName, which is the fallback stop when the
                                // source has no time, so From may differ from the searched source.
                                CustomTextHeadlineMedium(
                                    departureStationName,
                                    color = MaterialTheme.colorScheme.onBackground
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Left blank while no travel time has been computed, for example
                                // when the destination row has no departure time.
                                CustomTextLabelSmall(timeDifference, Color.Gray)
                                Spacer(modifier = Modifier.height(4.dp))
                                // Draws a dotted connector: a dot at each end and a dashed line
                                // between them along the canvas's vertical centre.
                                Canvas(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 4.dp)
                                ) {
                                    // The end points are inset by the dot radius so each dot fits
                                    // inside the canvas; at 2x density the radius is 4px, so on a
                                    // canvas 100px wide the dots centre at x = 4 and x = 96.
                                    val radius = 2.dp.toPx()
                                    val centerY = size.height / 2
                                    val startOffset = Offset(radius, centerY)
                                    val endOffset = Offset(size.width - radius, centerY)

                                    // The pattern is 1dp drawn, then 3dp skipped, starting at
                                    // phase 0; the round cap set on the line below rounds off each
                                    // short dash.
                                    val dashLength = 1.dp.toPx()
                                    val gapLength = 3.dp.toPx()

                                    val pathEffect =
                                        PathEffect.dashPathEffect(
                                            floatArrayOf(dashLength, gapLength),
                                            0f
                                        )

                                    drawCircle(
                                        color = onSurfaceLight,
                                        radius = radius,
                                        center = startOffset
                                    )
                                    drawCircle(
                                        color = onSurfaceLight,
                                        radius = radius,
                                        center = endOffset
                                    )
                                    drawLine(
                                        color = onSurfaceLight,
                                        start = startOffset,
                                        end = endOffset,
                                        strokeWidth = 1.2.dp.toPx(),
                                        cap = StrokeCap.Round,
                                        pathEffect = pathEffect
                                    )
                                }
                            }
                            Column(
                                modifier = Modifier.weight(2f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.End,
                            ) {
                                CustomTextBodySmall(
                                    "To",
                                    color = MaterialTheme.colorScheme.onTertiary
                                )
                                Spacer(modifier = Modifier.height(2.dp))
                                // When no station matched, the searched destination text is shown
                                // instead of a station name.
                                CustomTextHeadlineMedium(
                                    destinationStation?.stationName ?: destination,
                                    color = MaterialTheme.colorScheme.onBackground
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // The fallback stop's name is added to the label only when the departure
                        // stop is not the matched source, the same rule shareBus uses for the
                        // shared text; two lines with an ellipsis bound the longer form.
                        Text(
                            text = "${if (departureStationName == sourceStation?.stationName) "Departure Time: " else "Departure Time (From $departureStationName): "}$departureTime",
                            color = MaterialTheme.colorScheme.onTertiary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodySmall,
                            )
                        Spacer(modifier = Modifier.height(5.dp))
                        // Nothing follows "Via: " until both indices have been found at least
                        // once, because viaList is assigned only in that case.
                        CustomTextBodySmall(
                            text = "Via: $viaList",
                            color = MaterialTheme.colorScheme.onTertiary
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // The total fare is shown only when the trip spans the full route, sIndex
                        // at the first stop and dIndex at the last. Because sIndex may have moved,
                        // a source without a time still reaches this case when the fallback lands
                        // on stop 0.
                        if (sIndex == 0 && dIndex == item.stations.size - 1) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                CustomTextBodySmall(
                                    text = "Total Fare: ${item.fare}",
                                    color = MaterialTheme.colorScheme.surfaceContainerLowest
                                )
                            }
                        }
                    }
                }
                // The badge follows the Column inside the same Box, so it is drawn on top of the
                // card's top-left corner; it is shown for premium buses as well as AC ones.
                if (acCheck || premiumCheck) {
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(cardBackgroundColor)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = "AC",
                            color = MaterialTheme.colorScheme.background,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        } else {
            // Back face: adding 180 makes it face the viewer when the flip ends, as rotation 180
            // gives 360, and rotation 135 gives 315, the mirror of the front at 45. Its alpha is
            // always 1, because this branch runs only above 90 degrees.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.Transparent)
                    .graphicsLayer {
                        rotationY = rotation + 180f
                        cameraDistance = 8f * density
                        alpha = if (rotation > 90f) 1f else 0f
                        transformOrigin = TransformOrigin.Center
                        shape = RoundedCornerShape(18.dp)
                        clip = true
                    }
                    .border(
                        0.6.dp,
                        MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(18.dp)
                    )
                    .clickable {
                        // Tapping the back face clears flipped, which animates the card back to
                        // the front.
                        flipped = false
                    }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 14.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomSharedImageTemplate()
                    Spacer(modifier = Modifier.height(8.dp))
                    /// share button
                    CustomPrimaryButton(
                        title = "Share",
                        painter = painterResource(id = R.drawable.icon_share),
                        color = MaterialTheme.colorScheme.primary,
                        onClick = {
                            shareBus()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one station row in the sheet: a circular marker, the station name and its departure time.
 * A station whose name exactly equals the passed source or destination gets the primary colour, a
 * filled marker and heavier text, while every other station keeps a hollow marker in the muted
 * colour.
 */
@Composable
fun ViaItems(
    station: Station,
    source: String,
    destination: String
) {
    // Defaults for an ordinary stop; the name check below overwrites all four values for a
    // highlighted stop.
    var markerFillColor = Color.Transparent
    var containerBorder = MaterialTheme.colorScheme.onTertiary
    var stationNameColor = MaterialTheme.colorScheme.onTertiary
    var stationNameWeight by remember { mutableStateOf(FontWeight.W400) }
    if (station.stationName == source || station.stationName == destination) {
        stationNameColor = MaterialTheme.colorScheme.primary
        stationNameWeight = FontWeight.W600
        containerBorder = MaterialTheme.colorScheme.primary
        markerFillColor = MaterialTheme.colorScheme.primary
    }
    Spacer(modifier = Modifier.height(4.dp))
    // The 16dp start padding indents the markers; the inner row splits the rest of the width 4:2,
    // giving the name two thirds and the time one third.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,

        ) {
        // Modifiers apply in order: the clip makes the fill and 2dp ring circular at 14dp, and the
        // fill is visible only when highlighted. The top padding and Top alignment pin the marker
        // to the top of the row, so a name that wraps onto more lines does not move it down.
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .clip(shape = CircleShape)
                .background(color = markerFillColor)
                .border(2.dp, color = containerBorder, CircleShape)
                .size(14.dp)
                .align(Alignment.Top)

        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 10.dp)
                    .weight(4f),
                text = station.stationName,
                color = stationNameColor,
                fontWeight = stationNameWeight,
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.labelLarge
            )
            // The stored time is printed as it is, so a stop without a departure time gets no text
            // in this column instead of a placeholder.
            Text(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 10.dp)
                    .weight(2f),
                text = station.departureTime,
                color = stationNameColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

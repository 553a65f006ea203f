/*
 * Draws a shareable route card as a bitmap and hands a bitmap to the system share sheet, plus a
 * thin wrapper that shows a Material 3 bottom sheet. generateBusInfoBitmap first works out the
 * card height from the number of stations between the chosen source and destination. It then
 * paints from top to bottom, moving a running baseline down through the header lines, divider, bus
 * type, From/To row, departure list and fare. shareBitmap saves the given bitmap as a PNG in the
 * app cache and sends it with text through a chooser, so the usual path is to generate a bitmap
 * first and then pass it to shareBitmap.
 */
package com.dalrinia.haryanaroadways.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.dalrinia.haryanaroadways.model.RoutesItem
import java.io.File
import java.io.FileOutputStream

/**
 * Each call overwrites the same cache file, so only the latest shared image is kept. The content
 * URI uses the authority packageName + ".provider", which must match a FileProvider declared for
 * the cache directory, or getUriForFile throws.
 */
fun shareBitmap(context: Context, bitmap: Bitmap, text: String) {
    // 1. Bitmap ko temporary file mein save karein
    val cachePath = File(context.cacheDir, "shared_bus_item.png")
    // PNG is lossless, so the quality argument of 100 has no effect, and use closes the stream
    // even if compress throws.
    FileOutputStream(cachePath).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    }

    // 2. FileProvider ke zariye file ka Content URI banayein
    val fileUri: Uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.provider",
        cachePath
    )

    // 3. Share intent taiyaar karein
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, fileUri)
        putExtra(Intent.EXTRA_TEXT, text) // Text share karein
        // This flag ensures the URI permission is properly passed
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // 4. Share dialog dikhayein
    val chooser = Intent.createChooser(shareIntent, "Share via")
    // Wrapping the intent in a chooser shows the app picker every time instead of going to a
    // remembered default app.
    context.startActivity(chooser)
}

/**
 * Renders one route as a white rounded card on a 1080 px wide coloured bitmap and returns it. Only
 * the stations between sourceIndex and destIndex (in either order) are listed, and those two
 * endpoints are highlighted. source, destination and timeDifference are drawn as passed in rather
 * than taken from item, and the default indices cover the whole route.
 */
fun generateBusInfoBitmap(
    item: RoutesItem,
    busType: String,
    source: String,
    destination: String,
    sourceIndex: Int = 0,
    destIndex: Int = item.stations.size - 1,
    timeDifference: String,
    isAC: Boolean,
    isPremiumAC: Boolean,
    badgeColor: Color
): Bitmap {
    // --- Curved card and layout constants ---
    val cardRadius = 38f
    val cardSidePadding = 40f
    val cardTopPadding = 68f

    // Dotted line dot size at top
    val dotRadius = 6f

    // Line spacing for stations
    val stationLineSpace = 58f

    // --- Filter showList
    val start = minOf(sourceIndex, destIndex).coerceAtLeast(0)
    // The indices are ordered and clamped, so a reversed pair works: with 10 stations, sourceIndex
    // 5 and destIndex 2 give start 2, end 5 and four listed stations. With no stations, end
    // becomes -1 and the list is empty.
    val end = maxOf(sourceIndex, destIndex).coerceAtMost(item.stations.size - 1)
    val filteredStations = item.stations.subList(start, end + 1)
    val stationsCount = filteredStations.size

    // --- HEIGHT CALC ---
    // Top + 3 busInfo + station list + bottom
    val totalCardHeight =
        232 +                                 // Top padding and bus info lines
                124f +                        // Divider gap
                stationLineSpace +
                (stationsCount * stationLineSpace) +        // Station lines
                (2 * 48f) + cardSidePadding   // Route FROM/TO + times and dotted area
    val bitmapWidth = 1080
    // The card height works out to 550 plus 58 per station, and the bitmap adds 400 px of margin
    // with a floor of 1600. Four stations give a 782 px card on a 1600 px bitmap, while twenty
    // give a 1710 px card on a 2110 px bitmap. The floor stops mattering from twelve stations
    // upward.
    val bitmapHeight = maxOf(totalCardHeight.toInt() + 400, 1600)
    val bitmap = createBitmap(bitmapWidth, bitmapHeight)
    val canvas = Canvas(bitmap)
    val bg = Color(0xFF133D89)
    canvas.drawColor(bg.toArgb())

    // --- Curved ROUNDED CARD CENTERED ---
    val cardLeft = cardSidePadding
    val cardRight = bitmapWidth - cardSidePadding
    // When the floor made the bitmap taller than card plus 400, the card is centred; for four
    // stations, (1600 - 782) / 2 = 409. Otherwise the spare height is exactly 400, and a top of
    // 200 leaves 200 px below as well.
    val cardTop = if (bitmapHeight > totalCardHeight + 400)
        (bitmapHeight - totalCardHeight) / 2f else 200f
    val cardBottom = cardTop + totalCardHeight

    val cardPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.White.toArgb()
    }
    canvas.drawRoundRect(
        cardLeft, cardTop, cardRight, cardBottom, cardRadius, cardRadius, cardPaint
    )
    // Draw border
    val border = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.Gray.toArgb()
    }
    // The stroke reuses the fill's geometry, so the gray outline follows the rounded corners.
    canvas.drawRoundRect(
        cardLeft, cardTop, cardRight, cardBottom, cardRadius, cardRadius, border
    )

    // The first header baseline sits 68 px below the card top. The badge is placed from cardTop on
    // its own and does not move y.
    var y = cardTop + cardTopPadding

    if (isAC || isPremiumAC) {
        // Premium wins when both flags are set, and with neither flag no badge is drawn.
        val badgeText = if (isPremiumAC) "Premium" else "HVAC"
        val badgeTextSize = 30f
        val badgeTextPadding = 16f
        val badgePaint = Paint().apply {
            isAntiAlias = true
            color = Color.White.toArgb()
            textSize = badgeTextSize
            typeface =
                Typeface.create(
                    Typeface.DEFAULT_BOLD,
                    Typeface.BOLD
                )
        }
        val badgeTextWidth = badgePaint.measureText(badgeText)
        // The badge height is the font's full top-to-bottom line height plus 16 px, and its width
        // is the measured text plus 48 px.
        val badgeTextHeight =
            badgePaint.fontMetrics.let { it.bottom - it.top } + badgeTextPadding

        // Badge background rect
        val badgeBackgroundPaint = Paint().apply {
            isAntiAlias = true
            color = badgeColor.toArgb()
            style = Paint.Style.FILL
        }
        val badgeRadius = 40f
        val badgeLeft = cardLeft + cardSidePadding - 10
        val badgeRight = badgeLeft + badgeTextWidth + 48
        val badgeTop = cardTop + 22f // Adjust vertical start for highlight
        val badgeBottom = badgeTop + badgeTextHeight

        canvas.drawRoundRect(
            badgeLeft, badgeTop, badgeRight, badgeBottom,
            badgeRadius, badgeRadius, badgeBackgroundPaint
        )

        // Center the text in the badge
        val textX = badgeLeft + (badgeRight - badgeLeft) / 2 - badgeTextWidth / 2
        // Ascent is negative, so subtracting half of descent plus ascent from the badge's vertical
        // centre puts the baseline where the glyphs appear centred.
        val textY =
            badgeTop + (badgeBottom - badgeTop) / 2 - (badgePaint.descent() + badgePaint.ascent()) / 2

        canvas.drawText(badgeText, textX, textY, badgePaint)
    }

    // --- BusType+number, route, days ---
    val infoLines = listOf(
        item.bus_Type to true,
        "Route: ${item.bus_Route}" to true,
        "Running Days: ${item.availability}" to true
    )
    val infoPaint = Paint().apply {
        isAntiAlias = true
        textSize = 42f
        color = Color.Black.toArgb()
    }
    var lineY = y
    val lineCenterX = (cardLeft + cardRight) / 2
    val leftX = cardLeft + cardSidePadding
    // All three lines are centred on the card. The first (the item's bus type) is bold in the
    // header colour, and the other two are smaller and dark gray.
    infoLines.forEachIndexed { idx, (text, centered) ->
        infoPaint.textAlign = if (centered) Paint.Align.CENTER else Paint.Align.LEFT
        val canvasX = if (centered) lineCenterX else leftX
        if (idx == 0) {
            infoPaint.textSize = 42f
            infoPaint.color = Color(0xFF133D89).toArgb()
            infoPaint.typeface = Typeface.DEFAULT_BOLD
        } else {
            infoPaint.textSize = 40f
            infoPaint.color = Color.DarkGray.toArgb()
            infoPaint.typeface = Typeface.DEFAULT
        }
        canvas.drawText(text, canvasX, lineY, infoPaint)
        // Steps of 52, 52 and 40 leave lineY 144 px below the first baseline, which is where the
        // divider is drawn.
        lineY += if (idx == 2) 40 else 52
    }
    // --- Divider
    val linePaint = Paint().apply {
        color = Color.LightGray.toArgb()
        strokeWidth = 1.5f
    }
    canvas.drawLine(leftX, lineY, cardRight - cardSidePadding, lineY, linePaint)
    lineY += stationLineSpace

    val linesList = listOf(
        busType to false,
    )
    // The list holds only busType, so it is drawn left-aligned at 32 px in dark gray, followed by
    // one station-line step.
    for ((line, isHeader) in linesList) {
        infoPaint.textSize = if (line==busType) 32f else 42f
        infoPaint.color = if (line==busType) Color.DarkGray.toArgb() else Color.Black.toArgb()
        infoPaint.typeface = if (line == "$source - $destination") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        infoPaint.textAlign = if (isHeader) Paint.Align.CENTER else Paint.Align.LEFT
        canvas.drawText(line, if (isHeader) lineCenterX else leftX, lineY, infoPaint)
        lineY += stationLineSpace
    }

    // From/To labels paint
    val fromToLabelPaint = Paint().apply {
        color = Color.Gray.toArgb()
        textSize = 28f
        isAntiAlias = true
        typeface = Typeface.DEFAULT
        textAlign = Paint.Align.LEFT
    }

    // From/To actual station names paint
    val fromToValuePaint = Paint().apply {
        color = Color.Black.toArgb()
        textSize = 44f
        isAntiAlias = true
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }

    // Time paint
    val timePaint = Paint().apply {
        color = Color.DarkGray.toArgb()
        textSize = 28f
        isAntiAlias = true
        typeface = Typeface.DEFAULT
        textAlign = Paint.Align.CENTER
    }

    // --- FROM-TO and TIME ROW
    val fromToRowY = lineY
    // The values sit 48 px under the From/To labels, and the dotted connector is centred between
    // the two rows, 2 px lower.
    val valueRowY = fromToRowY + 48f
    val dashMid =
        (fromToRowY + valueRowY) / 2f + 2f // adjust for height of labels

    // Left column X: cardLeft + padding
    val leftColumnX = cardLeft + cardSidePadding

    // Right column X: cardRight - padding, with some right alignment margin
    val rightColumnX = cardRight - cardSidePadding

    // Center (for dots and time)
    val centerX = (leftColumnX + rightColumnX) / 2f

    // Draw labels (above)
    canvas.drawText("From", leftColumnX, fromToRowY, fromToLabelPaint)
    // The label paint is left-aligned, so the text is shifted left by its own width to end at the
    // right column edge.
    canvas.drawText(
        "To",
        rightColumnX - fromToLabelPaint.measureText("To"),
        fromToRowY,
        fromToLabelPaint
    )
    // The time paint is centre-aligned, so timeDifference lands midway between the columns on the
    // label row.
    canvas.drawText(timeDifference, centerX, fromToRowY, timePaint)

    // Calculate max width for "From" and "To" columns, leaving space in the center
    val columnMaxWidth = (centerX - leftColumnX) - 100f

    // FROM value (left)
    var fromText = source
    // Copies of the shared value paint are used so alignment changes here do not leak into the
    // other column.
    val fromPaint = Paint(fromToValuePaint)
    fromPaint.textAlign = Paint.Align.LEFT
    // The columns run from 80 to 1000 px with the centre at 540, so each value gets at most 460 -
    // 100 = 360 px, keeping space clear around the dots.
    if (fromPaint.measureText(fromText) > columnMaxWidth) {
        // breakText counts how many leading characters fit in that width. Three of them are
        // dropped and "..." is appended to mark the cut.
        val n = fromPaint.breakText(fromText, true, columnMaxWidth, null)
        // Ellipsize if too long
        fromText = fromText.substring(0, n - 3) + "..."
    }
    // Draw left-aligned, starting at leftColumnX
    canvas.drawText(fromText, leftColumnX, valueRowY, fromPaint)

    // TO value (right-aligned)
    var toText = destination
    val toPaint = Paint(fromToValuePaint)
    toPaint.textAlign = Paint.Align.LEFT
    if (toPaint.measureText(toText) > columnMaxWidth) {
        val n = toPaint.breakText(toText, true, columnMaxWidth, null)
        // Ellipsize if too long
        toText = toText.substring(0, n - 3) + "..."
    }
    // If the text is short, still right-align (grows left-to-right from right margin)
    val toTextWidth = toPaint.measureText(toText)
    // The right value is measured after any shortening and drawn so that it ends at rightColumnX,
    // lining up with the To label.
    canvas.drawText(
        toText,
        rightColumnX - toTextWidth,
        valueRowY,
        toPaint
    )

    // Dotted line and dots (draw on top so it goes from leftmost to rightmost dot)
    val dotLinePaint = Paint().apply {
        color = Color.Gray.toArgb()
        isAntiAlias = true
    }
    // Draw dots at edges for nicer effect
    canvas.drawCircle(
        centerX - 80f,
        dashMid,
        dotRadius,
        dotLinePaint
    ) // left dot
    // The two dots sit 80 px either side of the centre, at 460 and 620 px.
    canvas.drawCircle(
        centerX + 80f,
        dashMid,
        dotRadius,
        dotLinePaint
    ) // right dot

    // Dotted (dashed) line for external edge
    val dashPaint = Paint().apply {
        color = Color.Gray.toArgb()
        strokeWidth = 5f
        style = Paint.Style.STROKE
        // Zero-length dashes with round caps render as dots 5 px wide, one every 12 px.
        pathEffect = DashPathEffect(floatArrayOf(0f, 12f), 0f)
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }
    val dashStart = centerX - 80f
    val dashEnd = centerX + 80f
    // The line is inset by the dot radius so it runs between the dots' edges rather than their
    // centres.
    canvas.drawLine(dashStart + dotRadius, dashMid, dashEnd - dotRadius, dashMid, dashPaint)

    // --- DEPARTURE TIME TABLE
    lineY = valueRowY + 48f + 30
    // The heading baseline is 78 px below the value row, right-aligned at 1000 px, the same x used
    // by the time column.
    infoPaint.textAlign = Paint.Align.RIGHT
    infoPaint.textSize = 42f
    infoPaint.color = Color.DarkGray.toArgb()
    infoPaint.typeface = Typeface.DEFAULT_BOLD
    canvas.drawText("Departure Time", bitmapWidth.toFloat() - leftX, lineY, infoPaint)
    lineY += 64
    // Comparing start + i with the original indices highlights both endpoints, whichever order
    // they were passed in.
    filteredStations.forEachIndexed { i, s ->
        val isFromTo = (start + i == sourceIndex || start + i == destIndex)
        // A null or empty departure time prints as "-".
        val time = s.departureTime.takeIf { !it.isNullOrEmpty() } ?: "-"
        val timeX = bitmapWidth.toFloat() - leftX
        infoPaint.textAlign = Paint.Align.LEFT
        infoPaint.textSize = if (isFromTo) 43f else 42f
        infoPaint.typeface = if (isFromTo) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        infoPaint.color = if (isFromTo) Color(0xFF133D89).toArgb() else Color.DarkGray.toArgb()
        // Each row shares one size and colour: the name is left-aligned at 80 px, the time is
        // right-aligned at 1000 px, and rows are 58 px apart.
        canvas.drawText("● ${s.stationName}", leftX, lineY, infoPaint)
        infoPaint.textAlign = Paint.Align.RIGHT
        infoPaint.color = if (isFromTo) Color(0xFF133D89).toArgb() else Color.DarkGray.toArgb()
        canvas.drawText(time, timeX, lineY, infoPaint)
        lineY += stationLineSpace
    }

    lineY += 6
    infoPaint.textAlign = Paint.Align.RIGHT
    infoPaint.textSize = 38f
    infoPaint.color = Color(0xFF008F0F).toArgb()
    infoPaint.typeface = Typeface.DEFAULT_BOLD
    // The fare sits 6 px below the last station row, and the footer label is drawn 70 px below the
    // fare.
    canvas.drawText("Total Fare: ${item.fare}", bitmapWidth.toFloat() - leftX, lineY, infoPaint)

    // --- Bottom small site name
    val siteNamePaint = Paint().apply {
        color = Color.LightGray.toArgb()
        textSize = 30f
        isAntiAlias = true
        typeface = Typeface.DEFAULT
        textAlign = Paint.Align.RIGHT
    }
    canvas.drawText(
        "Haryana Roadways & Metro Info",
        bitmapWidth.toFloat() - leftX,
        lineY + 70,
        siteNamePaint
    )
    return bitmap
}

/**
 * Expands the bus details sheet; suspends until its animation ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun openBottomSheet(sheetState: SheetState) {
    sheetState.show()
}

/*
 * Draws a rounded, bordered card of recent route searches, plus two row composables that can fill
 * it. CustomSearchHistoryBox is generic: it draws a header, then either a LazyColumn that hands
 * each element to the caller's itemContent lambda, or a centred placeholder when the list is
 * empty. RecentItem and RecentMetroItem fit that lambda for RecentSearch and RecentMetroSearch
 * lists. Each shows "source - destination" with a trailing arrow and reports the tapped item
 * through onClick. No state is held here; the caller owns the list and the click handling.
 */
package com.dalrinia.haryanaroadways.components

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import com.dalrinia.haryanaroadways.model.RecentSearch

/**
 * The card height is held between 236 and 272 dp, so a long list scrolls inside the LazyColumn
 * instead of growing the card, and an empty list still leaves room for the placeholder. Items
 * appear in the list's own order, with no sorting or deduplication.
 */
@Composable
fun <T> CustomSearchHistoryBox(
    recentSearches: List<T>,
    itemContent: @Composable (T) -> Unit
) {
    // Padding comes before clip, border and background, so the 16 dp side margin lies outside the
    // card; clip and border share one 20 dp shape so content and outline meet at the same corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 236.dp, max = 272.dp)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(20.dp))
            .border(
                0.6.dp,
                MaterialTheme.colorScheme.tertiary,
                RoundedCornerShape(20.dp)
            )
            .background(MaterialTheme.colorScheme.secondaryContainer),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.icon_recent),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(6.dp))
            CustomTextTitleSmall(
                "Recent Searches",
                MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.height(6.dp))
        // An empty list takes the placeholder branch, so the LazyColumn is only composed when
        // there is at least one item.
        if (recentSearches.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
            ) {
                // No key is passed, so list items are identified by their position.
                items(recentSearches) { search ->
                    itemContent(search)
                }
            }
        } else {
            // fillMaxSize lets the box take the height the card allows, which centres the message
            // vertically in the empty card.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The embedded line break fixes where the message wraps; TextAlign.Center centres
                // both lines.
                Text(
                    text = "Search Your Destinations and Find \nRecent Searches here.",
                    color = Color.Gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            }
        }
        Spacer(Modifier.height(6.dp))
    }
}

@Composable
fun RecentItem(
    item: RecentSearch,
    onClick: (RecentSearch) -> Unit
) {
    // clickable comes before padding, so the whole padded row is the touch target. The tapped item
    // is passed back, so one handler can serve every row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 9 and 1 split the row's inner width. For example, 332 dp gives about 298.8 dp
        // for the text box and 33.2 dp for the arrow slot, with the arrow's 4 dp side padding
        // inside that slot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(9f),
            contentAlignment = Alignment.TopStart
        ) {
            CustomTextTitleSmall(
                item.source + " - " + item.destination,
                MaterialTheme.colorScheme.onSecondaryContainer
            )
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .weight(1f),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Same layout and click behaviour as RecentItem, but for RecentMetroSearch, and the label is a
 * plain Text in the theme's titleSmall style.
 */
@Composable
fun RecentMetroItem(
    item: RecentMetroSearch,
    onClick: (RecentMetroSearch) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(9f),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = item.source + " - " + item.destination,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.titleSmall
            )
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .weight(1f),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

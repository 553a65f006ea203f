/*
 * Draws a pill-shaped segmented tab bar on Material 3 TabRow, one tab per title in tabItems, each
 * with an icon and text. The caller owns the selection: selectedTabIndex decides which tab is
 * highlighted, and a click only reports its index through onTabSelected, so the highlight moves
 * only once the caller passes the new index back in.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.ui.theme.redLine

@Composable
fun CustomTabRow(
    selectedTabIndex: Int,
    tabItems: List<String>,
    onTabSelected: (Int) -> Unit
) {
    // Empty indicator and divider lambdas remove TabRow's default underline and bottom line, so
    // selection shows only through the rounded background and shadow set on each tab.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(50.dp)),
        containerColor = MaterialTheme.colorScheme.tertiary,
        contentColor = MaterialTheme.colorScheme.primary,
        indicator = { },
        divider = { }
    ) {
        // A title's position in tabItems is its tab index, so reordering the list changes which
        // index each title reports.
        tabItems.forEachIndexed { index, title ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = {
                    onTabSelected(index)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp)
                    .shadow(
                        elevation = if (selectedTabIndex == index) 4.dp else 0.dp,
                        shape = RoundedCornerShape(25.dp),
                        spotColor = MaterialTheme.colorScheme.tertiary
                    )
                    .clip(RoundedCornerShape(25.dp))
                    .background(
                        if (selectedTabIndex == index) {
                            MaterialTheme.colorScheme.secondaryContainer
                        } else {
                            Color.Transparent
                        }
                    ),
                selectedContentColor = Color.White,
                unselectedContentColor = Color.Black
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .height(48.dp)
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon and tint depend only on position: index 0 gets the bus icon, every
                    // other index the metro icon tinted redLine, so with three titles tabs 1 and 2
                    // look alike.
                    Icon(
                        painter = painterResource(
                            if (index == 0) R.drawable.icon_bus else R.drawable.icon_delhi_metro
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (index == 0) MaterialTheme.colorScheme.onSecondaryContainer else redLine
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    CustomTextTitleMedium(
                        text = title,
                        color = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                }
            }
        }
    }
}

/*
 * Draws one tappable entry of a location list: a leading icon and the item text on the left, a
 * right-pointing arrow at the far end, then a thin divider strip. The whole inner row is clickable
 * and passes the same item string back through onClick, so a caller can reuse one handler for
 * every entry and still tell which was picked.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun CustomLocationItem(item: String, icon: Painter, onClick: (item: String) -> Unit) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth comes before clickable, so the touch target spans the full width; padding
        // comes after it, so the 12dp/10dp padding is inside the tappable area. SpaceBetween
        // pushes the arrow to the far edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(item) }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,

            ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The rows align to Top, so each icon centres itself with align(CenterVertically).
                // Both icons have a null contentDescription, so accessibility services announce
                // only the item text.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onTertiary,
                )
                Spacer(Modifier.width(10.dp))
                CustomTextTitleMedium(item,MaterialTheme.colorScheme.onTertiary)
            }

            // The auto-mirrored arrow points left in right-to-left layouts.
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onTertiary,
            )
        }
        // Divider line below the item
        Spacer(
            Modifier.height(1.dp).fillMaxWidth().padding(horizontal = 18.dp)
                .background(MaterialTheme.colorScheme.surfaceContainerLow)
        )
    }
}

/*
 * Renders one navigation drawer entry as a Material 3 drawer item with a gray label and icon, a
 * rounded 18dp shape and 14dp side padding. It calls the caller's onClick when tapped and never
 * shows a selected state.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Because selected is always false, only the unselected container color sets the background.
 * Highlighting the current screen would need a selected parameter passed through.
 */
@Composable
fun CustomNavigationDrawerItem(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // The icon has a null content description, so accessibility services rely on the label text
    // alone. The icon's gray comes from its own tint argument.
    NavigationDrawerItem(
        label = {
            CustomTextBodyLarge(
                text = title,
                color = Color.Gray
            )
        },
        selected = false,
        onClick = { onClick() },
        modifier = Modifier
            .padding(horizontal = 14.dp),
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = Color.Gray
            )
        },
        shape = RoundedCornerShape(18.dp),
        colors = NavigationDrawerItemDefaults.colors(
            unselectedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            selectedTextColor = Color.Gray,
            unselectedTextColor = Color.Gray,
        )
    )
}

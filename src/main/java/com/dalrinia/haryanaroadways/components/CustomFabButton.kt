/*
 * Provides a 56dp floating action button with a rounded plus icon in the theme's secondary color,
 * which forwards taps to the caller's onClick.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun FabButton(onClick: () -> Unit) = FloatingActionButton(
    onClick = remember(onClick) { { onClick() } }, modifier = Modifier.size(56.dp),
    containerColor = MaterialTheme.colorScheme.secondary,
    contentColor = MaterialTheme.colorScheme.onSecondaryContainer
) {
    Icon(
        Icons.Rounded.Add,
        contentDescription = null
    )
}

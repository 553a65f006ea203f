/*
 * Draws a centred top app bar on a transparent container, so the content behind it shows through.
 * The title uses the theme's onBackground colour. A navigation icon appears only when a vector is
 * given, and tapping it calls onNavigation. Extra actions go unchanged into the bar's trailing
 * slot.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The opt-in is needed because these Material 3 top app bar APIs are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomAppBar(
    title: String,
    vector: ImageVector? = null,
    actions: @Composable (() -> Unit) = {},
    onNavigation: () -> Unit
) {
    CenterAlignedTopAppBar(
        title = {
            CustomTextTitleMedium(
                text = title,
                color = MaterialTheme.colorScheme.onBackground
            )
        },
        navigationIcon = {
            vector?.let {
                // With a null vector the let block is skipped, so the navigation slot stays empty
                // and onNavigation is never called.
                IconButton(onClick = { onNavigation() }) {
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        },
        actions = {
            actions()
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}

/*
 * Wraps the Material 3 Switch as a stateless toggle: the caller owns checked and receives each
 * toggle through onCheckedChange.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import com.dalrinia.haryanaroadways.ui.theme.greyLine

@Composable
fun CustomSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Only unchecked parts are overridden; checked colors stay at SwitchDefaults.
    val colors = SwitchDefaults.colors(
        uncheckedThumbColor = greyLine,
        uncheckedTrackColor = MaterialTheme.colorScheme.secondaryContainer,
        uncheckedBorderColor = greyLine
    )
    Switch(
        checked = checked,
        onCheckedChange = { onCheckedChange(it) },
        colors = colors,
    )
}

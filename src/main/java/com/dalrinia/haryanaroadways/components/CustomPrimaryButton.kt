/*
 * Draws a full-width Material 3 button whose container takes the given color, with an optional
 * leading icon before its text label. The caller supplies the click handler and may pass a
 * modifier, which is extended with width, inset and height rules.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun CustomPrimaryButton(
    title: String,
    painter: Painter? = null,
    color: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The modifiers run in order: fillMaxWidth, then a 16dp horizontal inset on each side, then a
    // fixed 48dp height.
    Button(
        onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(48.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        )
    ) {
        // The icon and its 8dp gap appear only when painter is non-null, so a text-only button has
        // no leading space.
        painter?.let {
            Icon(painter, null)
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The label always uses onPrimary, even when color is not the theme primary.
        CustomTextLabelLarge(title, color = MaterialTheme.colorScheme.onPrimary)
    }
}

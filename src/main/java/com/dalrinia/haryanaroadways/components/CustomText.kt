/*
 * Wraps the Material 3 Text composable in one function per typography role. Each function takes
 * the string and a color, and reads its style from the current MaterialTheme, so the enclosing
 * theme sets the fonts. The wrappers differ only in how they treat long text: some stop after one
 * or two lines with an ellipsis, some center their lines, and others wrap freely.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * No maxLines is set, so the text wraps as far as it needs. The ellipsis only appears if the
 * surrounding layout limits the size.
 */
@Composable
fun CustomTextHeadlineLarge(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.headlineLarge,
    )
}

@Composable
fun CustomTextHeadlineMedium(text: String, color: Color) {
    // With maxLines at 1, a headline too wide for its space is cut at the end of the first line
    // and ends in an ellipsis.
    Text(
        text = text, color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.headlineMedium,
    )
}

@Composable
fun CustomTextHeadlineSmall(text: String, color: Color) {
    Text(
        text = text, color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.headlineSmall,
    )
}

@Composable
fun CustomTextTitleLarge(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Neither overflow nor maxLines is set, so long text wraps and is never shortened.
 */
@Composable
fun CustomTextTitleMedium(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
fun CustomTextTitleSmall(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
fun CustomTextBodyLarge(text: String, color: Color) {
    // Centering aligns each line within the Text's own width, so it shows mainly when the text
    // wraps or the width is fixed.
    Text(
        text = text,
        color = color,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}
@Composable
fun CustomTextBodyMedium(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
@Composable
fun CustomTextBodySmall(text: String, color: Color) {
    // Shows up to two lines, then ends in an ellipsis.
    Text(
        text = text,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * The label wrappers set only style and color, so long labels wrap without limit.
 */
@Composable
fun CustomTextLabelLarge(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.labelLarge,
    )
}
@Composable
fun CustomTextLabelMedium(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.labelMedium,
    )
}
@Composable
fun CustomTextLabelSmall(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}

/*
 * A single-line text input that draws a Material text-field decoration around a basic text field,
 * with transparent background and indicator, a grey placeholder, an optional leading icon and a
 * clear button. The caller owns the text: each keystroke goes out through onTextChanged, and the
 * field shows whatever `text` is passed back on the next recomposition. The clear button appears
 * only while the text is non-empty and the soft keyboard is visible, a state read from
 * keyboardAsState. Focus is driven from outside through the caller's FocusRequester.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dalrinia.haryanaroadways.screens.keyboardAsState

/**
 * The caller must supply a FocusRequester and attach nothing else to it here. A null leadingIcon
 * leaves the leading slot empty, and the default empty placeholder still renders the placeholder
 * box, just with no text.
 */
@Composable
fun CustomTextField(
    text:String,
    onTextChanged:(String)->Unit,
    onClear:()->Unit,
    placeholder:String="",
    focusRequester:FocusRequester,
    leadingIcon: (@Composable () -> Unit)?=null
) {
    // The interaction source is remembered so the decoration box gets the same instance on every
    // recomposition instead of a fresh one each time.
    val interactionSource = remember { MutableInteractionSource() }
        // Delegated state, so a keyboard show or hide recomposes this field and re-evaluates
        // whether the trailing clear icon is present.
        val isKeyboardVisible by keyboardAsState()
        // The first two positional arguments are the value and change callback. The fixed 54dp
        // height is what the inner boxes fill and center within.
        BasicTextField(
            text,
            onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .focusRequester(focusRequester),
            textStyle = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onSecondaryContainer),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text
            ),
            singleLine = true,
            decorationBox = {
                TextFieldDefaults.DecorationBox(
                    value = text,
                    innerTextField = {
                        Box(
                            modifier = Modifier.fillMaxHeight().padding(start=4.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // `it` is the inner text field handed in by BasicTextField. The
                            // full-height box with CenterStart alignment centers it vertically in
                            // the 54dp row, and the 4dp start inset matches the placeholder box.
                            it()
                        }
                    },
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = {
                        Box(
                            modifier = Modifier.fillMaxSize().padding(start=4.dp),
                            contentAlignment = Alignment.CenterStart
                        ){
                            // The decoration box shows this slot only while `text` is empty. Its
                            // matching 4dp start padding makes typed text begin where the
                            // placeholder text sat.
                            CustomTextBodyLarge(placeholder, Color.Gray)
                        }
                    },
                    contentPadding = TextFieldDefaults.contentPaddingWithLabel(
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedTextColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        unfocusedTextColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedPlaceholderColor = Color.Gray,
                        unfocusedPlaceholderColor = Color.Gray,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        selectionColors = TextSelectionColors(
                            handleColor = MaterialTheme.colorScheme.primary,
                            backgroundColor = Color.Transparent
                        )
                    ),
                    leadingIcon = leadingIcon,
                    trailingIcon = if (text.isNotEmpty() && isKeyboardVisible) {
                        {
                            // Tapping calls onClear only. The field does not change `text` itself,
                            // so the caller must clear its own state for the text to disappear.
                            // For example, with "Delhi" typed and the keyboard open the icon
                            // shows, and hiding the keyboard removes it while "Delhi" stays.
                            Icon(
                                Icons.Default.Clear,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .clickable { onClear() }
                                )
                            }
                    } else null
                )
            }
        )


}

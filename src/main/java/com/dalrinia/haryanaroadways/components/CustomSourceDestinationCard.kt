/*
 * Draws a rounded, outlined card with two stacked text fields for a source and a destination, a
 * thin divider between them, and a tappable exchange icon beside them. The card keeps no state of
 * its own. The caller owns both strings and both focus requesters. Every edit, clear or exchange
 * tap goes straight back through the matching callback, so the fields show new text only when the
 * caller passes new values in.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dalrinia.haryanaroadways.R

@Composable
fun CustomSourceDestinationCard(
    source:String,
    destination:String,
    focusRequesterSource: FocusRequester,
    focusRequesterDestination: FocusRequester,
    onSourceTextChange:(String)->Unit,
    onSourceTextClear:()->Unit,
    onDestinationTextChange:(String)->Unit,
    onDestinationTextClear:()->Unit,
    onExchange:()->Unit
){
    // Clipping comes before the background so the fill follows the 20dp corners, and the border
    // reuses the same shape so the outline matches the fill.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .border(0.6.dp, MaterialTheme.colorScheme.tertiary, RoundedCornerShape(20.dp))
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights split the row width between this column and the icon in a 5 to 1.1
            // ratio, so the fields take most of the card.
            Column(
                modifier = Modifier.weight(5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The source field shows "My Location" as its placeholder while the caller's
                // source string is empty.
                CustomTextField(
                    text = source,
                    onTextChanged = { onSourceTextChange(it) },
                    onClear = { onSourceTextClear() },
                    placeholder = "My Location",
                    focusRequester = focusRequesterSource
                )
                // This spacer draws the divider: it is 0.8dp tall and tinted. Padding comes before
                // the background, so the line is inset 18dp from each side.
                Spacer(
                    modifier = Modifier
                        .height(0.8.dp)
                        .fillMaxWidth()
                        .padding(vertical = 0.dp, horizontal = 18.dp)
                        .background(MaterialTheme.colorScheme.tertiary)

                )

                CustomTextField(
                    text = destination,
                    onTextChanged = { onDestinationTextChange(it) },
                    onClear = { onDestinationTextClear() },
                    placeholder = "Destination",
                    focusRequester = focusRequesterDestination
                )
            }

            // Clipping to a circle before clickable keeps the touch ripple round. With a null
            // content description, screen readers get no label for this icon.
            Image(
                painter = painterResource(R.drawable.icon_exchange),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(50.dp)
                    .clip(CircleShape)
                    .weight(1.1f)
                    .clickable {
                        // This only notifies the caller, which must swap the source and
                        // destination values itself.
                        onExchange()
                    },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondaryContainer)
            )
        }
    }
}

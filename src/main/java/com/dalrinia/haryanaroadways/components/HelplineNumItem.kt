/*
 * Draws one helpline entry: a small filled dot, the location name above its helpline number, and a
 * phone icon at the far end of the row. All content comes from the Location passed in, and the
 * composable keeps no state of its own. Tapping the icon hands the number to the system dialer,
 * and shows a toast instead when the dial intent cannot be started.
 */
package com.dalrinia.haryanaroadways.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.model.Location

/**
 * Lays out one row per Location and does not validate either field, so an empty helpline still
 * renders and still builds a dial intent.
 */
@Composable
fun HelplineItem(
    item: Location,
) {
    // Read here during composition because the click lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // SpaceBetween keeps the dot and text group at the start and pushes the phone icon to the end
    // of the full-width row. CenterVertically centres the icon against the two-line text block.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween

    ) {
        // Top alignment keeps the dot level with the first text line rather than centred between
        // the two lines.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 5dp top padding sits outside the 12dp circle, moving the dot down towards the
            // middle of the location name's first line.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
                    .size(12.dp)
                    .align(Alignment.Top)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.location,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Left,
                    style = MaterialTheme.typography.titleMedium
                )
                // Leaves a 4dp gap between the name and the number.
                Spacer(Modifier.height(4.dp))
                // Only the number is wrapped, so a long press can select and copy it, while the
                // location name stays unselectable.
                SelectionContainer {
                    Text(
                        text = item.helpline,
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 10.dp),
                        color = MaterialTheme.colorScheme.onTertiary,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        // With a null contentDescription, accessibility services give the icon no label. Clipping
        // before clickable keeps the touch ripple inside the circle.
        Icon(
            painterResource(R.drawable.icon_phone),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .clickable {
                    // Open the dialer with the helpline number
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The helpline text is appended to the tel: scheme exactly as stored.
                    // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
                    // call permission.
                    intent.data = Uri.parse("tel:${item.helpline}")
                    // LocalContext may not be an Activity, and no NEW_TASK flag is set here; if no
                    // app handles ACTION_DIAL, as on a tablet, a toast says so instead of a crash.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // The toast repeats the number so the user can still dial it by hand.
                        Toast.makeText(context, "No app found to dial ${item.helpline}", Toast.LENGTH_SHORT).show()
                    }
                }
        )
    }
}

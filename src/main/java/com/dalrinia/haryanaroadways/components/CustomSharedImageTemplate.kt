package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalrinia.haryanaroadways.R

/**
 * Back face of a flipped bus card: tells that Share sends the card's details as an image.
 */
@Composable
fun CustomSharedImageTemplate() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painterResource(R.drawable.icon_share),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.height(8.dp))
        CustomTextBodyMedium(
            "Share this bus's route, timings and fare as an image",
            MaterialTheme.colorScheme.onTertiary
        )
    }
}

package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalrinia.haryanaroadways.components.AdBanner
import com.dalrinia.haryanaroadways.components.AdBannerSmall

/**
 * A medium ad as one item of a results or suggestions list.
 */
@Composable
fun AdBannerItem() {
    Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        AdBanner()
    }
}

/**
 * A small banner ad used as a screen's bottom bar, above the system navigation bar.
 */
@Composable
fun AdBottomBarScreen() {
    Box(Modifier.fillMaxWidth().navigationBarsPadding().padding(vertical = 4.dp), contentAlignment = Alignment.Center) {
        AdBannerSmall()
    }
}

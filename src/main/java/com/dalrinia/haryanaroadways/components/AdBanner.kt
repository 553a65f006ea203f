/*
 * Shows a Google Mobile Ads banner centred across the full width, in a medium-rectangle and a
 * standard banner size. Each composable requests one ad when it enters composition and destroys
 * the view when it leaves.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdBanner() {
    val context = LocalContext.current
    // Remembered so recomposition reuses one AdView instead of creating and reloading a new one.
    val adView = remember {
        AdView(context).apply {
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        }
    }

    // Keyed on Unit, so loading runs once per entry into composition.
    DisposableEffect(Unit) {
        adView.loadAd(
            AdRequest.Builder().build()
        )
        onDispose {
            adView.destroy()
        }
    }
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The factory hands back the remembered view, so the loaded ad is what is shown.
        AndroidView(
            factory = { adView }
        )
    }
}

/**
 * Same lifecycle as AdBanner; only the ad size differs.
 */
@Composable
fun AdBannerSmall() {
    val context = LocalContext.current
    val adView = remember {
        AdView(context).apply {
            setAdSize(AdSize.BANNER)
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        }
    }

    DisposableEffect(Unit) {
        adView.loadAd(
            AdRequest.Builder().build()
        )
        onDispose {
            adView.destroy()
        }
    }
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            factory = { adView }
        )
    }
}

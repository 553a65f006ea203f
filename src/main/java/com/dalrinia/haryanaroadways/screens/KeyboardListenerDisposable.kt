/*
 * Cleanup result for a Compose disposable effect: when the effect leaves composition or restarts,
 * it unregisters the stored global-layout listener.
 */
package com.dalrinia.haryanaroadways.screens

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class KeyboardListenerDisposable(
        private val viewTreeObserver: ViewTreeObserver,
        private val keyboardListener: ViewTreeObserver.OnGlobalLayoutListener
    ) : DisposableEffectResult {
        override fun dispose() {
            viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        }
    }

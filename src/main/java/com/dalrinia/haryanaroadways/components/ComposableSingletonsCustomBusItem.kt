package com.dalrinia.haryanaroadways.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

object ComposableSingletonsCustomBusItem {
  /**
   * Shared drag handle lambda, held once so each bottom sheet reuses the same instance.
   */
  @JvmField
  val dragHandle: @Composable () -> Unit = {
      BottomSheetDefaults.DragHandle()
  }
}

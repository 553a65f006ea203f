/*
 * Holds one shared composable lambda that draws the default Material 3 bottom sheet drag handle
 * for reuse.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsCustomBusItem {
  @JvmField
  val dragHandle: @Composable () -> Unit = {
      BottomSheetDefaults.DragHandle()
  }
}

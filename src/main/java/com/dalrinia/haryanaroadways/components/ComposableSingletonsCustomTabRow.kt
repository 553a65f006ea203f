/*
 * Holds two lambdas for tab-row slots: one draws no indicator, the other an invisible divider.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsCustomTabRow {
  @JvmField
  val indicator: @Composable (List<TabPosition>) -> Unit = {}

  /**
   * Zero thickness and a transparent colour give a divider with no height that shows nothing.
   */
  @JvmField
  val divider: @Composable () -> Unit = {
      HorizontalDivider(thickness = 0.dp, color = Color.Transparent)
  }
}

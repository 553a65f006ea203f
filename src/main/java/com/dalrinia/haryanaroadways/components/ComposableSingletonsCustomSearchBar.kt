/*
 * Holds an empty column-scoped lambda, a content slot that draws nothing.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCustomSearchBar {
  @JvmField
  val content: @Composable ColumnScope.() -> Unit = {}
}

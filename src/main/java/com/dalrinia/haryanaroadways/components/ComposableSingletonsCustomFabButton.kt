/*
 * Holds one stored composable lambda that draws the my-location drawable as an icon padded 16 dp
 * on every side.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dalrinia.haryanaroadways.R

object ComposableSingletonsCustomFabButton {
  /**
   * The content description is null, so screen readers get no label from this icon itself.
   */
  @JvmField
  val locationIcon: @Composable () -> Unit = {
      Icon(painter = painterResource(id = R.drawable.icon_my_location), contentDescription = null, modifier = Modifier.padding(16.dp))
  }
}

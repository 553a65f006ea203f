/*
 * Builds the content of the side navigation drawer: a modal sheet covering 80% of the screen
 * width, with a cover image, then a scrollable list holding Exit and About Us entries and an app
 * version label. The caller owns the drawer state and the exit behaviour through onClose and
 * onExit, and this code only triggers them.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.navigation.Navigation

@Composable
fun CustomDrawerSheet(
    navController: NavController,
    onClose: () -> Unit,
    onExit: () -> Unit) {
  // Context is read from the composition and passed to appVersion, whose result is printed in the
  // version label at the bottom of the list.
  val context = LocalContext.current
  val version = appVersion(context)
  // Zero-radius corners give the sheet square edges, and fillMaxWidth(0.8f) makes the sheet 320dp
  // wide on a 400dp-wide screen.
  ModalDrawerSheet(
      modifier = Modifier.fillMaxWidth(0.8f),
      drawerShape = RoundedCornerShape(0.dp),
      drawerContainerColor = MaterialTheme.colorScheme.background,
  ) {
      Spacer(Modifier.height(12.dp))
      // The null content description marks the image as decorative for accessibility services, and
      // clip and border share the same 18dp shape so the outline follows the rounded corners.
      Image(
          painterResource(R.drawable.cover_photo),
          null,
          modifier = Modifier
              .padding(horizontal = 8.dp)
              .clip(RoundedCornerShape(18.dp))
              .border(1.dp, MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(18.dp))
      )
      Spacer(Modifier.height(16.dp))
      // The scroll state is remembered, so the scroll position survives recomposition, and the
      // items scroll when they are taller than the space left under the image.
      Box(
          modifier = Modifier
              .fillMaxSize()
              .verticalScroll(rememberScrollState()),
          contentAlignment = Alignment.BottomCenter
      ) {
          Column(
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.CenterHorizontally
          ) {
              // remember keyed on onExit keeps one wrapper lambda across recompositions and builds
              // a new one only when the caller passes a different onExit.
              CustomNavigationDrawerItem(
                  title ="Exit",
                  icon = Icons.AutoMirrored.Filled.ExitToApp,
                  onClick = remember(onExit) { { onExit() } }
              )
              Spacer(Modifier.height(8.dp))
              CustomNavigationDrawerItem(
                  title = "About Us",
                  icon = Icons.Default.Info,
                  onClick = remember(onClose, navController) {
                      {
                          // The drawer is asked to close first, and then the About Us route is
                          // pushed onto the back stack.
                          onClose()
                          navController.navigate(Navigation.Setting.SettingScreen.AboutUs.route)
                      }
                  }
              )
              Spacer(Modifier.height(16.dp))
              CustomTextLabelMedium(
                  text = "App Version: $version",
                  color = MaterialTheme.colorScheme.outline
              )
              Spacer(Modifier.height(18.dp))
          }
      }
  }
}

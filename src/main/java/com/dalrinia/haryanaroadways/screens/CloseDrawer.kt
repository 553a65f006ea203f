/*
 * Suspends until the drawer is closed, by calling DrawerState.close.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.compose.material3.DrawerState

internal suspend fun DrawerState.closeDrawer() {
    close()
}

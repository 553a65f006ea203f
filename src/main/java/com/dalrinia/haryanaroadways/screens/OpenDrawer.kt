package com.dalrinia.haryanaroadways.screens

import androidx.compose.material3.DrawerState

/**
 * Suspends until the open animation finishes; callers need a coroutine scope to invoke it.
 */
internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}

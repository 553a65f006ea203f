package com.dalrinia.haryanaroadways.screens

import androidx.compose.material3.DrawerState

/**
 * Suspends until the open animation finishes; callers need a coroutine scope to invoke it.
 */
internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}

/**
 * Opens a closed drawer and closes an open one, as the menu button does.
 */
internal suspend fun DrawerState.toggleDrawer() = if (isOpen) closeDrawer() else openDrawer(this)

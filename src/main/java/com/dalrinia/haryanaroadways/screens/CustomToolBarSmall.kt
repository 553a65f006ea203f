package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import com.dalrinia.haryanaroadways.components.CustomTextTitleLarge
import com.dalrinia.haryanaroadways.navigation.Navigation

/**
 * Small top bar for the tab screens. Each button is shown only when its flag is set. The bar only
 * pads for the status bar, so it looks the same whether or not the bottom bar (isBottomBarShown)
 * is below the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomToolBarSmall(
    showBackBtn: Boolean,
    showBookMarkBtn: Boolean,
    showMenuBtn: Boolean,
    showSearchBtn: Boolean,
    controller: NavHostController,
    title: String,
    onMenuClick: () -> Unit,
    isBottomBarShown: Boolean
) {
    TopAppBar(
        title = { CustomTextTitleLarge(title, MaterialTheme.colorScheme.onBackground) },
        navigationIcon = {
            if (showBackBtn) ToolBarButton(Icons.AutoMirrored.Filled.ArrowBack) { controller.popBackStack() }
            else if (showMenuBtn) ToolBarButton(Icons.Filled.Menu, onMenuClick)
        },
        actions = {
            if (showSearchBtn) ToolBarButton(Icons.Filled.Search) { controller.navigate(Navigation.Search.SearchRoute.route) }
            if (showBookMarkBtn) Icon(Icons.Outlined.BookmarkBorder, contentDescription = null)
        },
        windowInsets = WindowInsets.statusBars,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}

@Composable
private fun ToolBarButton(icon: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.onBackground)
    }
}

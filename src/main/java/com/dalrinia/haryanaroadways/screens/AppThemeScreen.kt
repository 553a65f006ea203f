/*
 * Shows a theme picker with three full-width buttons. The screen collects the view model's
 * themeMode flow as Compose state. Each button compares that state with its own ThemeMode to
 * decide whether it is highlighted. A tap passes that mode to setThemeMode, and the highlight
 * follows whatever value themeMode emits next.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.viewModels.SettingViewModel
import com.dalrinia.haryanaroadways.viewModels.ThemeMode

/**
 * navController is used only to pop the back stack from the top bar's back arrow.
 */
@Composable
fun AppThemeScreen(
    navController: NavController,
    viewModel: SettingViewModel,
) {
    Scaffold(
        topBar = {
            CustomAppBar(
                title = "Theme",
                vector = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigation = {
                    navController.popBackStack()
                }
            )
        },
        bottomBar = {},
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        val state = viewModel.themeMode.collectAsState()
        // innerPadding from the Scaffold keeps the buttons below the top bar.
        Box (
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ){
            Column (
                modifier = Modifier.padding(16.dp)
            ) {
                // Each button is selected only when the collected value equals its own mode; for
                // example, state.value == LIGHT selects the second button and clears the other
                // two.
                CustomSecondaryButton(
                    text = "System Default",
                    selected = state.value == ThemeMode.SYSTEM_DEFAULT,
                    onClick = { viewModel.setThemeMode(ThemeMode.SYSTEM_DEFAULT) },
                )
                // A 2.dp gap keeps adjacent buttons apart; an unselected button uses the
                // background color, so it has no visible edge of its own.
                Spacer(modifier = Modifier.height(2.dp))
                CustomSecondaryButton(
                    text = "Light",
                    selected = state.value == ThemeMode.LIGHT,
                    onClick = { viewModel.setThemeMode(ThemeMode.LIGHT) },
                )
                Spacer(modifier = Modifier.height(2.dp))
                CustomSecondaryButton(
                    text = "Dark",
                    selected = state.value == ThemeMode.DARK,
                    onClick = { viewModel.setThemeMode(ThemeMode.DARK) },
                )

            }

        }
    }
}

/**
 * A stateless button: the caller decides selection and reacts to clicks, and selected changes only
 * its colors and text size.
 */
@Composable
fun CustomSecondaryButton(
    text: String,
    selected:Boolean,
    onClick: () -> Unit
) {
    // When selected, it uses primary with onPrimary; otherwise it uses background with
    // onSecondaryContainer, so it blends into the screen.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), colors = ButtonDefaults.buttonColors(
            containerColor = if(selected)MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
            contentColor = if(selected)MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondaryContainer
        )
    ) {
        // The selected label is 18.sp and the others 16.sp, adding a size cue to the color change.
        Text(
            text = text,
            fontSize = if (selected)18.sp else 16.sp
        )
    }
}

package com.dalrinia.haryanaroadways.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dalrinia.haryanaroadways.components.CustomAppBar
import com.dalrinia.haryanaroadways.components.CustomTextBodyLarge
import com.dalrinia.haryanaroadways.components.CustomTextLabelMedium
import com.dalrinia.haryanaroadways.components.CustomTextTitleLarge
import com.dalrinia.haryanaroadways.components.appVersion

/**
 * About screen, opened from the drawer and from Settings; back returns to whichever opened it.
 */
@Composable
fun AboutUs(navController: NavController) {
    BackHandler {
        navController.popBackStack()
    }
    Scaffold(
        topBar = {
            CustomAppBar("About Us", Icons.AutoMirrored.Filled.ArrowBack) {
                navController.popBackStack()
            }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(16.dp)) {
            CustomTextTitleLarge("Haryana Roadways & Metro Info", MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(12.dp))
            CustomTextBodyLarge(
                "Find Haryana Roadways buses between two places, Delhi Metro routes between two " +
                        "stations, and the helpline numbers of bus stands.",
                MaterialTheme.colorScheme.onBackground
            )
            Spacer(Modifier.height(12.dp))
            CustomTextLabelMedium(
                "App Version: ${appVersion(LocalContext.current)}",
                MaterialTheme.colorScheme.outline
            )
        }
    }
}

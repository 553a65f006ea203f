package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel

/**
 * Renders one metro station row; tapping it sets the destination, not the source.
 */
internal class MetroItemContent(
    private val items: List<MetroStation>,
    private val metroViewModel: MetroViewModel
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        with(lazyItemScope) {
            CustomLocationItem(
                items[i].stationName,
                painterResource(R.drawable.icon_metro)
            ){
                // Text is written before the flag so readers of the flag see the chosen
                // destination.
                metroViewModel.inputTextDestination = it
                metroViewModel.selectedDestination = true
            }
        }
    }

}

package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel

/**
 * Renders one metro station row; tapping it sets the destination, not the source, unless isSource
 * is set: then the tap picks the source through MetroSourceSelected, whose click handler is
 * remembered per view model instance.
 */
internal class MetroItemContent(
    private val items: List<MetroStation>,
    private val metroViewModel: MetroViewModel,
    private val isSource: Boolean = false
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val onSourceSelected = remember(metroViewModel) { MetroSourceSelected(metroViewModel) }
        with(lazyItemScope) {
            CustomLocationItem(
                items[i].stationName,
                painterResource(R.drawable.icon_metro)
            ){
                if (isSource) {
                    onSourceSelected(it)
                } else {
                    // Text is written before the flag so readers of the flag see the chosen
                    // destination.
                    metroViewModel.setInputTextDestination(it)
                    metroViewModel.setSelectedDestination(true)
                }
            }
        }
    }

}

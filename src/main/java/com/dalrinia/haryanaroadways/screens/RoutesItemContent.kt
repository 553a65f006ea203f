/*
 * Renders one route location row with the bus icon. Tapping the row writes that location into the
 * destination input, then flags the destination as selected. Unlike MetroItemContent, it has no
 * mode for choosing the source.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.model.Location
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

internal class RoutesItemContent(
    private val items: List<Location>,
    private val routesViewModel: RoutesViewModel
) {
    /**
     * i must be a valid index into items, or items[i] throws.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        with(lazyItemScope) {
            CustomLocationItem(
                items[i].location,
                painterResource(R.drawable.icon_bus)
            ){
                routesViewModel.setInputTextDestination(it)
                routesViewModel.setSelectedDestination(true)
            }
        }

    }

}

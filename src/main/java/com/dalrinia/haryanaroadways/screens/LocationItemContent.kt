/*
 * Renders one lazy-list row by reading the Location at an index and handing its location value, a
 * bus drawable and a RoutesSourceSelected built from routesViewModel to CustomLocationItem.
 */
package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.model.Location
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

// Lazy-list row for a bus location; the click handler is remembered per view model instance.
class LocationItemContent(
        @JvmField val items: List<Location>,
        @JvmField val routesViewModel: RoutesViewModel
    ) {
        @Composable
        fun invoke(scope: LazyItemScope, index: Int) {
            // An index outside items throws before anything is drawn.
            items[index]
                    .let {
                        CustomLocationItem(
                                it.location,
                                painterResource(R.drawable.icon_bus),
                                remember(routesViewModel) {
                                    RoutesSourceSelected(routesViewModel)
                                }
                        )
                    }
        }
    }

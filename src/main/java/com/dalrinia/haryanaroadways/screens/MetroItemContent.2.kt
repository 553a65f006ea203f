package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.dalrinia.haryanaroadways.R
import com.dalrinia.haryanaroadways.components.CustomLocationItem
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel

// Lazy-list row for a metro station; the click handler is remembered per view model instance.
class MetroItemContent(
        @JvmField val items: List<MetroStation>,
        @JvmField val metroViewModel: MetroViewModel
    ) {
        /**
         * The scope parameter is unused; only index selects the station.
         */
        @Composable
        fun invoke(scope: LazyItemScope, index: Int) {
            items[index]
                .let {
                    CustomLocationItem(
                        it.stationName,
                        painterResource(R.drawable.icon_metro),
                        remember(metroViewModel) {
                            MetroStationClickHandler(metroViewModel)
                        }
                    )
                }
        } 
    }

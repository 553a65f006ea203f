/*
 * Handles picking a metro station as the source: it writes the station name into the source input,
 * then flags the source as selected.
 */
package com.dalrinia.haryanaroadways.screens

import com.dalrinia.haryanaroadways.viewModels.MetroViewModel

internal class MetroSourceSelected(private val metroViewModel: MetroViewModel) : (String) -> Unit {
    override operator fun invoke(station: String) {
        metroViewModel.setInputTextSource(station)
        metroViewModel.setSelectedSource(true)
    }
}

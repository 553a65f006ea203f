package com.dalrinia.haryanaroadways.screens

import com.dalrinia.haryanaroadways.viewModels.MetroViewModel

/**
 * Selecting a metro source stores the chosen text and raises the selected flag together.
 */
internal class MetroSourceSelected(private val metroViewModel: MetroViewModel) : (String) -> Unit {
    override operator fun invoke(it:String) {
        metroViewModel.setInputTextSource(it)
        metroViewModel.setSelectedSource(true)
    }
}

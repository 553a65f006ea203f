/*
 * Handles picking a route location as the source: it stores the location in the source input, then
 * flags the source as selected.
 */
package com.dalrinia.haryanaroadways.screens

import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel

internal class RoutesSourceSelected(private val routesViewModel: RoutesViewModel) : (String) -> Unit {
    override operator fun invoke(location: String) {
        routesViewModel.setInputTextSource(location)
        routesViewModel.setSelectedSource(true)
    }

}

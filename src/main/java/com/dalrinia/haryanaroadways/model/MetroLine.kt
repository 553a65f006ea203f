/*
 * A named metro line that carries both a stations list and a separate reversedRoute station list.
 */
package com.dalrinia.haryanaroadways.model

data class MetroLine(
    val lineName: String,
    val reversedRoute: List<MetroStation>,
    val stations: List<MetroStation>
)

/*
 * One station record: firstMetro and lastMetro strings, the station name, its line, intersections,
 * direction and platform number.
 */
package com.dalrinia.haryanaroadways.model

data class MetroStation(
    val firstMetro: String,
    val lastMetro: String,
    val stationName: String,
    val metroLine: String,
    val intersections: List<String>,
    val towards: String,
    val platformNumber: Int
)

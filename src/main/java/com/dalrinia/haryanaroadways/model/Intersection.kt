/*
 * Holds a station name together with a list of intersection name strings.
 */
package com.dalrinia.haryanaroadways.model

data class Intersection(
    val station: String,
    val intersections: List<String>
)

package com.dalrinia.haryanaroadways.model

/**
 * fare and total_Distance are kept as text, so parse them before doing arithmetic.
 */
data class RoutesItem(
    val bus_Route: String,
    val bus_Type: String,
    val availability: String,
    val fare: String,
    val total_Distance: String,
    val stations: List<Station>,
)

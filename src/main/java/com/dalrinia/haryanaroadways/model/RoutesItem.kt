package com.dalrinia.haryanaroadways.model

/**
 * Fare and Total_Distance are kept as text, so parse them before doing arithmetic.
 */
data class RoutesItem(
    val Bus_Route: String,
    val Bus_Type: String,
    val Availability: String,
    val Fare: String,
    val Total_Distance: String,
    val stations: List<Station>,
)

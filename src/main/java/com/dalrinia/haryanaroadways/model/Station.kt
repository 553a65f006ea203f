/*
 * One stop on a route: its station name and departure time, as text.
 */
package com.dalrinia.haryanaroadways.model

data class Station(
    val stationName: String,
    val departureTime: String,
)

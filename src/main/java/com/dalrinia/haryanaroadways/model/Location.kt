/*
 * Holds a location string, its helpline string and a list of alias names.
 */
package com.dalrinia.haryanaroadways.model

data class Location(
    val location: String,
    val helpline: String,
    val aliases: List<String>
)

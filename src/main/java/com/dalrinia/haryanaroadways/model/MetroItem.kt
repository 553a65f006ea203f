/*
 * Wraps a list of metro lines as a single top-level data item.
 */
package com.dalrinia.haryanaroadways.model

data class MetroItem(
    val metroLines: List<MetroLine>
)

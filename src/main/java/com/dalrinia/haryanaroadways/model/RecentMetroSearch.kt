/*
 * Room entity for metroSearches. The default id of 0 becomes NULL through the insert adapter's
 * nullif, so SQLite generates the key.
 */
package com.dalrinia.haryanaroadways.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "metroSearches")
data class RecentMetroSearch(
    @PrimaryKey(autoGenerate = true) val id: Int=0,
    val source: String,
    val destination: String
)

/*
 * Room entity for the searches table, with the same columns as RecentMetroSearch. Leaving id at 0
 * lets Room autogenerate the key.
 */
package com.dalrinia.haryanaroadways.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searches")
data class RecentSearch(
    @PrimaryKey(autoGenerate = true) val id: Int=0,
    val source: String,
    val destination: String
)

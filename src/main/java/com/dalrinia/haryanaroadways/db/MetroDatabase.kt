/*
 * Declares the Room database, at schema version 2, that holds RecentMetroSearch rows and hands out
 * its SearchDaoMetro.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dalrinia.haryanaroadways.model.RecentMetroSearch

@Database(entities = [RecentMetroSearch::class], version = 2, exportSchema = false)
abstract class MetroDatabase: RoomDatabase() {
    abstract fun recentSearchDao(): SearchDaoMetro
}

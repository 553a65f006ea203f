/*
 * Declares the Room database that holds RecentSearch rows in one table and hands out its
 * SearchDaoBus.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dalrinia.haryanaroadways.model.RecentSearch

@Database(entities = [RecentSearch::class], version = 1, exportSchema = false)
abstract class BusDatabase: RoomDatabase() {
    abstract fun recentSearchDao(): SearchDaoBus
}

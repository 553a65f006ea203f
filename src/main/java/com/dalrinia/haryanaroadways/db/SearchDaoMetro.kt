/*
 * Declares the operations on metroSearches: insert with replacement when the id conflicts, a live
 * list of the newest five rows, a lookup of one row by exact source and destination, and a delete
 * of every row with that pair.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchDaoMetro {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(search: RecentMetroSearch)
    /**
     * Sorted by id descending, so with rising AUTOINCREMENT ids this gives the five most recent
     * inserts.
     */
    @Query("SELECT * FROM metroSearches ORDER BY id DESC LIMIT 5")
    fun getRecentSearches(): Flow<List<RecentMetroSearch>>
    @Query("SELECT * FROM metroSearches WHERE source = :source AND destination = :destination LIMIT 1")
    suspend fun findRecentSearch(source: String, destination: String): RecentMetroSearch?
    @Query("DELETE FROM metroSearches WHERE source = :source AND destination = :destination")
    suspend fun deleteSearch(source: String, destination: String)
}

/*
 * Declares the operations on the searches table: an insert that replaces on an id conflict, a live
 * list of the newest five rows, a lookup by exact route, and a delete of every row with that
 * route.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrinia.haryanaroadways.model.RecentSearch
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchDaoBus {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(search: RecentSearch)
    /**
     * Largest ids first, which with rising AUTOINCREMENT ids gives the five latest inserts.
     */
    @Query("SELECT * FROM searches ORDER BY id DESC LIMIT 5")
    fun getRecentSearches(): Flow<List<RecentSearch>>
    @Query("SELECT * FROM searches WHERE source = :source AND destination = :destination LIMIT 1")
    suspend fun findRecentSearch(source: String, destination: String): RecentSearch?
    @Query("DELETE FROM searches WHERE source = :source AND destination = :destination")
    suspend fun deleteSearch(source: String, destination: String)
}

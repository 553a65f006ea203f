/*
 * Stores and reads recent metro searches in a Room database. Inserts go through one insert adapter
 * that is built up front and reused. Lookups and deletes each prepare, bind and step their own SQL
 * inside performSuspending. The recent list is a Flow that runs its query again whenever the
 * metroSearches table changes. Each statement is closed in a finally block, so a failed read still
 * releases it.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SearchDaoMetro_Impl : SearchDaoMetro {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecentMetroSearch: EntityInsertAdapter<RecentMetroSearch>
  public constructor(__db: RoomDatabase) {
    this.__db = __db
    // The adapter is created once per DAO instance and shared by every insertRecentSearch call.
    this.__insertAdapterOfRecentMetroSearch = object : EntityInsertAdapter<RecentMetroSearch>() {
      // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns a new rowid. A nonzero id
      // replaces the row with that key because of INSERT OR REPLACE. For example, id 0 adds a row,
      // while id 7 overwrites row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `metroSearches` (`id`,`source`,`destination`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentMetroSearch) {
        // Positions 1 to 3 must follow the column order written in the query text above.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.source)
        statement.bindText(3, entity.destination)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction.
   */
  public override suspend fun insertRecentSearch(search: RecentMetroSearch): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentMetroSearch.insert(_connection, search)
  }

  public override fun getRecentSearches(): Flow<List<RecentMetroSearch>> {
    val _sql: String = "SELECT * FROM metroSearches ORDER BY id DESC LIMIT 5"
    // Each change to metroSearches reruns this block and emits the whole list again. An empty
    // table gives an empty list.
    return createFlow(__db, false, arrayOf("metroSearches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once, before the loop. A missing column throws instead of
        // reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_stmt, "destination")
        val _result: MutableList<RecentMetroSearch> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentMetroSearch
          val _tmpId: Int
          // SQLite returns the id as a 64-bit integer, and it is narrowed to the entity's Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpDestination: String
          _tmpDestination = _stmt.getText(_columnIndexOfDestination)
          _item = RecentMetroSearch(_tmpId,_tmpSource,_tmpDestination)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only and not in a transaction. Returns the first row whose source and destination both
   * match exactly, or null when none does.
   */
  public override suspend fun findRecentSearch(source: String, destination: String): RecentMetroSearch? {
    val _sql: String = "SELECT * FROM metroSearches WHERE source = ? AND destination = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1, in the order they appear in the WHERE clause.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, source)
        _argIndex = 2
        _stmt.bindText(_argIndex, destination)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_stmt, "destination")
        val _result: RecentMetroSearch?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpDestination: String
          _tmpDestination = _stmt.getText(_columnIndexOfDestination)
          _result = RecentMetroSearch(_tmpId,_tmpSource,_tmpDestination)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Without a LIMIT, every row with this exact pair is removed. Matching no rows is not an error.
   */
  public override suspend fun deleteSearch(source: String, destination: String) {
    val _sql: String = "DELETE FROM metroSearches WHERE source = ? AND destination = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, source)
        _argIndex = 2
        _stmt.bindText(_argIndex, destination)
        // A single step runs the DELETE. Its return value is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because the entity needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

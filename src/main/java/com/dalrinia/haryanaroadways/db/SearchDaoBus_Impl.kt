/*
 * Carries out SearchDaoBus against the RoomDatabase it is given. Each method prepares SQL on a
 * connection from Room, binds arguments by 1-based position, maps rows through column indices
 * found by name, and closes the statement in a finally block. Writes go through performSuspending
 * in write mode inside a transaction, while the lookup runs read-only. The list query is a Flow
 * that re-runs whenever searches is invalidated, so an insert or delete made here causes a fresh
 * emission.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalrinia.haryanaroadways.model.RecentSearch
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class SearchDaoBus_Impl(
  __db: RoomDatabase,
) : SearchDaoBus {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecentSearch: EntityInsertAdapter<RecentSearch>
  init {
    this.__db = __db
    // Built once and reused for every insert. Its statement text comes from createQuery.
    this.__insertAdapterOfRecentSearch = object : EntityInsertAdapter<RecentSearch>() {
      // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. For
      // example, RecentSearch(0, "A", "B") adds a new row, while id 7 replaces row 7 if it exists.
      // Source and destination never cause a conflict.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `searches` (`id`,`source`,`destination`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentSearch) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.source)
        statement.bindText(3, entity.destination)
      }
    }
  }

  public override suspend fun insertRecentSearch(search: RecentSearch): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentSearch.insert(_connection, search)
  }

  public override fun getRecentSearches(): Flow<List<RecentSearch>> {
    val _sql: String = "SELECT * FROM searches ORDER BY id DESC LIMIT 5"
    // Watches only searches. Each invalidation re-executes the query and emits a new list of at
    // most five entries.
    return createFlow(__db, false, arrayOf("searches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_stmt, "destination")
        val _result: MutableList<RecentSearch> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentSearch
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpDestination: String
          _tmpDestination = _stmt.getText(_columnIndexOfDestination)
          _item = RecentSearch(_tmpId,_tmpSource,_tmpDestination)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findRecentSearch(source: String, destination: String): RecentSearch? {
    val _sql: String = "SELECT * FROM searches WHERE source = ? AND destination = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, source)
        _argIndex = 2
        _stmt.bindText(_argIndex, destination)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_stmt, "destination")
        // Only the first matching row is read. When there is no match the result is null.
        val _result: RecentSearch?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpDestination: String
          _tmpDestination = _stmt.getText(_columnIndexOfDestination)
          _result = RecentSearch(_tmpId,_tmpSource,_tmpDestination)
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
   * Removes every row with this exact pair, not just one. A single step executes the DELETE, and
   * no match leaves the table unchanged.
   */
  public override suspend fun deleteSearch(source: String, destination: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM searches WHERE source = ? AND destination = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, source)
      _argIndex = 2
      _stmt.bindText(_argIndex, destination)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, so the database registers an empty list for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

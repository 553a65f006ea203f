/*
 * Supplies the concrete BusDatabase: an open delegate that creates, drops and checks the searches
 * table, an invalidation tracker on that table, and one lazily built SearchDaoBus_Impl. On a new
 * file createAllTables runs. On an existing file onValidateSchema compares the stored table with
 * the entity, and onOpen then starts the tracker that lets DAO flows re-emit after writes. The
 * name searches must match across creation, dropping, validation, tracking, clearing and the DAO's
 * SQL.
 */
package com.dalrinia.haryanaroadways.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class BusDatabase_Impl : BusDatabase() {
  /**
   * Built on the first call to recentSearchDao and reused afterwards, so all callers share one DAO
   * per database object.
   */
  private val _searchDaoBus: Lazy<SearchDaoBus> = lazy {
    SearchDaoBus_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must equal the @Database version. The first string is also written into
    // room_master_table, so a later open can compare against it.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "31af175e06819151f1abe4c14d628858", "b5b8f7a3f60ed99819a56b52a457d10d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only id is a key. Source and destination have no unique index, so one route can appear
        // in several rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `destination` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31af175e06819151f1abe4c14d628858')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `searches`")
      }

      // Starting the tracker here is what lets writes to searches reach open Flow observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table from the entity and compares it with TableInfo.read. Any
      // difference in a column's name, type, not-null flag or key position fails the open, and the
      // message prints both shapes.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsSearches: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 puts id first in the primary key. The 0 keeps source and destination out of the
        // key.
        _columnsSearches.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearches.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearches.put("destination", TableInfo.Column("destination", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearches: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearches: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearches: TableInfo = TableInfo("searches", _columnsSearches, _foreignKeysSearches,
            _indicesSearches)
        val _existingSearches: TableInfo = TableInfo.read(connection, "searches")
        if (!_infoSearches.equals(_existingSearches)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |searches(com.dalrinia.haryanaroadways.model.RecentSearch).
              | Expected:
              |""".trimMargin() + _infoSearches + """
              |
              | Found:
              |""".trimMargin() + _existingSearches)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "searches")
  }

  public override fun clearAllTables() {
    super.performClear(false, "searches")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // This DAO uses no type converters, so it maps to an empty list.
    _typeConvertersMap.put(SearchDaoBus::class, SearchDaoBus_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun recentSearchDao(): SearchDaoBus = _searchDaoBus.value
}

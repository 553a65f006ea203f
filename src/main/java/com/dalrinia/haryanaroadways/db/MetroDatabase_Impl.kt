/*
 * Supplies the concrete MetroDatabase: an open delegate that creates, drops and checks the
 * metroSearches table, an invalidation tracker on that table, and one lazily built
 * SearchDaoMetro_Impl. On a new file createAllTables runs. On an existing file onValidateSchema
 * compares the stored table with the entity, and onOpen then starts the tracker that makes DAO
 * flows re-emit after writes. The table name must agree across creation, dropping, validation,
 * tracking, clearing and the DAO's SQL.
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

public class MetroDatabase_Impl : MetroDatabase() {
  /**
   * Created on the first call to recentSearchDao and reused afterwards, so every caller gets the
   * same DAO for this database object.
   */
  private val _searchDaoMetro: Lazy<SearchDaoMetro> = lazy {
    SearchDaoMetro_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 2 must equal the @Database version. The first string is also stored in
    // room_master_table, where a later open compares it.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "c12f3b99d22c66169136b6eaa6a12e70", "b06d7a550a2c5182252b0aa7309eecf7") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only id is a key. The same source and destination pair can occur in several rows,
        // because no unique index covers them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `metroSearches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `destination` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c12f3b99d22c66169136b6eaa6a12e70')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `metroSearches`")
      }

      // Starting the tracker on open is what makes writes to metroSearches reach Flow observers.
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

      // Builds the expected metroSearches table from the entity and compares it with
      // TableInfo.read. Any mismatch in a column's name, type, not-null flag or key position fails
      // the open, with both shapes in the message.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsMetroSearches: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 makes id the first primary-key column. The 0 on the other two columns keeps them
        // out of the key.
        _columnsMetroSearches.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMetroSearches.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMetroSearches.put("destination", TableInfo.Column("destination", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMetroSearches: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMetroSearches: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMetroSearches: TableInfo = TableInfo("metroSearches", _columnsMetroSearches,
            _foreignKeysMetroSearches, _indicesMetroSearches)
        val _existingMetroSearches: TableInfo = TableInfo.read(connection, "metroSearches")
        if (!_infoMetroSearches.equals(_existingMetroSearches)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |metroSearches(com.dalrinia.haryanaroadways.model.RecentMetroSearch).
              | Expected:
              |""".trimMargin() + _infoMetroSearches + """
              |
              | Found:
              |""".trimMargin() + _existingMetroSearches)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "metroSearches")
  }

  public override fun clearAllTables() {
    super.performClear(false, "metroSearches")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // SearchDaoMetro needs no type converters, so it is registered with an empty list.
    _typeConvertersMap.put(SearchDaoMetro::class, SearchDaoMetro_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list from createAutoMigrations are both
   * empty.
   */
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

  public override fun recentSearchDao(): SearchDaoMetro = _searchDaoMetro.value
}

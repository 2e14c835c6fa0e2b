/*
 * Defines the Room database behind the app's weather, location, widget, profile and vendor-consent
 * data, extending AppDatabase. It holds schema version 27 across 13 tables. When Room opens the
 * file, the delegate from createOpenDelegate builds the tables on a fresh database, turns on
 * foreign-key enforcement for each connection and then checks every table's real layout against
 * the layout it expects. The ten DAO accessors at the end each build their implementation on first
 * use and return that same instance after that. The same 13 table names must stay in step across
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables.
 */
package de.elletec.wetter.data.local.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import de.elletec.wetter.data.local.room.dao.CurrentConditionDao
import de.elletec.wetter.data.local.room.dao.CurrentConditionDao_Impl
import de.elletec.wetter.data.local.room.dao.DayBoxDao
import de.elletec.wetter.data.local.room.dao.DayBoxDao_Impl
import de.elletec.wetter.data.local.room.dao.LocationRoomDao
import de.elletec.wetter.data.local.room.dao.LocationRoomDao_Impl
import de.elletec.wetter.data.local.room.dao.ProfileRoomDao
import de.elletec.wetter.data.local.room.dao.ProfileRoomDao_Impl
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao_Impl
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao_Impl
import de.elletec.wetter.data.local.room.dao.VacationWidgetRoomDao
import de.elletec.wetter.data.local.room.dao.VacationWidgetRoomDao_Impl
import de.elletec.wetter.data.local.room.dao.WarningDao
import de.elletec.wetter.data.local.room.dao.WarningDao_Impl
import de.elletec.wetter.data.local.room.dao.WidgetRoomDao
import de.elletec.wetter.data.local.room.dao.WidgetRoomDao_Impl
import de.elletec.wetter.data.local.room.dao.YesterdayConditionDao
import de.elletec.wetter.data.local.room.dao.YesterdayConditionDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database class that Room instantiates for AppDatabase. Every DAO gets this instance as
 * its constructor argument, so each one runs its queries through this database's connections and
 * invalidation tracker.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so even with concurrent first calls each DAO
   * implementation is constructed only once per database instance; the same pattern holds for
   * every DAO field below.
   */
  private val _locationRoomDao: Lazy<LocationRoomDao> = lazy {
    LocationRoomDao_Impl(this)
  }

  /**
   * Reads and writes DayBox rows; its accessor is dayBoxRoomDao at the bottom of the class.
   */
  private val _dayBoxDao: Lazy<DayBoxDao> = lazy {
    DayBoxDao_Impl(this)
  }

  /**
   * Exposed through warningRoomDao; its converter list is read from a property rather than a
   * function in getRequiredTypeConverterClasses.
   */
  private val _warningDao: Lazy<WarningDao> = lazy {
    WarningDao_Impl(this)
  }

  private val _currentConditionDao: Lazy<CurrentConditionDao> = lazy {
    CurrentConditionDao_Impl(this)
  }

  private val _yesterdayConditionDao: Lazy<YesterdayConditionDao> = lazy {
    YesterdayConditionDao_Impl(this)
  }

  private val _widgetRoomDao: Lazy<WidgetRoomDao> = lazy {
    WidgetRoomDao_Impl(this)
  }

  /**
   * Exposed through vacationRoomDao, whose name differs from the field's name.
   */
  private val _vacationWidgetRoomDao: Lazy<VacationWidgetRoomDao> = lazy {
    VacationWidgetRoomDao_Impl(this)
  }

  /**
   * Exposed through profilesRoomDao.
   */
  private val _profileRoomDao: Lazy<ProfileRoomDao> = lazy {
    ProfileRoomDao_Impl(this)
  }

  /**
   * The accepted-vendor and vendor-grant DAOs cover the two tables that have no foreign keys to
   * any other table.
   */
  private val _sourcePointAcceptedVendorsRoomDao: Lazy<SourcePointAcceptedVendorsRoomDao> = lazy {
    SourcePointAcceptedVendorsRoomDao_Impl(this)
  }

  private val _sourcePointVendorGrantsRoomDao: Lazy<SourcePointVendorGrantsRoomDao> = lazy {
    SourcePointVendorGrantsRoomDao_Impl(this)
  }

  /**
   * Room calls this once while setting up the database and uses the returned delegate for
   * creation, opening, migration and schema validation.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(27,
        "fde495539388c55591a79d69ddeea740", "2b99e05a67703174fe4977bb736378bc") {
      // Runs only on a database that has no schema yet. Each statement uses IF NOT EXISTS, so a
      // repeat run leaves existing tables alone. SQLite resolves a foreign-key target only when
      // rows are written, not when the table is created. That is why WarningElement can point to
      // WarningOverview before WarningOverview is created.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Root table keyed by the text `key`. DayBox, WarningOverview, CurrentCondition,
        // YesterdayCondition and ProfileLocationCrossRef all cascade from it, so deleting one
        // location row deletes the data that hangs off it, provided foreign keys are enabled in
        // onOpen.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoom` (`key` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `displayName` TEXT NOT NULL, `displayNameExtra` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `order` INTEGER NOT NULL, `timeZone` TEXT NOT NULL, `url` TEXT NOT NULL, `continentName` TEXT NOT NULL, `countryName` TEXT NOT NULL, `stateName` TEXT NOT NULL, `cityName` TEXT NOT NULL, `lastGpsUpdate` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // The forecast columns are nullable here, while the per-hour columns in DayBoxHours are
        // not. Deleting a location cascades into DayBox and from there into DayBoxHours, so one
        // delete clears two levels.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DayBox` (`key` TEXT NOT NULL, `locationKey` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `date` TEXT NOT NULL, `precipitation` REAL, `precipitationChance` REAL, `sunhours` REAL, `sunrise` TEXT, `sunset` TEXT, `symbol` TEXT, `tMax` REAL, `tMin` REAL, `windDirection` REAL, `windSpeed` REAL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`locationKey`) REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBox_key` ON `DayBox` (`key`)")
        // An index on the child column of a foreign key lets SQLite find the matching children for
        // a cascade delete, and for lookups by location, without scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBox_locationKey` ON `DayBox` (`locationKey`)")
        // Each hour row belongs to one DayBox through dayBoxKey and is deleted along with it.
        // Every value column is NOT NULL, so an insert with any null field is rejected.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DayBoxHours` (`key` TEXT NOT NULL, `dayBoxKey` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `temp` REAL NOT NULL, `tApparent` REAL NOT NULL, `symbol` TEXT NOT NULL, `precipitation` REAL NOT NULL, `precipitationChance` REAL NOT NULL, `windSpeed` REAL NOT NULL, `windGusts` REAL NOT NULL, `windDirection` REAL NOT NULL, `pressure` REAL NOT NULL, `humidity` REAL NOT NULL, `sunMinutes` REAL NOT NULL, `uvIndex` INTEGER NOT NULL, `snowFresh` REAL NOT NULL, `snowChance` REAL NOT NULL, `sunElevation` REAL NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`dayBoxKey`) REFERENCES `DayBox`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBoxHours_key` ON `DayBoxHours` (`key`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBoxHours_dayBoxKey` ON `DayBoxHours` (`dayBoxKey`)")
        // The key is an auto-incremented integer, so callers can insert without choosing one. The
        // parent column is WarningOverview.locationKey, which SQLite accepts because that column
        // is WarningOverview's primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WarningElement` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locationKey` TEXT NOT NULL, `index` INTEGER NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `type` TEXT NOT NULL, FOREIGN KEY(`locationKey`) REFERENCES `WarningOverview`(`locationKey`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningElement_key` ON `WarningElement` (`key`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningElement_locationKey` ON `WarningElement` (`locationKey`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WarningOverview` (`locationKey` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`locationKey`), FOREIGN KEY(`locationKey`) REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningOverview_locationKey` ON `WarningOverview` (`locationKey`)")
        // One row per location, enforced by the primary key. Only locationKey and lastUpdate are
        // required; a stored condition may leave all of its measured values null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CurrentCondition` (`locationKey` TEXT NOT NULL, `temperature` REAL, `weatherSymbol` TEXT, `sunElevation` REAL, `tApparent` REAL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`locationKey`), FOREIGN KEY(`locationKey`) REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CurrentCondition_locationKey` ON `CurrentCondition` (`locationKey`)")
        // Also one row per location, but unlike CurrentCondition the tMax value is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `YesterdayCondition` (`locationKey` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `tMax` REAL NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`locationKey`), FOREIGN KEY(`locationKey`) REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_YesterdayCondition_locationKey` ON `YesterdayCondition` (`locationKey`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WidgetRoom` (`widgetId` INTEGER NOT NULL, `locationKey` TEXT NOT NULL, `last_update` INTEGER NOT NULL DEFAULT 0, `background` TEXT NOT NULL DEFAULT '#FA0b2c4f', `foreground` TEXT NOT NULL DEFAULT '#FFFFFFFF', PRIMARY KEY(`widgetId`))")
        // widgetId is both the primary key and a foreign key to WidgetRoom. That allows at most
        // one vacation row per widget, and the row disappears when its widget is deleted. It also
        // means the widget row must exist before a vacation row can be inserted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `VacationWidgetRoom` (`widgetId` INTEGER NOT NULL, `widgetName` TEXT NOT NULL DEFAULT '', `start` TEXT NOT NULL DEFAULT '1970-01-01', `type` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`widgetId`), FOREIGN KEY(`widgetId`) REFERENCES `WidgetRoom`(`widgetId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // One row per profile type, ordered by the `order` column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ProfileRoom` (`type` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`type`))")
        // The unique index on order stops two profiles from sharing a position. If two profiles
        // swap positions with two plain updates, the first update fails unless one row is first
        // moved to an unused value.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileRoom_order` ON `ProfileRoom` (`order`)")
        // Joins profiles to locations. The composite primary key allows a location to appear at
        // most once per profile type. The row is deleted when either the profile or the location
        // is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ProfileLocationCrossRef` (`locationKey` TEXT NOT NULL, `type` TEXT NOT NULL, `orderForType` INTEGER NOT NULL, PRIMARY KEY(`locationKey`, `type`), FOREIGN KEY(`type`) REFERENCES `ProfileRoom`(`type`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationKey`) REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Within one profile type, each orderForType value can be used only once. Different types
        // may reuse the same numbers; for example, type A and type B can both hold position 0.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileLocationCrossRef_type_order_unq` ON `ProfileLocationCrossRef` (`type`, `orderForType`)")
        // A single-column table, so each accepted vendor string is stored at most once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SourcePointAcceptedVendorsRoom` (`acceptedVendor` TEXT NOT NULL, PRIMARY KEY(`acceptedVendor`))")
        // One granted value per id, stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SourcePointVendorGrantsRoom` (`id` TEXT NOT NULL, `granted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table. INSERT OR REPLACE on the fixed id keeps exactly one row, so
        // running creation again overwrites the hash instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fde495539388c55591a79d69ddeea740')")
      }

      // Drops the 13 entity tables but not room_master_table. SQLite removes a table's indexes
      // when it drops the table, so no index needs its own statement. If a table is added to
      // createAllTables, it must also be added here, or it survives the drop.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `LocationRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `DayBox`")
        connection.execSQL("DROP TABLE IF EXISTS `DayBoxHours`")
        connection.execSQL("DROP TABLE IF EXISTS `WarningElement`")
        connection.execSQL("DROP TABLE IF EXISTS `WarningOverview`")
        connection.execSQL("DROP TABLE IF EXISTS `CurrentCondition`")
        connection.execSQL("DROP TABLE IF EXISTS `YesterdayCondition`")
        connection.execSQL("DROP TABLE IF EXISTS `WidgetRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `VacationWidgetRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `ProfileRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `ProfileLocationCrossRef`")
        connection.execSQL("DROP TABLE IF EXISTS `SourcePointAcceptedVendorsRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `SourcePointVendorGrantsRoom`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Called before migrations run. Room removes its FTS sync triggers here; this schema
      // declares no FTS tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing extra runs after the tables are first created; the master-table row is already
      // written in createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // No work is needed after a migration; Room validates the schema through onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares the expected layout of every entity table with the one found in the database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each block builds the expected TableInfo, reads the real one with TableInfo.read and
        // compares the two with equals. Column arguments are the name, type affinity, not-null
        // flag, primary-key position (0 means not part of the key) and default literal. The
        // LocationRoom key therefore has position 1 and every other column has position 0.
        val _columnsLocationRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocationRoom.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("geoHash", TableInfo.Column("geoHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("displayNameExtra", TableInfo.Column("displayNameExtra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("timeZone", TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("continentName", TableInfo.Column("continentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("countryName", TableInfo.Column("countryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("stateName", TableInfo.Column("stateName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("cityName", TableInfo.Column("cityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationRoom.put("lastGpsUpdate", TableInfo.Column("lastGpsUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // LocationRoom declares no foreign keys and no indexes of its own, so both expected sets
        // stay empty.
        val _foreignKeysLocationRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocationRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocationRoom: TableInfo = TableInfo("LocationRoom", _columnsLocationRoom, _foreignKeysLocationRoom, _indicesLocationRoom)
        val _existingLocationRoom: TableInfo = TableInfo.read(connection, "LocationRoom")
        // The first table that does not match ends validation, and the tables after it are not
        // checked. The returned message shows the expected layout and then the layout found, so
        // the differing part can be read side by side.
        if (!_infoLocationRoom.equals(_existingLocationRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |LocationRoom(de.elletec.wetter.data.local.room.entity.LocationRoom).
              | Expected:
              |""".trimMargin() + _infoLocationRoom + """
              |
              | Found:
              |""".trimMargin() + _existingLocationRoom)
        }
        val _columnsDayBox: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDayBox.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("geoHash", TableInfo.Column("geoHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("precipitation", TableInfo.Column("precipitation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("precipitationChance", TableInfo.Column("precipitationChance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("sunhours", TableInfo.Column("sunhours", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("sunrise", TableInfo.Column("sunrise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("sunset", TableInfo.Column("sunset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("symbol", TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("tMax", TableInfo.Column("tMax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("tMin", TableInfo.Column("tMin", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("windDirection", TableInfo.Column("windDirection", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("windSpeed", TableInfo.Column("windSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBox.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDayBox: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. Here that means DayBox.locationKey refers to
        // LocationRoom.key, with cascading deletes and no action on update.
        _foreignKeysDayBox.add(TableInfo.ForeignKey("LocationRoom", "CASCADE", "NO ACTION", listOf("locationKey"), listOf("key")))
        val _indicesDayBox: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are the index name, a uniqueness flag, the indexed columns and one sort
        // order per column. Both DayBox indexes are non-unique and ascending.
        _indicesDayBox.add(TableInfo.Index("index_DayBox_key", false, listOf("key"), listOf("ASC")))
        _indicesDayBox.add(TableInfo.Index("index_DayBox_locationKey", false, listOf("locationKey"), listOf("ASC")))
        val _infoDayBox: TableInfo = TableInfo("DayBox", _columnsDayBox, _foreignKeysDayBox, _indicesDayBox)
        val _existingDayBox: TableInfo = TableInfo.read(connection, "DayBox")
        if (!_infoDayBox.equals(_existingDayBox)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DayBox(de.elletec.wetter.data.local.room.entity.DayBoxRoom).
              | Expected:
              |""".trimMargin() + _infoDayBox + """
              |
              | Found:
              |""".trimMargin() + _existingDayBox)
        }
        val _columnsDayBoxHours: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDayBoxHours.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("dayBoxKey", TableInfo.Column("dayBoxKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("dateTime", TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("temp", TableInfo.Column("temp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("tApparent", TableInfo.Column("tApparent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("symbol", TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("precipitation", TableInfo.Column("precipitation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("precipitationChance", TableInfo.Column("precipitationChance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("windSpeed", TableInfo.Column("windSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("windGusts", TableInfo.Column("windGusts", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("windDirection", TableInfo.Column("windDirection", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("pressure", TableInfo.Column("pressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("humidity", TableInfo.Column("humidity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("sunMinutes", TableInfo.Column("sunMinutes", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("uvIndex", TableInfo.Column("uvIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("snowFresh", TableInfo.Column("snowFresh", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("snowChance", TableInfo.Column("snowChance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDayBoxHours.put("sunElevation", TableInfo.Column("sunElevation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDayBoxHours: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The hour table's only parent is DayBox, matched from dayBoxKey to DayBox.key.
        _foreignKeysDayBoxHours.add(TableInfo.ForeignKey("DayBox", "CASCADE", "NO ACTION", listOf("dayBoxKey"), listOf("key")))
        val _indicesDayBoxHours: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDayBoxHours.add(TableInfo.Index("index_DayBoxHours_key", false, listOf("key"), listOf("ASC")))
        _indicesDayBoxHours.add(TableInfo.Index("index_DayBoxHours_dayBoxKey", false, listOf("dayBoxKey"), listOf("ASC")))
        val _infoDayBoxHours: TableInfo = TableInfo("DayBoxHours", _columnsDayBoxHours, _foreignKeysDayBoxHours,
            _indicesDayBoxHours)
        val _existingDayBoxHours: TableInfo = TableInfo.read(connection, "DayBoxHours")
        if (!_infoDayBoxHours.equals(_existingDayBoxHours)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DayBoxHours(de.elletec.wetter.data.local.room.entity.DayBoxHoursRoom).
              | Expected:
              |""".trimMargin() + _infoDayBoxHours + """
              |
              | Found:
              |""".trimMargin() + _existingDayBoxHours)
        }
        val _columnsWarningElement: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWarningElement.put("key", TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningElement.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningElement.put("index", TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningElement.put("from", TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningElement.put("to", TableInfo.Column("to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningElement.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWarningElement: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Unlike the other child tables, the parent column here has the same name as the child
        // column, because it points at WarningOverview rather than at LocationRoom.
        _foreignKeysWarningElement.add(TableInfo.ForeignKey("WarningOverview", "CASCADE", "NO ACTION", listOf("locationKey"),
            listOf("locationKey")))
        val _indicesWarningElement: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWarningElement.add(TableInfo.Index("index_WarningElement_key", false, listOf("key"), listOf("ASC")))
        _indicesWarningElement.add(TableInfo.Index("index_WarningElement_locationKey", false, listOf("locationKey"), listOf("ASC")))
        val _infoWarningElement: TableInfo = TableInfo("WarningElement", _columnsWarningElement, _foreignKeysWarningElement,
            _indicesWarningElement)
        val _existingWarningElement: TableInfo = TableInfo.read(connection, "WarningElement")
        if (!_infoWarningElement.equals(_existingWarningElement)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WarningElement(de.elletec.wetter.data.local.room.entity.WarningElementRoom).
              | Expected:
              |""".trimMargin() + _infoWarningElement + """
              |
              | Found:
              |""".trimMargin() + _existingWarningElement)
        }
        val _columnsWarningOverview: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWarningOverview.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningOverview.put("geoHash", TableInfo.Column("geoHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarningOverview.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWarningOverview: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysWarningOverview.add(TableInfo.ForeignKey("LocationRoom", "CASCADE", "NO ACTION", listOf("locationKey"), listOf("key")))
        val _indicesWarningOverview: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWarningOverview.add(TableInfo.Index("index_WarningOverview_locationKey", false, listOf("locationKey"), listOf("ASC")))
        val _infoWarningOverview: TableInfo = TableInfo("WarningOverview", _columnsWarningOverview, _foreignKeysWarningOverview,
            _indicesWarningOverview)
        val _existingWarningOverview: TableInfo = TableInfo.read(connection, "WarningOverview")
        if (!_infoWarningOverview.equals(_existingWarningOverview)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WarningOverview(de.elletec.wetter.data.local.room.entity.WarningOverviewRoom).
              | Expected:
              |""".trimMargin() + _infoWarningOverview + """
              |
              | Found:
              |""".trimMargin() + _existingWarningOverview)
        }
        val _columnsCurrentCondition: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCurrentCondition.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentCondition.put("temperature", TableInfo.Column("temperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentCondition.put("weatherSymbol", TableInfo.Column("weatherSymbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentCondition.put("sunElevation", TableInfo.Column("sunElevation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentCondition.put("tApparent", TableInfo.Column("tApparent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentCondition.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCurrentCondition: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysCurrentCondition.add(TableInfo.ForeignKey("LocationRoom", "CASCADE", "NO ACTION", listOf("locationKey"), listOf("key")))
        val _indicesCurrentCondition: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCurrentCondition.add(TableInfo.Index("index_CurrentCondition_locationKey", false, listOf("locationKey"), listOf("ASC")))
        val _infoCurrentCondition: TableInfo = TableInfo("CurrentCondition", _columnsCurrentCondition, _foreignKeysCurrentCondition,
            _indicesCurrentCondition)
        val _existingCurrentCondition: TableInfo = TableInfo.read(connection, "CurrentCondition")
        if (!_infoCurrentCondition.equals(_existingCurrentCondition)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CurrentCondition(de.elletec.wetter.data.local.room.entity.CurrentConditionRoom).
              | Expected:
              |""".trimMargin() + _infoCurrentCondition + """
              |
              | Found:
              |""".trimMargin() + _existingCurrentCondition)
        }
        val _columnsYesterdayCondition: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsYesterdayCondition.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsYesterdayCondition.put("geoHash", TableInfo.Column("geoHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // tMax is expected to be not null here, unlike the tMax column in DayBox.
        _columnsYesterdayCondition.put("tMax", TableInfo.Column("tMax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsYesterdayCondition.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysYesterdayCondition: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysYesterdayCondition.add(TableInfo.ForeignKey("LocationRoom", "CASCADE", "NO ACTION", listOf("locationKey"), listOf("key")))
        val _indicesYesterdayCondition: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesYesterdayCondition.add(TableInfo.Index("index_YesterdayCondition_locationKey", false, listOf("locationKey"), listOf("ASC")))
        val _infoYesterdayCondition: TableInfo = TableInfo("YesterdayCondition", _columnsYesterdayCondition, _foreignKeysYesterdayCondition,
            _indicesYesterdayCondition)
        val _existingYesterdayCondition: TableInfo = TableInfo.read(connection, "YesterdayCondition")
        if (!_infoYesterdayCondition.equals(_existingYesterdayCondition)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |YesterdayCondition(de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom).
              | Expected:
              |""".trimMargin() + _infoYesterdayCondition + """
              |
              | Found:
              |""".trimMargin() + _existingYesterdayCondition)
        }
        val _columnsWidgetRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidgetRoom.put("widgetId", TableInfo.Column("widgetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetRoom.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetRoom.put("last_update", TableInfo.Column("last_update", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetRoom.put("background", TableInfo.Column("background", "TEXT", true, 0, "'#FA0b2c4f'", TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetRoom.put("foreground", TableInfo.Column("foreground", "TEXT", true, 0, "'#FFFFFFFF'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // WidgetRoom declares neither foreign keys nor indexes, so the widget table does not
        // depend on LocationRoom at all.
        val _indicesWidgetRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetRoom: TableInfo = TableInfo("WidgetRoom", _columnsWidgetRoom, _foreignKeysWidgetRoom, _indicesWidgetRoom)
        val _existingWidgetRoom: TableInfo = TableInfo.read(connection, "WidgetRoom")
        if (!_infoWidgetRoom.equals(_existingWidgetRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WidgetRoom(de.elletec.wetter.data.local.room.entity.WidgetRoom).
              | Expected:
              |""".trimMargin() + _infoWidgetRoom + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetRoom)
        }
        val _columnsVacationWidgetRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVacationWidgetRoom.put("widgetId", TableInfo.Column("widgetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVacationWidgetRoom.put("widgetName", TableInfo.Column("widgetName", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsVacationWidgetRoom.put("start", TableInfo.Column("start", "TEXT", true, 0, "'1970-01-01'", TableInfo.CREATED_FROM_ENTITY))
        _columnsVacationWidgetRoom.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVacationWidgetRoom.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVacationWidgetRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The child and parent columns are both widgetId, which links each vacation row to exactly
        // one widget row.
        _foreignKeysVacationWidgetRoom.add(TableInfo.ForeignKey("WidgetRoom", "CASCADE", "NO ACTION", listOf("widgetId"), listOf("widgetId")))
        val _indicesVacationWidgetRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVacationWidgetRoom: TableInfo = TableInfo("VacationWidgetRoom", _columnsVacationWidgetRoom, _foreignKeysVacationWidgetRoom,
            _indicesVacationWidgetRoom)
        val _existingVacationWidgetRoom: TableInfo = TableInfo.read(connection, "VacationWidgetRoom")
        if (!_infoVacationWidgetRoom.equals(_existingVacationWidgetRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |VacationWidgetRoom(de.elletec.wetter.data.local.room.entity.VacationWidgetRoom).
              | Expected:
              |""".trimMargin() + _infoVacationWidgetRoom + """
              |
              | Found:
              |""".trimMargin() + _existingVacationWidgetRoom)
        }
        val _columnsProfileRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProfileRoom.put("type", TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileRoom.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfileRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProfileRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProfileRoom.add(TableInfo.Index("index_ProfileRoom_order", true, listOf("order"), listOf("ASC")))
        val _infoProfileRoom: TableInfo = TableInfo("ProfileRoom", _columnsProfileRoom, _foreignKeysProfileRoom, _indicesProfileRoom)
        val _existingProfileRoom: TableInfo = TableInfo.read(connection, "ProfileRoom")
        if (!_infoProfileRoom.equals(_existingProfileRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ProfileRoom(de.elletec.wetter.data.local.room.entity.ProfileRoom).
              | Expected:
              |""".trimMargin() + _infoProfileRoom + """
              |
              | Found:
              |""".trimMargin() + _existingProfileRoom)
        }
        val _columnsProfileLocationCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProfileLocationCrossRef.put("locationKey", TableInfo.Column("locationKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileLocationCrossRef.put("type", TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileLocationCrossRef.put("orderForType", TableInfo.Column("orderForType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfileLocationCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The two foreign keys go into a set, so only their content matters when comparing, not
        // the order of these two lines.
        _foreignKeysProfileLocationCrossRef.add(TableInfo.ForeignKey("ProfileRoom", "CASCADE", "NO ACTION", listOf("type"), listOf("type")))
        _foreignKeysProfileLocationCrossRef.add(TableInfo.ForeignKey("LocationRoom", "CASCADE", "NO ACTION", listOf("locationKey"), listOf("key")))
        val _indicesProfileLocationCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
        // A two-column unique index needs one sort order per column, which is why the list holds
        // two ASC entries.
        _indicesProfileLocationCrossRef.add(TableInfo.Index("index_ProfileLocationCrossRef_type_order_unq", true, listOf("type", "orderForType"),
            listOf("ASC", "ASC")))
        val _infoProfileLocationCrossRef: TableInfo = TableInfo("ProfileLocationCrossRef", _columnsProfileLocationCrossRef,
            _foreignKeysProfileLocationCrossRef, _indicesProfileLocationCrossRef)
        val _existingProfileLocationCrossRef: TableInfo = TableInfo.read(connection, "ProfileLocationCrossRef")
        if (!_infoProfileLocationCrossRef.equals(_existingProfileLocationCrossRef)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ProfileLocationCrossRef(de.elletec.wetter.data.local.room.entity.ProfileLocationCrossRef).
              | Expected:
              |""".trimMargin() + _infoProfileLocationCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingProfileLocationCrossRef)
        }
        val _columnsSourcePointAcceptedVendorsRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The only column is also the primary key, so its position is 1.
        _columnsSourcePointAcceptedVendorsRoom.put("acceptedVendor", TableInfo.Column("acceptedVendor", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSourcePointAcceptedVendorsRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSourcePointAcceptedVendorsRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSourcePointAcceptedVendorsRoom: TableInfo = TableInfo("SourcePointAcceptedVendorsRoom",
            _columnsSourcePointAcceptedVendorsRoom, _foreignKeysSourcePointAcceptedVendorsRoom, _indicesSourcePointAcceptedVendorsRoom)
        val _existingSourcePointAcceptedVendorsRoom: TableInfo = TableInfo.read(connection, "SourcePointAcceptedVendorsRoom")
        if (!_infoSourcePointAcceptedVendorsRoom.equals(_existingSourcePointAcceptedVendorsRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SourcePointAcceptedVendorsRoom(de.elletec.wetter.data.local.room.entity.SourcePointAcceptedVendorsRoom).
              | Expected:
              |""".trimMargin() + _infoSourcePointAcceptedVendorsRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSourcePointAcceptedVendorsRoom)
        }
        val _columnsSourcePointVendorGrantsRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSourcePointVendorGrantsRoom.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // granted is stored with integer affinity and is required.
        _columnsSourcePointVendorGrantsRoom.put("granted", TableInfo.Column("granted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSourcePointVendorGrantsRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSourcePointVendorGrantsRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSourcePointVendorGrantsRoom: TableInfo = TableInfo("SourcePointVendorGrantsRoom", _columnsSourcePointVendorGrantsRoom,
            _foreignKeysSourcePointVendorGrantsRoom, _indicesSourcePointVendorGrantsRoom)
        val _existingSourcePointVendorGrantsRoom: TableInfo = TableInfo.read(connection, "SourcePointVendorGrantsRoom")
        if (!_infoSourcePointVendorGrantsRoom.equals(_existingSourcePointVendorGrantsRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SourcePointVendorGrantsRoom(de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom).
              | Expected:
              |""".trimMargin() + _infoSourcePointVendorGrantsRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSourcePointVendorGrantsRoom)
        }
        // Reached only when all 13 tables match. A true result lets Room finish opening the
        // database.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches these 13 tables so that observers of a query are notified when any table
   * it reads changes. There are no FTS shadow tables and no views, so both maps are empty. A new
   * table left out of this list would never trigger those notifications.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocationRoom", "DayBox",
        "DayBoxHours", "WarningElement", "WarningOverview", "CurrentCondition", "YesterdayCondition",
        "WidgetRoom", "VacationWidgetRoom", "ProfileRoom", "ProfileLocationCrossRef",
        "SourcePointAcceptedVendorsRoom", "SourcePointVendorGrantsRoom")
  }

  /**
   * Deletes the rows of all 13 tables but keeps the tables themselves. The true argument tells the
   * base class that the schema has foreign keys, which it must allow for while clearing parent
   * tables such as LocationRoom together with their children.
   */
  public override fun clearAllTables() {
    super.performClear(true, "LocationRoom", "DayBox", "DayBoxHours", "WarningElement",
        "WarningOverview", "CurrentCondition", "YesterdayCondition", "WidgetRoom", "VacationWidgetRoom",
        "ProfileRoom", "ProfileLocationCrossRef", "SourcePointAcceptedVendorsRoom", "SourcePointVendorGrantsRoom")
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs. Room checks
   * those against the converters registered for the database, so a DAO that needs a converter
   * which is not registered fails at startup instead of at query time.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LocationRoomDao::class, LocationRoomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DayBoxDao::class, DayBoxDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WarningDao::class, WarningDao_Impl.requiredConverters)
    _typeConvertersMap.put(CurrentConditionDao::class, CurrentConditionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(YesterdayConditionDao::class, YesterdayConditionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WidgetRoomDao::class, WidgetRoomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VacationWidgetRoomDao::class, VacationWidgetRoomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProfileRoomDao::class, ProfileRoomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SourcePointAcceptedVendorsRoomDao::class,
        SourcePointAcceptedVendorsRoomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SourcePointVendorGrantsRoomDao::class,
        SourcePointVendorGrantsRoomDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration spec classes are declared, so Room has nothing to instantiate for them.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * This class supplies no automatic migrations. Moving an older file to version 27 therefore
   * relies entirely on what the database builder is given.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the DAO held by its lazy field. The first call constructs it, and every
   * later call returns that same instance.
   */
  public override fun locationRoomDao(): LocationRoomDao = _locationRoomDao.value

  /**
   * The accessor name says dayBoxRoom, but it returns the DAO from the _dayBoxDao field.
   */
  public override fun dayBoxRoomDao(): DayBoxDao = _dayBoxDao.value

  public override fun warningRoomDao(): WarningDao = _warningDao.value

  public override fun currentConditionRoomDao(): CurrentConditionDao = _currentConditionDao.value

  public override fun yesterdayConditionRoomDao(): YesterdayConditionDao = _yesterdayConditionDao.value

  public override fun widgetRoomDao(): WidgetRoomDao = _widgetRoomDao.value

  /**
   * Returns the VacationWidgetRoomDao, though the method is named vacationRoomDao.
   */
  public override fun vacationRoomDao(): VacationWidgetRoomDao = _vacationWidgetRoomDao.value

  /**
   * Returns the single ProfileRoomDao instance; the method name is plural while the type is not.
   */
  public override fun profilesRoomDao(): ProfileRoomDao = _profileRoomDao.value

  /**
   * Like the other accessors, this builds the vendor DAO only on first use.
   */
  public override fun sourcePointAcceptedVendorsRoomDao(): SourcePointAcceptedVendorsRoomDao =
      _sourcePointAcceptedVendorsRoomDao.value

  /**
   * Returns the DAO for the vendor-grant table, built on first call.
   */
  public override fun sourcePointVendorGrantsRoomDao(): SourcePointVendorGrantsRoomDao =
      _sourcePointVendorGrantsRoomDao.value
}

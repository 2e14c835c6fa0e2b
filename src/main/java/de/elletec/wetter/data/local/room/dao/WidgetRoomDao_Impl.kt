/*
 * Stores, reads and observes per-widget rows in the WidgetRoom table by running SQL on connections
 * borrowed from the RoomDatabase. Writes go through two statement adapters built in the init
 * block. Their bind methods turn each WidgetRoom into positional parameters using the location-key
 * and instant converters, and the read methods map columns back into WidgetRoom objects the same
 * way. getWidgetWithLocation steps through the widget result twice. First it collects location
 * keys. Then, after the helper at the bottom has loaded the matching LocationRoom rows into a
 * shared map, it builds the result pair. insertWidget runs the superclass logic inside one
 * transaction.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.ZoneIdTypeConverter
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithLocation

import java.time.Instant
import java.time.ZoneId

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Implements WidgetRoomDao; the database passed in is the only source of connections for every
 * query and write in this class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class WidgetRoomDao_Impl(
  __db: RoomDatabase,
) : WidgetRoomDao() {
  private val __db: RoomDatabase

  /**
   * Binds five columns of a WidgetRoom; because of OR IGNORE, an insert that would break a key or
   * uniqueness constraint is skipped instead of raising an error.
   */
  private val __insertAdapterOfWidgetRoom: EntityInsertAdapter<WidgetRoom>

  /**
   * Rewrites all five columns of the row whose widgetId equals the entity's own, so the id column
   * is set to the value it already has.
   */
  private val __updateAdapterOfWidgetRoom: EntityDeleteOrUpdateAdapter<WidgetRoom>

  /**
   * One converter instance per type is shared by both adapters and all read paths, so encoding on
   * write and decoding on read go through the same objects.
   */
  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  private val __instantConverter: InstantConverter = InstantConverter()

  private val __zoneIdTypeConverter: ZoneIdTypeConverter = ZoneIdTypeConverter()
  /**
   * The adapters are created once and reused; their bind methods capture the converter fields
   * above, which are already set because property initialisers and init blocks run in declaration
   * order.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfWidgetRoom = object : EntityInsertAdapter<WidgetRoom>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `WidgetRoom` (`widgetId`,`locationKey`,`last_update`,`background`,`foreground`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetRoom) {
        // Parameter positions follow the column order in the INSERT text, widgetId at 1 through
        // foreground at 5; the Int id widens to Long without loss.
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindText(2, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        statement.bindLong(3, __instantConverter.fromInstant(entity.lastUpdate))
        statement.bindText(4, entity.background)
        statement.bindText(5, entity.foreground)
      }
    }
    this.__updateAdapterOfWidgetRoom = object : EntityDeleteOrUpdateAdapter<WidgetRoom>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `WidgetRoom` SET `widgetId` = ?,`locationKey` = ?,`last_update` = ?,`background` = ?,`foreground` = ? WHERE `widgetId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetRoom) {
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindText(2, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        statement.bindLong(3, __instantConverter.fromInstant(entity.lastUpdate))
        statement.bindText(4, entity.background)
        statement.bindText(5, entity.foreground)
        // Parameter 6 feeds the WHERE clause, so the entity's own id picks the row: a widget with
        // id 12 updates only the row where widgetId = 12.
        statement.bindLong(6, entity.widgetId.toLong())
      }
    }
  }

  /**
   * Uses a writable connection inside a transaction; insertAndReturnId yields the new rowid, or -1
   * when OR IGNORE skipped the row.
   */
  protected override suspend fun insertWidgetInternal(widget: WidgetRoom): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfWidgetRoom.insertAndReturnId(_connection, widget)
    }
  }

  /**
   * If no row carries the entity's widgetId, handle changes nothing and raises no error.
   */
  protected override suspend fun updateWidgetInternal(widget: WidgetRoom) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfWidgetRoom.handle(_connection, widget)
    }
  }

  /**
   * Runs the inherited implementation inside one suspending transaction, so every database call it
   * makes commits together or, if it throws, rolls back together.
   */
  public override suspend fun insertWidget(
    widgetId: Int,
    locationKey: LocationKey?,
    background: String,
    foreground: String,
  ): Unit = performInTransactionSuspending(__db) {
    super@WidgetRoomDao_Impl.insertWidget(widgetId, locationKey, background, foreground)
  }

  /**
   * Read-only but transactional, so the widget row and the location rows fetched by the helper are
   * read under the same transaction.
   */
  public override suspend fun getWidgetWithLocation(widgetId: Int): WidgetRoomWithLocation? {
    val _sql: String = "SELECT * FROM WidgetRoom WHERE widgetId = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "last_update")
        val _columnIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "background")
        val _columnIndexOfForeground: Int = getColumnIndexOrThrow(_stmt, "foreground")
        // Keys are the raw locationKey text and values start as null; the helper replaces each
        // null with the matching LocationRoom, and a key with no stored location stays null.
        val _collectionLocation: ArrayMap<String, LocationRoom?> = ArrayMap()
        // The first pass only gathers keys, so one batched IN query can load every referenced
        // location.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfLocationKey)
          _collectionLocation.put(_key, null)
        }
        // Rewinds the statement so the next step starts at the first row again; without it, step
        // would return false and the method would always yield null.
        _stmt.reset()
        __fetchRelationshipLocationRoomAsdeRtlWetterDataLocalRoomEntityLocationRoom(_connection, _collectionLocation)
        val _result: WidgetRoomWithLocation?
        if (_stmt.step()) {
          val _tmpWidget: WidgetRoom
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          val _tmpBackground: String?
          _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          val _tmpForeground: String?
          _tmpForeground = _stmt.getText(_columnIndexOfForeground)
          _tmpWidget = WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground)
          val _tmpLocationKey_1: String
          _tmpLocationKey_1 = _stmt.getText(_columnIndexOfLocationKey)
          // Example: widget 7 is stored with locationKey text k. The map entry for k holds the
          // LocationRoom loaded by the helper, or null if LocationRoom has no row with that key,
          // which gives WidgetRoomWithLocation(widget, null).
          val _tmpLocation: LocationRoom? = _collectionLocation.get(_tmpLocationKey_1)
          _result = WidgetRoomWithLocation(_tmpWidget,_tmpLocation)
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
   * Same lookup as the flow version, but it blocks the calling thread and runs read-only without a
   * transaction.
   */
  protected override fun getWidget(widgetId: Int): WidgetRoom? {
    val _sql: String = "SELECT * FROM WidgetRoom WHERE widgetId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "last_update")
        val _columnIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "background")
        val _columnIndexOfForeground: Int = getColumnIndexOrThrow(_stmt, "foreground")
        val _result: WidgetRoom?
        if (_stmt.step()) {
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          val _tmpBackground: String?
          _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          val _tmpForeground: String?
          _tmpForeground = _stmt.getText(_columnIndexOfForeground)
          _result = WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground)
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
   * createFlow reruns the block whenever the WidgetRoom table is reported changed and emits the
   * fresh row, or null once it is gone; changes to other tables do not trigger it.
   */
  public override fun getWidgetFlow(widgetId: Int): Flow<WidgetRoom?> {
    val _sql: String = "SELECT * FROM WidgetRoom WHERE widgetId = ?"
    return createFlow(__db, false, arrayOf("WidgetRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "last_update")
        val _columnIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "background")
        val _columnIndexOfForeground: Int = getColumnIndexOrThrow(_stmt, "foreground")
        val _result: WidgetRoom?
        if (_stmt.step()) {
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          val _tmpBackground: String?
          _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          val _tmpForeground: String?
          _tmpForeground = _stmt.getText(_columnIndexOfForeground)
          _result = WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground)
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
   * Touches only last_update; if no widgetId matches, zero rows are updated and no error is
   * raised.
   */
  public override suspend fun updateWidgetLastUpdated(widgetId: Int, timestamp: Instant) {
    val _sql: String = "UPDATE WidgetRoom SET last_update=? WHERE widgetId=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bind order follows the placeholders: the timestamp goes first because last_update=?
        // precedes widgetId=? in the SQL.
        _stmt.bindLong(_argIndex, __instantConverter.fromInstant(timestamp))
        _argIndex = 2
        _stmt.bindLong(_argIndex, widgetId.toLong())
        // A single step executes the write, because an UPDATE returns no rows to iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an id that has no row changes nothing and raises no error.
   */
  public override suspend fun deleteWidget(widgetId: Int) {
    val _sql: String = "DELETE FROM WidgetRoom WHERE widgetId = ? "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills the values of _map with LocationRoom rows whose key column text equals a map key, using
   * one IN query per call; keys that are not found keep their null value.
   */
  private fun __fetchRelationshipLocationRoomAsdeRtlWetterDataLocalRoomEntityLocationRoom(_connection: SQLiteConnection, _map: ArrayMap<String, LocationRoom?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Fetch in chunks to stay below SQLite's bound-variable limit.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipLocationRoomAsdeRtlWetterDataLocalRoomEntityLocationRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `key`,`geoHash`,`displayName`,`displayNameExtra`,`latitude`,`longitude`,`order`,`timeZone`,`url`,`continentName`,`countryName`,`stateName`,`cityName`,`lastGpsUpdate` FROM `LocationRoom` WHERE `key` IN (")
    val _inputSize: Int = _keySet.size
    // For three keys this adds one placeholder per key, giving IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Parameters are bound in key-set iteration order starting at 1; row order does not matter
    // because each result row is matched by its key text.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "key")
      // With no key column, no row can be matched, so the map is left untouched; the finally block
      // still closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes mirror the explicit SELECT column list above and must be kept in step
      // if that list changes.
      val _columnIndexOfKey: Int = 0
      val _columnIndexOfGeoHash: Int = 1
      val _columnIndexOfDisplayName: Int = 2
      val _columnIndexOfDisplayNameExtra: Int = 3
      val _columnIndexOfLatitude: Int = 4
      val _columnIndexOfLongitude: Int = 5
      val _columnIndexOfOrder: Int = 6
      val _columnIndexOfTimeZone: Int = 7
      val _columnIndexOfUrl: Int = 8
      val _columnIndexOfContinentName: Int = 9
      val _columnIndexOfCountryName: Int = 10
      val _columnIndexOfStateName: Int = 11
      val _columnIndexOfCityName: Int = 12
      val _columnIndexOfLastGpsUpdate: Int = 13
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows whose key is not in the map are skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: LocationRoom
          val _tmpKey_1: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfKey)
          _tmpKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpDisplayName: String?
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpDisplayNameExtra: String?
          _tmpDisplayNameExtra = _stmt.getText(_columnIndexOfDisplayNameExtra)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpTimeZone: ZoneId
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTimeZone)
          _tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp_1)
          val _tmpUrl: String?
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpContinentName: String?
          _tmpContinentName = _stmt.getText(_columnIndexOfContinentName)
          val _tmpCountryName: String?
          _tmpCountryName = _stmt.getText(_columnIndexOfCountryName)
          val _tmpStateName: String?
          _tmpStateName = _stmt.getText(_columnIndexOfStateName)
          val _tmpCityName: String?
          _tmpCityName = _stmt.getText(_columnIndexOfCityName)
          val _tmpLastGpsUpdate: Instant?
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
          _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_2)
          _item_1 = LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
          // Overwrites the null placeholder under the same raw key text that getWidgetWithLocation
          // later looks up.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because this class constructs its three converters itself, so the database supplies no
     * converter instances.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

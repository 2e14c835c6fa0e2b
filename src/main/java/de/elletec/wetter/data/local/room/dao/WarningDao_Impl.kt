package de.elletec.wetter.data.local.room.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.entity.WarningElementRoom
import de.elletec.wetter.data.local.room.entity.WarningOverviewRoom
import de.elletec.wetter.data.local.room.entity.WarningRoom
import de.elletec.wetter.data.model.WarningTypeData

import java.time.Instant
import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename", "UNCHECKED_CAST", "LocalVariableName")
@Generated("androidx.room.RoomProcessor")
class WarningDao_Impl(
  __db: RoomDatabase,
) : WarningDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWarningElementRoom: EntityInsertAdapter<WarningElementRoom>

  private val __upsertAdapterOfWarningOverviewRoom: EntityUpsertAdapter<WarningOverviewRoom>

  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  private val __instantConverter: InstantConverter = InstantConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfWarningElementRoom = object : EntityInsertAdapter<WarningElementRoom>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `WarningElement` (`key`,`locationKey`,`index`,`from`,`to`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WarningElementRoom) {
        statement.bindLong(1, entity.key.toLong())
        val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(entity.locationKey)
        statement.bindText(2, _tmpLocationKey)
        statement.bindLong(3, entity.index.toLong())
        statement.bindText(4, entity.from)
        statement.bindText(5, entity.to)
        val _tmp: String = __WarningTypeData_enumToString(entity.type)
        statement.bindText(6, _tmp)
      }
    }
    this.__upsertAdapterOfWarningOverviewRoom = EntityUpsertAdapter<WarningOverviewRoom>(
        object : EntityInsertAdapter<WarningOverviewRoom>() {
          protected override fun createQuery(): String = "INSERT INTO `WarningOverview` (`locationKey`,`geoHash`,`lastUpdate`) VALUES (?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: WarningOverviewRoom) {
            val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(entity.locationKey)
            statement.bindText(1, _tmpLocationKey)
            statement.bindText(2, entity.geoHash)
            val _tmpLastUpdate: Long = __instantConverter.fromInstant(entity.lastUpdate)
            statement.bindLong(3, _tmpLastUpdate)
          }
        },
        object : EntityDeleteOrUpdateAdapter<WarningOverviewRoom>() {
          protected override fun createQuery(): String = "UPDATE `WarningOverview` SET `locationKey` = ?,`geoHash` = ?,`lastUpdate` = ? WHERE `locationKey` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: WarningOverviewRoom) {
            val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(entity.locationKey)
            statement.bindText(1, _tmpLocationKey)
            statement.bindText(2, entity.geoHash)
            val _tmpLastUpdate: Long = __instantConverter.fromInstant(entity.lastUpdate)
            statement.bindLong(3, _tmpLastUpdate)
            val _tmpLocationKey_1: String = __locationKeyTypeConverter.fromLocationKey(entity.locationKey)
            statement.bindText(4, _tmpLocationKey_1)
          }
        }
    )
  }

  public override suspend fun insertWarningElement(warning: WarningElementRoom) {
    performSuspending(this@WarningDao_Impl.__db, false, true) { _connection ->
      this@WarningDao_Impl.__insertAdapterOfWarningElementRoom.insert(_connection, warning)
    }
  }

  public override suspend fun upsertWarningOverview(warning: WarningOverviewRoom) {
    performSuspending(this@WarningDao_Impl.__db, false, true) { _connection ->
      this@WarningDao_Impl.__upsertAdapterOfWarningOverviewRoom.upsert(_connection, warning)
    }
  }

  public override suspend fun getWarningList(key: LocationKey): WarningRoom? {
    val _sql: String = "SELECT * FROM WarningOverview WHERE `locationKey` = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(key)
        _stmt.bindText(_argIndex, _tmpLocationKey)
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _collectionWarnings: ArrayMap<String, MutableList<WarningElementRoom>> = ArrayMap<String, MutableList<WarningElementRoom>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfLocationKey)
          if (!_collectionWarnings.containsKey(_key)) {
            val _collection: MutableList<WarningElementRoom> = ArrayList<WarningElementRoom>()
            _collectionWarnings.put(_key, _collection)
          }
        }
        _stmt.reset()
        __fetchRelationshipWarningElementAsdeRtlWetterDataLocalRoomEntityWarningElementRoom(_connection, _collectionWarnings)
        val _result: WarningRoom?
        if (_stmt.step()) {
          val _tmpWarningOverview: WarningOverviewRoom
          val _tmpLocationKey_1: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          _tmpWarningOverview = WarningOverviewRoom(_tmpLocationKey_1, _tmpGeoHash, _tmpLastUpdate)
          val _tmpWarnings: MutableList<WarningElementRoom>
          val _key_1: String = _stmt.getText(_columnIndexOfLocationKey)
          _tmpWarnings = _collectionWarnings.getValue(_key_1)
          _result = WarningRoom(_tmpWarningOverview, _tmpWarnings)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getWarningListFlow(key: LocationKey): Flow<WarningRoom?> {
    val _sql: String = "SELECT * FROM WarningOverview WHERE `locationKey` = ?"
    return createFlow(this@WarningDao_Impl.__db, true, arrayOf<String>("WarningElement","WarningOverview")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(key)
        _stmt.bindText(_argIndex, _tmpLocationKey)
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _collectionWarnings: ArrayMap<String, MutableList<WarningElementRoom>> = ArrayMap<String, MutableList<WarningElementRoom>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfLocationKey)
          if (!_collectionWarnings.containsKey(_key)) {
            val _collection: MutableList<WarningElementRoom> = ArrayList<WarningElementRoom>()
            _collectionWarnings.put(_key, _collection)
          }
        }
        _stmt.reset()
        this@WarningDao_Impl.__fetchRelationshipWarningElementAsdeRtlWetterDataLocalRoomEntityWarningElementRoom(_connection, _collectionWarnings)
        val _result: WarningRoom?
        if (_stmt.step()) {
          val _tmpWarningOverview: WarningOverviewRoom
          val _tmpLocationKey_1: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          _tmpWarningOverview = WarningOverviewRoom(_tmpLocationKey_1, _tmpGeoHash, _tmpLastUpdate)
          val _tmpWarnings: MutableList<WarningElementRoom>
          val _key_1: String = _stmt.getText(_columnIndexOfLocationKey)
          _tmpWarnings = _collectionWarnings.getValue(_key_1)
          _result = WarningRoom(_tmpWarningOverview, _tmpWarnings)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteWarningOverview(key: LocationKey) {
    val _sql: String = "DELETE FROM WarningOverview WHERE `locationKey` = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(key)
        _stmt.bindText(_argIndex, _tmpLocationKey)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteWarningElements(key: LocationKey) {
    val _sql: String = "DELETE FROM WarningElement WHERE `locationKey` = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmpLocationKey: String = __locationKeyTypeConverter.fromLocationKey(key)
        _stmt.bindText(_argIndex, _tmpLocationKey)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __WarningTypeData_enumToString(_value: WarningTypeData): String = when (_value) {
      WarningTypeData.WIND -> "WIND"
      WarningTypeData.SNOW -> "SNOW"
      WarningTypeData.HEAVY_RAIN -> "HEAVY_RAIN"
      WarningTypeData.FROST -> "FROST"
      WarningTypeData.FOG -> "FOG"
      WarningTypeData.INCESSANT_RAIN -> "INCESSANT_RAIN"
      WarningTypeData.SLIPPERY_ROAD -> "SLIPPERY_ROAD"
      WarningTypeData.FOREST_FIRE -> "FOREST_FIRE"
      WarningTypeData.HEAT -> "HEAT"
      WarningTypeData.TROPICAL_NIGHT -> "TROPICAL_NIGHT"
      WarningTypeData.UV -> "UV"
      WarningTypeData.THUNDERSTORM -> "THUNDERSTORM"
    }

  private fun __WarningTypeData_stringToEnum(_value: String): WarningTypeData = when (_value) {
      "WIND" -> WarningTypeData.WIND
      "SNOW" -> WarningTypeData.SNOW
      "HEAVY_RAIN" -> WarningTypeData.HEAVY_RAIN
      "FROST" -> WarningTypeData.FROST
      "FOG" -> WarningTypeData.FOG
      "INCESSANT_RAIN" -> WarningTypeData.INCESSANT_RAIN
      "SLIPPERY_ROAD" -> WarningTypeData.SLIPPERY_ROAD
      "FOREST_FIRE" -> WarningTypeData.FOREST_FIRE
      "HEAT" -> WarningTypeData.HEAT
      "TROPICAL_NIGHT" -> WarningTypeData.TROPICAL_NIGHT
      "UV" -> WarningTypeData.UV
      "THUNDERSTORM" -> WarningTypeData.THUNDERSTORM
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

  private fun __fetchRelationshipWarningElementAsdeRtlWetterDataLocalRoomEntityWarningElementRoom(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<WarningElementRoom>>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are split into chunks to stay below SQLite's bind variable limit
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap -> __fetchRelationshipWarningElementAsdeRtlWetterDataLocalRoomEntityWarningElementRoom(_connection, _tmpMap) }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `key`,`locationKey`,`index`,`from`,`to`,`type` FROM `WarningElement` WHERE `locationKey` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "locationKey")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfKey: Int = 0
      val _columnIndexOfLocationKey: Int = 1
      val _columnIndexOfIndex: Int = 2
      val _columnIndexOfFrom: Int = 3
      val _columnIndexOfTo: Int = 4
      val _columnIndexOfType: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<WarningElementRoom>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: WarningElementRoom
          val _tmpKey_1: Int
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfKey).toInt()
          _tmpKey_1 = _tmp
          val _tmpLocationKey: LocationKey
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp_1)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpTo: String
          _tmpTo = _stmt.getText(_columnIndexOfTo)
          val _tmpType: WarningTypeData
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          _tmpType = __WarningTypeData_stringToEnum(_tmp_2)
          _item_1 = WarningElementRoom(_tmpKey_1, _tmpLocationKey, _tmpIndex, _tmpFrom, _tmpTo, _tmpType)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}

/*
 * Keeps one yesterday-condition row per location key in the YesterdayCondition table and reads it
 * back through Room. The constructor pairs an INSERT with an UPDATE keyed on locationKey for
 * upserts. The two converter fields turn the key and timestamp into column values when writing,
 * and back again when reading. The one-shot read and the Flow read run the same query and row
 * mapping. The first runs once on a suspending read connection; the second runs again whenever
 * Room reports a change to the YesterdayCondition table. The upsert and the delete run as
 * suspending write transactions.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom

import java.time.Instant

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class YesterdayConditionDao_Impl(
  __db: RoomDatabase,
) : YesterdayConditionDao {
  private val __db: RoomDatabase

  /**
   * Tries the INSERT first and falls back to the UPDATE when the insert hits a uniqueness
   * conflict, so saving an existing key replaces its row.
   */
  private val __upsertAdapterOfYesterdayConditionRoom: EntityUpsertAdapter<YesterdayConditionRoom>

  /**
   * Used both to bind keys when writing and to rebuild them when reading, so its two directions
   * must invert each other for a row to round-trip.
   */
  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  /**
   * Instants are stored as a long and turned back by toInstant; both directions must agree for
   * lastUpdate to survive a save and load.
   */
  private val __instantConverter: InstantConverter = InstantConverter()
  init {
    this.__db = __db
    this.__upsertAdapterOfYesterdayConditionRoom = EntityUpsertAdapter<YesterdayConditionRoom>(object : EntityInsertAdapter<YesterdayConditionRoom>() {
      // The column order here fixes the bind indices 1 to 4 used below.
      protected override fun createQuery(): String = "INSERT INTO `YesterdayCondition` (`locationKey`,`geoHash`,`tMax`,`lastUpdate`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: YesterdayConditionRoom) {
        statement.bindText(1, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        statement.bindText(2, entity.geoHash)
        statement.bindDouble(3, entity.tMax)
        statement.bindLong(4, __instantConverter.fromInstant(entity.lastUpdate))
      }
    }, object : EntityDeleteOrUpdateAdapter<YesterdayConditionRoom>() {
      // Placeholder 5 is the WHERE key; it gets the same value as placeholder 1, so the update
      // rewrites the row whose key equals the entity's own.
      protected override fun createQuery(): String = "UPDATE `YesterdayCondition` SET `locationKey` = ?,`geoHash` = ?,`tMax` = ?,`lastUpdate` = ? WHERE `locationKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: YesterdayConditionRoom) {
        statement.bindText(1, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        statement.bindText(2, entity.geoHash)
        statement.bindDouble(3, entity.tMax)
        statement.bindLong(4, __instantConverter.fromInstant(entity.lastUpdate))
        statement.bindText(5, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction.
   */
  public override suspend fun upsertYesterdayCondition(yesterdayConditionRoom: YesterdayConditionRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfYesterdayConditionRoom.upsert(_connection, yesterdayConditionRoom)
  }

  /**
   * Returns null when no row matches the key, and only the first matching row otherwise.
   */
  public override suspend fun getYesterdayCondition(key: LocationKey): YesterdayConditionRoom? {
    val _sql: String = "SELECT * FROM YesterdayCondition WHERE `locationKey` = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, __locationKeyTypeConverter.fromLocationKey(key))
        // Throws if the result set lacks a column, so a schema mismatch fails loudly.
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfTMax: Int = getColumnIndexOrThrow(_stmt, "tMax")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        // step() is false when the query returns no rows, which gives the null result.
        val _result: YesterdayConditionRoom?
        if (_stmt.step()) {
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpTMax: Double
          _tmpTMax = _stmt.getDouble(_columnIndexOfTMax)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          _result = YesterdayConditionRoom(
            locationKey = _tmpLocationKey,
            geoHash = _tmpGeoHash,
            tMax = _tmpTMax,
            lastUpdate = _tmpLastUpdate,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed even if a column lookup or conversion throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the current row, or null while none exists, and queries again after each change to
   * YesterdayCondition, including changes to other keys.
   */
  public override fun getYesterdayConditionFlow(key: LocationKey): Flow<YesterdayConditionRoom?> {
    val _sql: String = "SELECT * FROM YesterdayCondition WHERE `locationKey` = ?"
    return createFlow(__db, false, arrayOf("YesterdayCondition")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, __locationKeyTypeConverter.fromLocationKey(key))
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfTMax: Int = getColumnIndexOrThrow(_stmt, "tMax")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _result: YesterdayConditionRoom?
        if (_stmt.step()) {
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpTMax: Double
          _tmpTMax = _stmt.getDouble(_columnIndexOfTMax)
          val _tmpLastUpdate: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_1)
          _result = YesterdayConditionRoom(
            locationKey = _tmpLocationKey,
            geoHash = _tmpGeoHash,
            tMax = _tmpTMax,
            lastUpdate = _tmpLastUpdate,
          )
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
   * Deleting a key that has no row changes nothing and raises no error.
   */
  public override suspend fun deleteYesterdayCondition(key: LocationKey): Unit {
    val _sql: String = "DELETE FROM YesterdayCondition WHERE `locationKey` = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, __locationKeyTypeConverter.fromLocationKey(key))
        // A single step executes the DELETE; its return value is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because the converters are created directly as fields above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Implements CurrentConditionDao by binding each CurrentConditionRoom field to SQL parameters and
 * rebuilding entities from result columns. Writes go through an upsert adapter built in init,
 * whose INSERT and UPDATE statements bind the fields in the same column order. Reads prepare a
 * statement, bind the key converted to text, resolve column indexes by name and map at most one
 * row. LocationKey values cross into the database as text through LocationKeyTypeConverter, and
 * lastUpdate as a long through InstantConverter. Both converters are held as fields and shared by
 * every method. Each prepared statement is closed in a finally block, so a failed bind or read
 * does not leave it open.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CurrentConditionDao_Impl(
  __db: RoomDatabase,
) : CurrentConditionDao {
  /**
   * Assigned in init because the constructor parameter of the same name shadows it.
   */
  private val __db: RoomDatabase

  /**
   * One instance serves every bind and read of locationKey, turning a LocationKey into stored text
   * and back.
   */
  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  /**
   * Converts lastUpdate between Instant and the long stored in its column.
   */
  private val __instantConverter: InstantConverter = InstantConverter()

  /**
   * Pairs an INSERT adapter with an UPDATE adapter. An upsert tries the insert first and, if it
   * conflicts on a key, runs the update instead.
   */
  private val __upsertAdapterOfCurrentConditionRoom: EntityUpsertAdapter<CurrentConditionRoom>

  init {
    this.__db = __db
    this.__upsertAdapterOfCurrentConditionRoom = EntityUpsertAdapter<CurrentConditionRoom>(object :
        EntityInsertAdapter<CurrentConditionRoom>() {
      // Placeholders 1 to 6 follow this column list, and bind below must fill them in the same
      // order.
      protected override fun createQuery(): String =
          "INSERT INTO `CurrentCondition` (`locationKey`,`temperature`,`weatherSymbol`,`sunElevation`,`tApparent`,`lastUpdate`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CurrentConditionRoom) {
        statement.bindText(1, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        // A nullable field binds NULL when absent. For example, temperature 12.5 binds 12.5 at
        // index 2, while a null weatherSymbol binds NULL at index 3.
        val _tmpTemperature: Double? = entity.temperature
        if (_tmpTemperature == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, _tmpTemperature)
        }
        val _tmpWeatherSymbol: String? = entity.weatherSymbol
        if (_tmpWeatherSymbol == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpWeatherSymbol)
        }
        val _tmpSunElevation: Double? = entity.sunElevation
        if (_tmpSunElevation == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpSunElevation)
        }
        val _tmpTApparent: Double? = entity.tApparent
        if (_tmpTApparent == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpTApparent)
        }
        // lastUpdate is non-null, so it is always bound as a long with no null branch.
        statement.bindLong(6, __instantConverter.fromInstant(entity.lastUpdate))
      }
    }, object : EntityDeleteOrUpdateAdapter<CurrentConditionRoom>() {
      // The key appears twice. Placeholder 1 rewrites it to the same value and placeholder 7
      // selects the row, so an update never moves data to another key.
      protected override fun createQuery(): String =
          "UPDATE `CurrentCondition` SET `locationKey` = ?,`temperature` = ?,`weatherSymbol` = ?,`sunElevation` = ?,`tApparent` = ?,`lastUpdate` = ? WHERE `locationKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CurrentConditionRoom) {
        statement.bindText(1, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        val _tmpTemperature: Double? = entity.temperature
        if (_tmpTemperature == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, _tmpTemperature)
        }
        val _tmpWeatherSymbol: String? = entity.weatherSymbol
        if (_tmpWeatherSymbol == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpWeatherSymbol)
        }
        val _tmpSunElevation: Double? = entity.sunElevation
        if (_tmpSunElevation == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpSunElevation)
        }
        val _tmpTApparent: Double? = entity.tApparent
        if (_tmpTApparent == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpTApparent)
        }
        statement.bindLong(6, __instantConverter.fromInstant(entity.lastUpdate))
        // Binds the key again for the WHERE clause. Left out, placeholder 7 would stay NULL, which
        // matches no row.
        statement.bindText(7, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
      }
    })
  }

  /**
   * Runs on the calling thread inside a write transaction (read-only false, transaction true) and
   * blocks until the insert or its fallback update is done.
   */
  public override fun upsertCurrentCondition(currentCondition: CurrentConditionRoom): Unit =
      performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfCurrentConditionRoom.upsert(_connection, currentCondition)
  }

  /**
   * Runs read-only and outside a transaction. Returns null when no row has the key.
   */
  public override suspend fun getCurrentCondition(key: LocationKey): CurrentConditionRoom? {
    val _sql: String = "SELECT * FROM CurrentCondition WHERE `locationKey` = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        // Columns are found by name, so a missing column throws instead of silently reading the
        // wrong field.
        val _columnIndexOfLocationKey: Int =
            getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfTemperature: Int = getColumnIndexOrThrow(_stmt, "temperature")
        val _columnIndexOfWeatherSymbol: Int = getColumnIndexOrThrow(_stmt,
            "weatherSymbol")
        val _columnIndexOfSunElevation: Int = getColumnIndexOrThrow(_stmt, "sunElevation")
        val _columnIndexOfTApparent: Int = getColumnIndexOrThrow(_stmt, "tApparent")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _result: CurrentConditionRoom?
        if (_stmt.step()) {
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpTemperature: Double?
          if (_stmt.isNull(_columnIndexOfTemperature)) {
            _tmpTemperature = null
          } else {
            _tmpTemperature = _stmt.getDouble(_columnIndexOfTemperature)
          }
          val _tmpWeatherSymbol: String?
          if (_stmt.isNull(_columnIndexOfWeatherSymbol)) {
            _tmpWeatherSymbol = null
          } else {
            _tmpWeatherSymbol = _stmt.getText(_columnIndexOfWeatherSymbol)
          }
          val _tmpSunElevation: Double?
          if (_stmt.isNull(_columnIndexOfSunElevation)) {
            _tmpSunElevation = null
          } else {
            _tmpSunElevation = _stmt.getDouble(_columnIndexOfSunElevation)
          }
          val _tmpTApparent: Double?
          if (_stmt.isNull(_columnIndexOfTApparent)) {
            _tmpTApparent = null
          } else {
            _tmpTApparent = _stmt.getDouble(_columnIndexOfTApparent)
          }
          val _tmpLastUpdate: Long
          // Read without an isNull check, which matches the adapters that always bind a non-null
          // lastUpdate.
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          _result =
              CurrentConditionRoom(_tmpLocationKey, _tmpTemperature, _tmpWeatherSymbol,
              _tmpSunElevation, _tmpTApparent, __instantConverter.toInstant(_tmpLastUpdate))
        } else {
          _result = null
        }
        // Returns from the performSuspending lambda, not from the method; the finally block still
        // closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs the query each time the CurrentCondition table is invalidated. A write to any
   * location's row therefore triggers a fresh emission for this key too, and a delete of this key
   * emits null.
   */
  public override fun getCurrentConditionFlow(key: LocationKey): Flow<CurrentConditionRoom?> {
    val _sql: String = "SELECT * FROM CurrentCondition WHERE `locationKey` = ?"
    // inTransaction is false, so each re-query runs without a wrapping transaction.
    return createFlow(__db, false, arrayOf("CurrentCondition")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        val _columnIndexOfLocationKey: Int =
            getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfTemperature: Int = getColumnIndexOrThrow(_stmt, "temperature")
        val _columnIndexOfWeatherSymbol: Int = getColumnIndexOrThrow(_stmt,
            "weatherSymbol")
        val _columnIndexOfSunElevation: Int = getColumnIndexOrThrow(_stmt, "sunElevation")
        val _columnIndexOfTApparent: Int = getColumnIndexOrThrow(_stmt, "tApparent")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _result: CurrentConditionRoom?
        if (_stmt.step()) {
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpTemperature: Double?
          if (_stmt.isNull(_columnIndexOfTemperature)) {
            _tmpTemperature = null
          } else {
            _tmpTemperature = _stmt.getDouble(_columnIndexOfTemperature)
          }
          val _tmpWeatherSymbol: String?
          if (_stmt.isNull(_columnIndexOfWeatherSymbol)) {
            _tmpWeatherSymbol = null
          } else {
            _tmpWeatherSymbol = _stmt.getText(_columnIndexOfWeatherSymbol)
          }
          val _tmpSunElevation: Double?
          if (_stmt.isNull(_columnIndexOfSunElevation)) {
            _tmpSunElevation = null
          } else {
            _tmpSunElevation = _stmt.getDouble(_columnIndexOfSunElevation)
          }
          val _tmpTApparent: Double?
          if (_stmt.isNull(_columnIndexOfTApparent)) {
            _tmpTApparent = null
          } else {
            _tmpTApparent = _stmt.getDouble(_columnIndexOfTApparent)
          }
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          _result =
              CurrentConditionRoom(_tmpLocationKey, _tmpTemperature, _tmpWeatherSymbol,
              _tmpSunElevation, _tmpTApparent, __instantConverter.toInstant(_tmpLastUpdate))
        } else {
          _result = null
        }
        // As the block's last expression, this is what the Flow emits for this run of the query.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs inside a write transaction. Deleting a key that has no row changes nothing and returns
   * normally.
   */
  public override suspend fun deleteCurrentCondition(key: LocationKey): Unit {
    val _sql: String = "DELETE FROM CurrentCondition WHERE `locationKey` = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        // A single step executes the DELETE; no count of changed rows is read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because this class constructs both of its converters itself rather than having them
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

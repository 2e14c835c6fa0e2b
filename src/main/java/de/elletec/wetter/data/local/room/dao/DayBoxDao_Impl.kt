/*
 * Stores and reads daily weather records for a location (the DayBox table) together with their
 * hourly rows (the DayBoxHours table) through Room on SQLite. Writes go through two insert
 * adapters, each binding one entity's fields to a positional INSERT OR ABORT statement. Each read
 * selects DayBox rows by location and steps the result once to collect their keys. It then loads
 * every matching hour row with a single IN query, resets the statement and steps it again to build
 * each day object with its hour list attached. The three converter fields are shared by the write
 * and read paths, so LocationKey, LocalDate and Instant values are turned into column values the
 * same way whether they are stored or used as query arguments.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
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
import de.elletec.wetter.data.local.room.LocalDateTypeConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.entity.DayBoxHoursRoom
import de.elletec.wetter.data.local.room.entity.DayBoxRoom
import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom

import java.time.Instant
import java.time.LocalDate

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Implements DayBoxDao against the RoomDatabase passed in; the constructor parameter has the same
 * name as the private field, so init assigns it with an explicit this.
 */
@Suppress("ktlint", "UNCHECKED_CAST")
public class DayBoxDao_Impl(
  __db: RoomDatabase,
) : DayBoxDao {
  /**
   * Every method hands this database to performSuspending or createFlow, which supply the
   * connection and the transaction the SQL runs on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertDayBox call, so the INSERT text is defined in one
   * place only.
   */
  private val __insertAdapterOfDayBoxRoom: EntityInsertAdapter<DayBoxRoom>

  /**
   * Built once in init and reused by every insertDayBoxHours call.
   */
  private val __insertAdapterOfDayBoxHoursRoom: EntityInsertAdapter<DayBoxHoursRoom>

  /**
   * Converts LocationKey to text and back; the same conversion is applied to stored rows and to
   * WHERE arguments, so a lookup matches only when both produce identical text.
   */
  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  /**
   * Dates are bound with bindText, so the date filter in getDayBox is an exact comparison of
   * converted text, not a date range.
   */
  private val __localDateTypeConverter: LocalDateTypeConverter = LocalDateTypeConverter()

  /**
   * Turns lastUpdate into a long for storage and turns the stored long back into an Instant on
   * every read.
   */
  private val __instantConverter: InstantConverter = InstantConverter()
  /**
   * Kotlin runs property initializers and init blocks in declaration order; the adapters only use
   * the converters inside bind, which runs later, at insert time.
   */
  init {
    this.__db = __db
    // Parameter positions 1 to 15 in bind must follow the column order of the INSERT text;
    // swapping two binds would silently store values in the wrong columns.
    this.__insertAdapterOfDayBoxRoom = object : EntityInsertAdapter<DayBoxRoom>() {
      // With OR ABORT, SQLite rolls back this statement on a constraint violation and the insert
      // call fails; an existing row is never replaced.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `DayBox` (`key`,`locationKey`,`geoHash`,`date`,`precipitation`,`precipitationChance`,`sunhours`,`sunrise`,`sunset`,`symbol`,`tMax`,`tMin`,`windDirection`,`windSpeed`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Non-null fields are bound directly, while each nullable field is checked first and bound
      // as SQL NULL when it is null.
      protected override fun bind(statement: SQLiteStatement, entity: DayBoxRoom) {
        statement.bindText(1, entity.key)
        // The location key is stored as the converter's text form, the same form the WHERE clauses
        // bind.
        statement.bindText(2, __locationKeyTypeConverter.fromLocationKey(entity.locationKey))
        statement.bindText(3, entity.geoHash)
        statement.bindText(4, __localDateTypeConverter.fromLocalDate(entity.date))
        // For example, a day with precipitation == null gets NULL at parameter 5, and on read
        // isNull turns that back into null instead of 0.0.
        val _tmpPrecipitation: Double? = entity.precipitation
        if (_tmpPrecipitation == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpPrecipitation)
        }
        val _tmpPrecipitationChance: Double? = entity.precipitationChance
        if (_tmpPrecipitationChance == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpPrecipitationChance)
        }
        // The property sunHours is written to the column spelled `sunhours`; the read paths look
        // it up under that same lowercase name.
        val _tmpSunHours: Double? = entity.sunHours
        if (_tmpSunHours == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpSunHours)
        }
        val _tmpSunrise: String? = entity.sunrise
        if (_tmpSunrise == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSunrise)
        }
        val _tmpSunset: String? = entity.sunset
        if (_tmpSunset == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSunset)
        }
        val _tmpSymbol: String? = entity.symbol
        if (_tmpSymbol == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpSymbol)
        }
        val _tmpTMax: Double? = entity.tMax
        if (_tmpTMax == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpTMax)
        }
        val _tmpTMin: Double? = entity.tMin
        if (_tmpTMin == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpTMin)
        }
        val _tmpWindDirection: Double? = entity.windDirection
        if (_tmpWindDirection == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpWindDirection)
        }
        val _tmpWindSpeed: Double? = entity.windSpeed
        if (_tmpWindSpeed == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpWindSpeed)
        }
        // lastUpdate is non-null, so it has no null branch and always lands at parameter 15 as a
        // long.
        statement.bindLong(15, __instantConverter.fromInstant(entity.lastUpdate))
      }
    }
    // Binds 18 parameters with no null checks; the dayBoxKey value is what the relation fetch
    // later compares with DayBox.key to attach an hour to its day.
    this.__insertAdapterOfDayBoxHoursRoom = object : EntityInsertAdapter<DayBoxHoursRoom>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `DayBoxHours` (`key`,`dayBoxKey`,`dateTime`,`temp`,`tApparent`,`symbol`,`precipitation`,`precipitationChance`,`windSpeed`,`windGusts`,`windDirection`,`pressure`,`humidity`,`sunMinutes`,`uvIndex`,`snowFresh`,`snowChance`,`sunElevation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DayBoxHoursRoom) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.dayBoxKey)
        statement.bindText(3, entity.dateTime)
        statement.bindDouble(4, entity.temp)
        statement.bindDouble(5, entity.tApparent)
        statement.bindText(6, entity.symbol)
        statement.bindDouble(7, entity.precipitation)
        statement.bindDouble(8, entity.precipitationChance)
        statement.bindDouble(9, entity.windSpeed)
        statement.bindDouble(10, entity.windGusts)
        statement.bindDouble(11, entity.windDirection)
        statement.bindDouble(12, entity.pressure)
        statement.bindDouble(13, entity.humidity)
        statement.bindDouble(14, entity.sunMinutes)
        // uvIndex is an Int stored as a 64-bit integer; the relation fetch reads it with getLong
        // and narrows it back with toInt.
        statement.bindLong(15, entity.uvIndex.toLong())
        statement.bindDouble(16, entity.snowFresh)
        statement.bindDouble(17, entity.snowChance)
        statement.bindDouble(18, entity.sunElevation)
      }
    }
  }

  /**
   * The flags request a writable transaction, so each call commits on its own; a day and its hours
   * saved through separate calls are separate transactions unless the caller groups them.
   */
  public override suspend fun insertDayBox(dayBox: DayBoxRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDayBoxRoom.insert(_connection, dayBox)
  }

  /**
   * Stores one hour row per call and does not check that a DayBox with a matching key exists; a
   * row whose dayBoxKey matches no day is never returned by the reads, because they start from
   * DayBox keys.
   */
  public override suspend fun insertDayBoxHours(dayBoxHours: DayBoxHoursRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDayBoxHoursRoom.insert(_connection, dayBoxHours)
  }

  /**
   * Returns the day stored for this location and date with its hours attached, or null when no row
   * matches.
   */
  public override suspend fun getDayBox(key: LocationKey, date: LocalDate): DayBoxWithHoursRoom? {
    val _sql: String = "SELECT * FROM DayBox WHERE `locationKey` = ? AND `date` =?"
    // A read-only transaction wraps the key pass, the hour query and the second pass, so all three
    // see the same data.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Argument 1 is the location text and argument 2 the date text, matching the order of the
        // two placeholders in the SQL.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        _argIndex = 2
        _stmt.bindText(_argIndex, __localDateTypeConverter.fromLocalDate(date))
        // Columns are looked up by name because the query uses SELECT *; a missing column throws
        // here before any row is read.
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPrecipitation: Int = getColumnIndexOrThrow(_stmt, "precipitation")
        val _columnIndexOfPrecipitationChance: Int = getColumnIndexOrThrow(_stmt, "precipitationChance")
        val _columnIndexOfSunHours: Int = getColumnIndexOrThrow(_stmt, "sunhours")
        val _columnIndexOfSunrise: Int = getColumnIndexOrThrow(_stmt, "sunrise")
        val _columnIndexOfSunset: Int = getColumnIndexOrThrow(_stmt, "sunset")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
        val _columnIndexOfTMax: Int = getColumnIndexOrThrow(_stmt, "tMax")
        val _columnIndexOfTMin: Int = getColumnIndexOrThrow(_stmt, "tMin")
        val _columnIndexOfWindDirection: Int = getColumnIndexOrThrow(_stmt, "windDirection")
        val _columnIndexOfWindSpeed: Int = getColumnIndexOrThrow(_stmt, "windSpeed")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        // Maps each day's key to the list that will receive its hours; the lists start empty and
        // are filled by the relation fetch.
        val _collectionHours: ArrayMap<String, MutableList<DayBoxHoursRoom>> = ArrayMap<String, MutableList<DayBoxHoursRoom>>()
        // The first pass only collects keys; the containsKey check keeps an existing list when the
        // same key appears again.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfKey)
          if (!_collectionHours.containsKey(_tmpKey)) {
            _collectionHours.put(_tmpKey, mutableListOf<DayBoxHoursRoom>())
          }
        }
        // Resetting rewinds the statement so the next step starts again at the first row; SQLite
        // keeps the bound arguments across a reset, so nothing is rebound.
        _stmt.reset()
        // Must run before the second pass, since the day objects built there take their hour lists
        // straight from the map.
        __fetchRelationshipDayBoxHoursAsdeRtlWetterDataLocalRoomEntityDayBoxHoursRoom(_connection, _collectionHours)
        val _result: DayBoxWithHoursRoom?
        if (_stmt.step()) {
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          // The stored text is passed back through the converter to rebuild the LocationKey.
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpDate: LocalDate
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfDate)
          _tmpDate = __localDateTypeConverter.toLocalDate(_tmp_1)
          val _tmpPrecipitation: Double?
          if (_stmt.isNull(_columnIndexOfPrecipitation)) {
            _tmpPrecipitation = null
          } else {
            _tmpPrecipitation = _stmt.getDouble(_columnIndexOfPrecipitation)
          }
          val _tmpPrecipitationChance: Double?
          if (_stmt.isNull(_columnIndexOfPrecipitationChance)) {
            _tmpPrecipitationChance = null
          } else {
            _tmpPrecipitationChance = _stmt.getDouble(_columnIndexOfPrecipitationChance)
          }
          val _tmpSunHours: Double?
          if (_stmt.isNull(_columnIndexOfSunHours)) {
            _tmpSunHours = null
          } else {
            _tmpSunHours = _stmt.getDouble(_columnIndexOfSunHours)
          }
          val _tmpSunrise: String?
          if (_stmt.isNull(_columnIndexOfSunrise)) {
            _tmpSunrise = null
          } else {
            _tmpSunrise = _stmt.getText(_columnIndexOfSunrise)
          }
          val _tmpSunset: String?
          if (_stmt.isNull(_columnIndexOfSunset)) {
            _tmpSunset = null
          } else {
            _tmpSunset = _stmt.getText(_columnIndexOfSunset)
          }
          val _tmpSymbol: String?
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          }
          val _tmpTMax: Double?
          if (_stmt.isNull(_columnIndexOfTMax)) {
            _tmpTMax = null
          } else {
            _tmpTMax = _stmt.getDouble(_columnIndexOfTMax)
          }
          val _tmpTMin: Double?
          if (_stmt.isNull(_columnIndexOfTMin)) {
            _tmpTMin = null
          } else {
            _tmpTMin = _stmt.getDouble(_columnIndexOfTMin)
          }
          val _tmpWindDirection: Double?
          if (_stmt.isNull(_columnIndexOfWindDirection)) {
            _tmpWindDirection = null
          } else {
            _tmpWindDirection = _stmt.getDouble(_columnIndexOfWindDirection)
          }
          val _tmpWindSpeed: Double?
          if (_stmt.isNull(_columnIndexOfWindSpeed)) {
            _tmpWindSpeed = null
          } else {
            _tmpWindSpeed = _stmt.getDouble(_columnIndexOfWindSpeed)
          }
          val _tmpLastUpdate: Instant
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_2)
          // The DayBoxRoom constructor takes its arguments by position, so this order must follow
          // its parameter list.
          val _tmpDayBox: DayBoxRoom = DayBoxRoom(_tmpKey_1,_tmpLocationKey,_tmpGeoHash,_tmpDate,_tmpPrecipitation,_tmpPrecipitationChance,_tmpSunHours,_tmpSunrise,_tmpSunset,_tmpSymbol,_tmpTMax,_tmpTMin,_tmpWindDirection,_tmpWindSpeed,_tmpLastUpdate)
          val _tmpHoursCollection: List<DayBoxHoursRoom>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          // getValue cannot miss here, because the first pass added every key; a day with no hour
          // rows gets its empty list.
          _tmpHoursCollection = _collectionHours.getValue(_tmpKey_2)
          _result = DayBoxWithHoursRoom(_tmpDayBox,_tmpHoursCollection)
        } else {
          // Returns null when no row matches; in that case the first pass found no keys and the
          // relation fetch returned without querying.
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every day stored for the location, each with its hours; the SQL has no ORDER BY, so
   * the list comes in whatever row order SQLite produces.
   */
  public override suspend fun getDayBoxList(key: LocationKey): List<DayBoxWithHoursRoom> {
    val _sql: String = "SELECT * FROM DayBox WHERE `locationKey` = ?"
    // Runs the same key pass, hour fetch and build pass as getDayBox inside one read-only
    // transaction.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPrecipitation: Int = getColumnIndexOrThrow(_stmt, "precipitation")
        val _columnIndexOfPrecipitationChance: Int = getColumnIndexOrThrow(_stmt, "precipitationChance")
        val _columnIndexOfSunHours: Int = getColumnIndexOrThrow(_stmt, "sunhours")
        val _columnIndexOfSunrise: Int = getColumnIndexOrThrow(_stmt, "sunrise")
        val _columnIndexOfSunset: Int = getColumnIndexOrThrow(_stmt, "sunset")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
        val _columnIndexOfTMax: Int = getColumnIndexOrThrow(_stmt, "tMax")
        val _columnIndexOfTMin: Int = getColumnIndexOrThrow(_stmt, "tMin")
        val _columnIndexOfWindDirection: Int = getColumnIndexOrThrow(_stmt, "windDirection")
        val _columnIndexOfWindSpeed: Int = getColumnIndexOrThrow(_stmt, "windSpeed")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        // One list per distinct day key, shared between the relation fetch and the day objects
        // built below.
        val _collectionHours: ArrayMap<String, MutableList<DayBoxHoursRoom>> = ArrayMap<String, MutableList<DayBoxHoursRoom>>()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfKey)
          if (!_collectionHours.containsKey(_tmpKey)) {
            _collectionHours.put(_tmpKey, mutableListOf<DayBoxHoursRoom>())
          }
        }
        // Rewinds the statement for the build pass while keeping the bound location argument.
        _stmt.reset()
        __fetchRelationshipDayBoxHoursAsdeRtlWetterDataLocalRoomEntityDayBoxHoursRoom(_connection, _collectionHours)
        // Stays empty, not null, when the location has no stored days.
        val _result: MutableList<DayBoxWithHoursRoom> = mutableListOf<DayBoxWithHoursRoom>()
        while (_stmt.step()) {
          val _item: DayBoxWithHoursRoom
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpDate: LocalDate
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfDate)
          _tmpDate = __localDateTypeConverter.toLocalDate(_tmp_1)
          val _tmpPrecipitation: Double?
          if (_stmt.isNull(_columnIndexOfPrecipitation)) {
            _tmpPrecipitation = null
          } else {
            _tmpPrecipitation = _stmt.getDouble(_columnIndexOfPrecipitation)
          }
          val _tmpPrecipitationChance: Double?
          if (_stmt.isNull(_columnIndexOfPrecipitationChance)) {
            _tmpPrecipitationChance = null
          } else {
            _tmpPrecipitationChance = _stmt.getDouble(_columnIndexOfPrecipitationChance)
          }
          val _tmpSunHours: Double?
          if (_stmt.isNull(_columnIndexOfSunHours)) {
            _tmpSunHours = null
          } else {
            _tmpSunHours = _stmt.getDouble(_columnIndexOfSunHours)
          }
          val _tmpSunrise: String?
          if (_stmt.isNull(_columnIndexOfSunrise)) {
            _tmpSunrise = null
          } else {
            _tmpSunrise = _stmt.getText(_columnIndexOfSunrise)
          }
          val _tmpSunset: String?
          if (_stmt.isNull(_columnIndexOfSunset)) {
            _tmpSunset = null
          } else {
            _tmpSunset = _stmt.getText(_columnIndexOfSunset)
          }
          val _tmpSymbol: String?
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          }
          val _tmpTMax: Double?
          if (_stmt.isNull(_columnIndexOfTMax)) {
            _tmpTMax = null
          } else {
            _tmpTMax = _stmt.getDouble(_columnIndexOfTMax)
          }
          val _tmpTMin: Double?
          if (_stmt.isNull(_columnIndexOfTMin)) {
            _tmpTMin = null
          } else {
            _tmpTMin = _stmt.getDouble(_columnIndexOfTMin)
          }
          val _tmpWindDirection: Double?
          if (_stmt.isNull(_columnIndexOfWindDirection)) {
            _tmpWindDirection = null
          } else {
            _tmpWindDirection = _stmt.getDouble(_columnIndexOfWindDirection)
          }
          val _tmpWindSpeed: Double?
          if (_stmt.isNull(_columnIndexOfWindSpeed)) {
            _tmpWindSpeed = null
          } else {
            _tmpWindSpeed = _stmt.getDouble(_columnIndexOfWindSpeed)
          }
          val _tmpLastUpdate: Instant
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_2)
          val _tmpDayBox: DayBoxRoom = DayBoxRoom(_tmpKey_1,_tmpLocationKey,_tmpGeoHash,_tmpDate,_tmpPrecipitation,_tmpPrecipitationChance,_tmpSunHours,_tmpSunrise,_tmpSunset,_tmpSymbol,_tmpTMax,_tmpTMin,_tmpWindDirection,_tmpWindSpeed,_tmpLastUpdate)
          val _tmpHoursCollection: List<DayBoxHoursRoom>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          // Hands over the same list object the relation fetch filled, with no copy made.
          _tmpHoursCollection = _collectionHours.getValue(_tmpKey_2)
          _item = DayBoxWithHoursRoom(_tmpDayBox,_tmpHoursCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not a suspend function; the query runs when the flow is collected and runs again each time
   * either observed table changes.
   */
  public override fun getDayBoxListFlow(key: LocationKey): Flow<List<DayBoxWithHoursRoom>> {
    val _sql: String = "SELECT * FROM DayBox WHERE `locationKey` = ?"
    // DayBoxHours is observed along with DayBox because the results embed hour rows, so inserting
    // only hours still triggers a new emission.
    return createFlow(__db, true, arrayOf("DayBoxHours", "DayBox")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfLocationKey: Int = getColumnIndexOrThrow(_stmt, "locationKey")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPrecipitation: Int = getColumnIndexOrThrow(_stmt, "precipitation")
        val _columnIndexOfPrecipitationChance: Int = getColumnIndexOrThrow(_stmt, "precipitationChance")
        val _columnIndexOfSunHours: Int = getColumnIndexOrThrow(_stmt, "sunhours")
        val _columnIndexOfSunrise: Int = getColumnIndexOrThrow(_stmt, "sunrise")
        val _columnIndexOfSunset: Int = getColumnIndexOrThrow(_stmt, "sunset")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
        val _columnIndexOfTMax: Int = getColumnIndexOrThrow(_stmt, "tMax")
        val _columnIndexOfTMin: Int = getColumnIndexOrThrow(_stmt, "tMin")
        val _columnIndexOfWindDirection: Int = getColumnIndexOrThrow(_stmt, "windDirection")
        val _columnIndexOfWindSpeed: Int = getColumnIndexOrThrow(_stmt, "windSpeed")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _collectionHours: ArrayMap<String, MutableList<DayBoxHoursRoom>> = ArrayMap<String, MutableList<DayBoxHoursRoom>>()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfKey)
          if (!_collectionHours.containsKey(_tmpKey)) {
            _collectionHours.put(_tmpKey, mutableListOf<DayBoxHoursRoom>())
          }
        }
        // As in the other reads, the statement is rewound after the key pass and the location
        // binding is reused for the build pass.
        _stmt.reset()
        __fetchRelationshipDayBoxHoursAsdeRtlWetterDataLocalRoomEntityDayBoxHoursRoom(_connection, _collectionHours)
        // A fresh list is built on every run of the query, so each emission is a separate list.
        val _result: MutableList<DayBoxWithHoursRoom> = mutableListOf<DayBoxWithHoursRoom>()
        while (_stmt.step()) {
          val _item: DayBoxWithHoursRoom
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
          val _tmpLocationKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpDate: LocalDate
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfDate)
          _tmpDate = __localDateTypeConverter.toLocalDate(_tmp_1)
          val _tmpPrecipitation: Double?
          if (_stmt.isNull(_columnIndexOfPrecipitation)) {
            _tmpPrecipitation = null
          } else {
            _tmpPrecipitation = _stmt.getDouble(_columnIndexOfPrecipitation)
          }
          val _tmpPrecipitationChance: Double?
          if (_stmt.isNull(_columnIndexOfPrecipitationChance)) {
            _tmpPrecipitationChance = null
          } else {
            _tmpPrecipitationChance = _stmt.getDouble(_columnIndexOfPrecipitationChance)
          }
          val _tmpSunHours: Double?
          if (_stmt.isNull(_columnIndexOfSunHours)) {
            _tmpSunHours = null
          } else {
            _tmpSunHours = _stmt.getDouble(_columnIndexOfSunHours)
          }
          val _tmpSunrise: String?
          if (_stmt.isNull(_columnIndexOfSunrise)) {
            _tmpSunrise = null
          } else {
            _tmpSunrise = _stmt.getText(_columnIndexOfSunrise)
          }
          val _tmpSunset: String?
          if (_stmt.isNull(_columnIndexOfSunset)) {
            _tmpSunset = null
          } else {
            _tmpSunset = _stmt.getText(_columnIndexOfSunset)
          }
          val _tmpSymbol: String?
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          }
          val _tmpTMax: Double?
          if (_stmt.isNull(_columnIndexOfTMax)) {
            _tmpTMax = null
          } else {
            _tmpTMax = _stmt.getDouble(_columnIndexOfTMax)
          }
          val _tmpTMin: Double?
          if (_stmt.isNull(_columnIndexOfTMin)) {
            _tmpTMin = null
          } else {
            _tmpTMin = _stmt.getDouble(_columnIndexOfTMin)
          }
          val _tmpWindDirection: Double?
          if (_stmt.isNull(_columnIndexOfWindDirection)) {
            _tmpWindDirection = null
          } else {
            _tmpWindDirection = _stmt.getDouble(_columnIndexOfWindDirection)
          }
          val _tmpWindSpeed: Double?
          if (_stmt.isNull(_columnIndexOfWindSpeed)) {
            _tmpWindSpeed = null
          } else {
            _tmpWindSpeed = _stmt.getDouble(_columnIndexOfWindSpeed)
          }
          val _tmpLastUpdate: Instant
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfLastUpdate)
          _tmpLastUpdate = __instantConverter.toInstant(_tmp_2)
          val _tmpDayBox: DayBoxRoom = DayBoxRoom(_tmpKey_1,_tmpLocationKey,_tmpGeoHash,_tmpDate,_tmpPrecipitation,_tmpPrecipitationChance,_tmpSunHours,_tmpSunrise,_tmpSunset,_tmpSymbol,_tmpTMax,_tmpTMin,_tmpWindDirection,_tmpWindSpeed,_tmpLastUpdate)
          val _tmpHoursCollection: List<DayBoxHoursRoom>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          _tmpHoursCollection = _collectionHours.getValue(_tmpKey_2)
          _item = DayBoxWithHoursRoom(_tmpDayBox,_tmpHoursCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every day row stored for the location, whatever its date.
   */
  public override suspend fun deleteDayBox(key: LocationKey): Unit {
    // The statement names only DayBox; it does not delete from DayBoxHours itself.
    val _sql: String = "DELETE FROM DayBox WHERE `locationKey` = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __locationKeyTypeConverter.fromLocationKey(key))
        // A single step executes the DELETE; the method returns no count of deleted rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills the lists in _map in place with hour rows whose dayBoxKey equals a map key; it runs on
   * the caller's connection, inside the caller's transaction.
   */
  private fun __fetchRelationshipDayBoxHoursAsdeRtlWetterDataLocalRoomEntityDayBoxHoursRoom(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<DayBoxHoursRoom>>) {
    val _keySet: Set<String> = _map.keys
    // With no day keys there is nothing to load, and skipping the query also avoids preparing an
    // empty IN () clause.
    if (_keySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay below SQLite's bind parameter limit
    if (_map.size > 999) {
      // Each chunk is handled by a recursive call of this method, which takes the direct path once
      // its map holds 999 keys or fewer.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipDayBoxHoursAsdeRtlWetterDataLocalRoomEntityDayBoxHoursRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed explicitly so their positions are fixed, which lets the indexes below
    // be constants instead of name lookups.
    _stringBuilder.append("SELECT `key`,`dayBoxKey`,`dateTime`,`temp`,`tApparent`,`symbol`,`precipitation`,`precipitationChance`,`windSpeed`,`windGusts`,`windDirection`,`pressure`,`humidity`,`sunMinutes`,`uvIndex`,`snowFresh`,`snowChance`,`sunElevation` FROM `DayBoxHours` WHERE `dayBoxKey` IN (")
    val _inputSize: Int = _keySet.size
    // Adds one comma-separated placeholder per key; for three keys the clause becomes IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound from 1 upward in set iteration order, so every placeholder receives exactly
    // one key.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If dayBoxKey cannot be found in the result, the method returns with every list left empty;
      // the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "dayBoxKey")
      if (_itemKeyIndex == -1) {
        return
      }
      // These indexes follow the order of the SELECT column list: key is 0 and sunElevation is 17.
      val _columnIndexOfKey: Int = 0
      val _columnIndexOfDayBoxKey: Int = 1
      val _columnIndexOfDateTime: Int = 2
      val _columnIndexOfTemp: Int = 3
      val _columnIndexOfTApparent: Int = 4
      val _columnIndexOfSymbol: Int = 5
      val _columnIndexOfPrecipitation: Int = 6
      val _columnIndexOfPrecipitationChance: Int = 7
      val _columnIndexOfWindSpeed: Int = 8
      val _columnIndexOfWindGusts: Int = 9
      val _columnIndexOfWindDirection: Int = 10
      val _columnIndexOfPressure: Int = 11
      val _columnIndexOfHumidity: Int = 12
      val _columnIndexOfSunMinutes: Int = 13
      val _columnIndexOfUvIndex: Int = 14
      val _columnIndexOfSnowFresh: Int = 15
      val _columnIndexOfSnowChance: Int = 16
      val _columnIndexOfSunElevation: Int = 17
      while (_stmt.step()) {
        val _tmpKey: String?
        val _tmp: String?
        _tmp = _stmt.getText(_itemKeyIndex)
        _tmpKey = _tmp
        // A row is mapped only when its dayBoxKey is present and is one of the map's keys; any
        // other row is skipped.
        if (_tmpKey != null) {
          val _tmpRelation: DayBoxHoursRoom?
          if (_map.containsKey(_tmpKey)) {
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
            val _tmpDayBoxKey: String
            _tmpDayBoxKey = _stmt.getText(_columnIndexOfDayBoxKey)
            val _tmpDateTime: String
            _tmpDateTime = _stmt.getText(_columnIndexOfDateTime)
            val _tmpTemp: Double
            _tmpTemp = _stmt.getDouble(_columnIndexOfTemp)
            val _tmpTApparent: Double
            _tmpTApparent = _stmt.getDouble(_columnIndexOfTApparent)
            val _tmpSymbol: String
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
            val _tmpPrecipitation: Double
            _tmpPrecipitation = _stmt.getDouble(_columnIndexOfPrecipitation)
            val _tmpPrecipitationChance: Double
            _tmpPrecipitationChance = _stmt.getDouble(_columnIndexOfPrecipitationChance)
            val _tmpWindSpeed: Double
            _tmpWindSpeed = _stmt.getDouble(_columnIndexOfWindSpeed)
            val _tmpWindGusts: Double
            _tmpWindGusts = _stmt.getDouble(_columnIndexOfWindGusts)
            val _tmpWindDirection: Double
            _tmpWindDirection = _stmt.getDouble(_columnIndexOfWindDirection)
            val _tmpPressure: Double
            _tmpPressure = _stmt.getDouble(_columnIndexOfPressure)
            val _tmpHumidity: Double
            _tmpHumidity = _stmt.getDouble(_columnIndexOfHumidity)
            val _tmpSunMinutes: Double
            _tmpSunMinutes = _stmt.getDouble(_columnIndexOfSunMinutes)
            val _tmpUvIndex: Int
            val _tmp_1: Int
            // The stored long is narrowed with toInt, which keeps only the low 32 bits of values
            // outside the Int range.
            _tmp_1 = (_stmt.getLong(_columnIndexOfUvIndex)).toInt()
            _tmpUvIndex = _tmp_1
            val _tmpSnowFresh: Double
            _tmpSnowFresh = _stmt.getDouble(_columnIndexOfSnowFresh)
            val _tmpSnowChance: Double
            _tmpSnowChance = _stmt.getDouble(_columnIndexOfSnowChance)
            val _tmpSunElevation: Double
            _tmpSunElevation = _stmt.getDouble(_columnIndexOfSunElevation)
            _tmpRelation = DayBoxHoursRoom(_tmpKey_1,_tmpDayBoxKey,_tmpDateTime,_tmpTemp,_tmpTApparent,_tmpSymbol,_tmpPrecipitation,_tmpPrecipitationChance,_tmpWindSpeed,_tmpWindGusts,_tmpWindDirection,_tmpPressure,_tmpHumidity,_tmpSunMinutes,_tmpUvIndex,_tmpSnowFresh,_tmpSnowChance,_tmpSunElevation)
            // Appends to the list held in the caller's map, so the day object built later sees
            // this hour; hours keep the order the query returned them in.
            _map.getValue(_tmpKey).add(element = _tmpRelation)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because this class creates its three converters itself instead of
     * receiving them from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Reads and writes profiles and their ordered location lists in SQLite through Room, using the
 * `ProfileRoom`, `ProfileLocationCrossRef` and `LocationRoom` tables. Writes bind a `ProfileType`
 * as its constant name and a `LocationKey` via its converter, then run one statement inside
 * `performSuspending`. Reads join profiles to locations through the cross-reference table and fold
 * the flat rows into a map. Each map key is a profile, and each value is that profile's locations
 * in `orderForType` order. The converter fields and the two enum mappers are shared by every
 * query, so text written by one method is read back by the others. The cross-reference rows and
 * the empty-profile cleanup work as a pair: `deleteLocationsForProfile` removes links, and
 * `deleteProfilesWithEmptyLocations` then drops profiles left with none.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.ZoneIdTypeConverter
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased
import de.elletec.wetter.presentation.profile.ProfileType

import java.time.Instant
import java.time.ZoneId

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ProfileRoomDao_Impl(
  __db: RoomDatabase,
) : ProfileRoomDao {
  /**
   * Database whose connections every method borrows, either through `performSuspending` or through
   * `createFlow`.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves both directions: `fromLocationKey` when binding in
   * `insertProfileLocation`, and `toLocationKey` when reading key text in every query.
   */
  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  private val __zoneIdTypeConverter: ZoneIdTypeConverter = ZoneIdTypeConverter()

  private val __instantConverter: InstantConverter = InstantConverter()

  /**
   * Built once in `init` and reused by every `insertProfile` call; it holds only the SQL and the
   * binding logic, not a statement.
   */
  private val __insertAdapterOfProfileRoom: EntityInsertAdapter<ProfileRoom>
  init {
    this.__db = __db
    // The adapter binds the profile's type text to position 1 and its order to position 2,
    // matching the column list in its query.
    this.__insertAdapterOfProfileRoom = object : EntityInsertAdapter<ProfileRoom>() {
      // OR ABORT makes a constraint violation, such as a duplicate key, abort this one statement
      // and fail the call with an exception instead of replacing the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `ProfileRoom` (`type`,`order`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileRoom) {
        // The type is stored as its constant name, e.g. `ProfileType.BBQ` becomes "BBQ", so
        // `__ProfileType_stringToEnum` can read it back.
        statement.bindText(1, __ProfileType_enumToString(entity.type))
        // An Int widened to Long always fits, so reading it back with `toInt()` returns the same
        // value.
        statement.bindLong(2, entity.order.toLong())
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction; the adapter prepares, binds and steps
   * the insert on the borrowed connection.
   */
  public override suspend fun insertProfile(profile: ProfileRoom): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfProfileRoom.insert(_connection, profile)
  }

  /**
   * Returns a map with at most one key, since the WHERE clause fixes the profile type. The map is
   * empty if no `ProfileRoom` row has that type. A profile that exists but has no linked locations
   * maps to an empty list.
   */
  public override suspend fun getProfileWithLocationsByType(type: ProfileType): Map<ProfileRoomAliased, List<LocationRoom>> = performSuspending(__db,
      true, true) { _connection ->
    val _sql: String = buildString {
      append("\n")
      // The profile columns are aliased because `LocationRoom.*` also brings a column named
      // `order`. Without the aliases, `profile_order` and the location's `order` could not be told
      // apart by name lookup.
      append("        SELECT ProfileRoom.type as profile_type, ProfileRoom.`order` as profile_order, LocationRoom.* \n")
      append("            FROM ProfileRoom\n")
      // LEFT JOINs keep a profile row even when no cross-reference or location matches; in that
      // case every `LocationRoom` column comes back NULL.
      append("            LEFT JOIN ProfileLocationCrossRef on ProfileLocationCrossRef.type = ProfileRoom.type\n")
      append("            LEFT JOIN LocationRoom on ProfileLocationCrossRef.locationKey = LocationRoom.`key` \n")
      append("            WHERE ProfileRoom.type = ?\n")
      // Orders a profile's locations by their per-profile position. For example, links with
      // `orderForType` 2, 0 and 1 come back as 0, 1, 2.
      append("            ORDER BY ProfileLocationCrossRef.orderForType ASC\n")
      append("    ")
    }
    // The statement is closed in the finally block below, so it is released even when binding, a
    // converter or a column lookup throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bind positions count from 1, matching the single `?` in the WHERE clause.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __ProfileType_enumToString(type))
      // Column positions are looked up by name once, before stepping; a name missing from the
      // result set throws here rather than inside the row loop.
      val _columnIndexOfTypeExpr: Int = getColumnIndexOrThrow(_stmt, "profile_type")
      val _columnIndexOfOrderExpr: Int = getColumnIndexOrThrow(_stmt, "profile_order")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
      val _columnIndexOfDisplayNameExtra: Int = getColumnIndexOrThrow(_stmt, "displayNameExtra")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfContinentName: Int = getColumnIndexOrThrow(_stmt, "continentName")
      val _columnIndexOfCountryName: Int = getColumnIndexOrThrow(_stmt, "countryName")
      val _columnIndexOfStateName: Int = getColumnIndexOrThrow(_stmt, "stateName")
      val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "cityName")
      val _columnIndexOfLastGpsUpdate: Int = getColumnIndexOrThrow(_stmt, "lastGpsUpdate")
      // `mutableMapOf` keeps insertion order, so the map's keys follow the order in which profiles
      // first appear in the rows.
      val _result: MutableMap<ProfileRoomAliased, MutableList<LocationRoom>> = mutableMapOf()
      while (_stmt.step()) {
        val _key: ProfileRoomAliased
        val _tmpTypeExpr: ProfileType
        // Unknown type text throws `IllegalArgumentException` from the mapper and aborts the whole
        // read.
        _tmpTypeExpr = __ProfileType_stringToEnum(_stmt.getText(_columnIndexOfTypeExpr))
        val _tmpOrderExpr: Int
        _tmpOrderExpr = _stmt.getLong(_columnIndexOfOrderExpr).toInt()
        // Rows are grouped by an equal profile key. For example, profile HIKING with two linked
        // locations yields two rows; the first creates the entry and the second reuses its list.
        _key = ProfileRoomAliased(_tmpTypeExpr,_tmpOrderExpr)
        val _values: MutableList<LocationRoom>
        if (_result.containsKey(_key)) {
          _values = _result.getValue(_key)
        } else {
          _values = mutableListOf()
          _result.put(_key, _values)
        }
        // A profile without locations yields a single all-null location row from the LEFT JOIN
        if (_stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfGeoHash) &&
            _stmt.isNull(_columnIndexOfDisplayName) && _stmt.isNull(_columnIndexOfDisplayNameExtra)
            && _stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude) &&
            _stmt.isNull(_columnIndexOfOrder) && _stmt.isNull(_columnIndexOfTimeZone) &&
            _stmt.isNull(_columnIndexOfUrl) && _stmt.isNull(_columnIndexOfContinentName) &&
            _stmt.isNull(_columnIndexOfCountryName) && _stmt.isNull(_columnIndexOfStateName) &&
            _stmt.isNull(_columnIndexOfCityName) && _stmt.isNull(_columnIndexOfLastGpsUpdate)) {
          // The profile's entry was already created above, so a profile with no locations still
          // appears, with an empty list.
          continue
        }
        val _item: LocationRoom
        val _tmpKey: LocationKey
        val _tmp: String
        // A location row is built only when at least one location column is non-null. A row where
        // only some columns are NULL still reaches these typed reads.
        _tmp = _stmt.getText(_columnIndexOfKey)
        _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp)
        val _tmpGeoHash: String
        _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDisplayNameExtra: String
        _tmpDisplayNameExtra = _stmt.getText(_columnIndexOfDisplayNameExtra)
        val _tmpLatitude: Double
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
        val _tmpLongitude: Double
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
        val _tmpOrder: Int
        // Stored as a 64-bit integer; `toInt()` keeps only the low 32 bits, so values outside the
        // Int range would not read back unchanged.
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpTimeZone: ZoneId
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfTimeZone)
        // The zone is stored as text and rebuilt through the shared converter, which may throw for
        // text it cannot parse.
        _tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp_1)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpContinentName: String
        _tmpContinentName = _stmt.getText(_columnIndexOfContinentName)
        val _tmpCountryName: String
        _tmpCountryName = _stmt.getText(_columnIndexOfCountryName)
        val _tmpStateName: String
        _tmpStateName = _stmt.getText(_columnIndexOfStateName)
        val _tmpCityName: String
        _tmpCityName = _stmt.getText(_columnIndexOfCityName)
        val _tmpLastGpsUpdate: Instant
        val _tmp_2: Long
        _tmp_2 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
        // The timestamp is stored as a Long and turned into an `Instant` by the shared converter.
        _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_2)
        _item =
            LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
        // Locations are appended in row order, so each list keeps the `orderForType` sorting from
        // the query.
        _values.add(_item)
      }
      _result
    } finally {
      // Runs on both success and failure, after the map or the exception has been produced.
      _stmt.close()
    }
  }

  /**
   * Reads only the cross-reference table, without a transaction. The result holds the keys in
   * `orderForType` order, and is empty when the type has no links. Keys are returned even if no
   * matching `LocationRoom` row exists.
   */
  public override suspend fun getLocationKeysByProfileType(type: ProfileType): List<LocationKey> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = buildString {
      append("\n")
      append("        SELECT locationKey\n")
      append("            FROM ProfileLocationCrossRef\n")
      append("            WHERE ProfileLocationCrossRef.type = ?\n")
      append("            ORDER BY ProfileLocationCrossRef.orderForType ASC\n")
      append("    ")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __ProfileType_enumToString(type))
      val _result: MutableList<LocationKey> = mutableListOf()
      while (_stmt.step()) {
        val _item: LocationKey
        val _tmp: String
        // The only selected column is read at index 0, because result columns count from 0 while
        // bind positions count from 1.
        _tmp = _stmt.getText(0)
        _item = __locationKeyTypeConverter.toLocationKey(_tmp)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds the SQL once. `createFlow` reruns the block whenever any of the three named tables
   * changes, and each run emits a freshly built map.
   */
  public override fun getProfilesWithLocationsFlow(): Flow<Map<ProfileRoomAliased, List<LocationRoom>>> {
    val _sql: String = buildString {
      append("\n")
      append("        SELECT ProfileRoom.type as profile_type, ProfileRoom.`order` as profile_order, LocationRoom.* \n")
      append("            FROM ProfileRoom\n")
      append("            LEFT JOIN ProfileLocationCrossRef on ProfileLocationCrossRef.type = ProfileRoom.type\n")
      append("            LEFT JOIN LocationRoom on ProfileLocationCrossRef.locationKey = LocationRoom.`key` \n")
      // Sorts first by profile order, then by each profile's location order. For example, profiles
      // with order 1 and 0 appear as the 0 profile with its sorted locations, then the 1 profile.
      append("            ORDER BY ProfileRoom.`order` ASC, ProfileLocationCrossRef.orderForType ASC\n")
      append("    ")
    }
    // The block runs in a transaction on a connection that `createFlow` supplies. Row folding and
    // the all-NULL skip follow the same steps as the single-profile read.
    return createFlow(__db, true, arrayOf("ProfileRoom", "ProfileLocationCrossRef", "LocationRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTypeExpr: Int = getColumnIndexOrThrow(_stmt, "profile_type")
        val _columnIndexOfOrderExpr: Int = getColumnIndexOrThrow(_stmt, "profile_order")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfDisplayNameExtra: Int = getColumnIndexOrThrow(_stmt,
            "displayNameExtra")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfContinentName: Int = getColumnIndexOrThrow(_stmt, "continentName")
        val _columnIndexOfCountryName: Int = getColumnIndexOrThrow(_stmt, "countryName")
        val _columnIndexOfStateName: Int = getColumnIndexOrThrow(_stmt, "stateName")
        val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "cityName")
        val _columnIndexOfLastGpsUpdate: Int = getColumnIndexOrThrow(_stmt, "lastGpsUpdate")
        // Each run builds a new map, so an earlier emission is never changed by a later one.
        val _result: MutableMap<ProfileRoomAliased, MutableList<LocationRoom>> = mutableMapOf()
        while (_stmt.step()) {
          val _key: ProfileRoomAliased
          val _tmpTypeExpr: ProfileType
          _tmpTypeExpr = __ProfileType_stringToEnum(_stmt.getText(_columnIndexOfTypeExpr))
          val _tmpOrderExpr: Int
          _tmpOrderExpr = _stmt.getLong(_columnIndexOfOrderExpr).toInt()
          _key = ProfileRoomAliased(_tmpTypeExpr,_tmpOrderExpr)
          val _values: MutableList<LocationRoom>
          if (_result.containsKey(_key)) {
            _values = _result.getValue(_key)
          } else {
            _values = mutableListOf()
            _result.put(_key, _values)
          }
          // A profile without locations yields a single all-null location row from the LEFT JOIN
          if (_stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfGeoHash) &&
              _stmt.isNull(_columnIndexOfDisplayName) &&
              _stmt.isNull(_columnIndexOfDisplayNameExtra) && _stmt.isNull(_columnIndexOfLatitude) &&
              _stmt.isNull(_columnIndexOfLongitude) && _stmt.isNull(_columnIndexOfOrder) &&
              _stmt.isNull(_columnIndexOfTimeZone) && _stmt.isNull(_columnIndexOfUrl) &&
              _stmt.isNull(_columnIndexOfContinentName) &&
              _stmt.isNull(_columnIndexOfCountryName) && _stmt.isNull(_columnIndexOfStateName) &&
              _stmt.isNull(_columnIndexOfCityName) && _stmt.isNull(_columnIndexOfLastGpsUpdate)) {
            // Keeps the profile's entry even when it has no locations, as in the other join reads.
            continue
          }
          val _item: LocationRoom
          val _tmpKey: LocationKey
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfKey)
          _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmpGeoHash: String
          _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpDisplayNameExtra: String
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
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpContinentName: String
          _tmpContinentName = _stmt.getText(_columnIndexOfContinentName)
          val _tmpCountryName: String
          _tmpCountryName = _stmt.getText(_columnIndexOfCountryName)
          val _tmpStateName: String
          _tmpStateName = _stmt.getText(_columnIndexOfStateName)
          val _tmpCityName: String
          _tmpCityName = _stmt.getText(_columnIndexOfCityName)
          val _tmpLastGpsUpdate: Instant
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
          _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_2)
          _item =
              LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
          _values.add(_item)
        }
        // The block's value is what the flow emits for this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of the flow query. It runs the same SQL and grouping once inside a read
   * transaction and returns every profile, including those with no locations.
   */
  public override suspend fun getProfilesWithLocations(): Map<ProfileRoomAliased, List<LocationRoom>> = performSuspending(__db,
      true, true) { _connection ->
    val _sql: String = buildString {
      append("\n")
      append("        SELECT ProfileRoom.type as profile_type, ProfileRoom.`order` as profile_order, LocationRoom.* \n")
      append("            FROM ProfileRoom\n")
      append("            LEFT JOIN ProfileLocationCrossRef on ProfileLocationCrossRef.type = ProfileRoom.type\n")
      append("            LEFT JOIN LocationRoom on ProfileLocationCrossRef.locationKey = LocationRoom.`key` \n")
      // Same ordering as the flow query, so both return maps whose keys run in ascending profile
      // order.
      append("            ORDER BY ProfileRoom.`order` ASC, ProfileLocationCrossRef.orderForType ASC\n")
      append("    ")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfTypeExpr: Int = getColumnIndexOrThrow(_stmt, "profile_type")
      val _columnIndexOfOrderExpr: Int = getColumnIndexOrThrow(_stmt, "profile_order")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfGeoHash: Int = getColumnIndexOrThrow(_stmt, "geoHash")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
      val _columnIndexOfDisplayNameExtra: Int = getColumnIndexOrThrow(_stmt, "displayNameExtra")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfContinentName: Int = getColumnIndexOrThrow(_stmt, "continentName")
      val _columnIndexOfCountryName: Int = getColumnIndexOrThrow(_stmt, "countryName")
      val _columnIndexOfStateName: Int = getColumnIndexOrThrow(_stmt, "stateName")
      val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "cityName")
      val _columnIndexOfLastGpsUpdate: Int = getColumnIndexOrThrow(_stmt, "lastGpsUpdate")
      val _result: MutableMap<ProfileRoomAliased, MutableList<LocationRoom>> = mutableMapOf()
      while (_stmt.step()) {
        val _key: ProfileRoomAliased
        val _tmpTypeExpr: ProfileType
        _tmpTypeExpr = __ProfileType_stringToEnum(_stmt.getText(_columnIndexOfTypeExpr))
        val _tmpOrderExpr: Int
        _tmpOrderExpr = _stmt.getLong(_columnIndexOfOrderExpr).toInt()
        _key = ProfileRoomAliased(_tmpTypeExpr,_tmpOrderExpr)
        val _values: MutableList<LocationRoom>
        if (_result.containsKey(_key)) {
          _values = _result.getValue(_key)
        } else {
          _values = mutableListOf()
          _result.put(_key, _values)
        }
        // A profile without locations yields a single all-null location row from the LEFT JOIN
        if (_stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfGeoHash) &&
            _stmt.isNull(_columnIndexOfDisplayName) && _stmt.isNull(_columnIndexOfDisplayNameExtra)
            && _stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude) &&
            _stmt.isNull(_columnIndexOfOrder) && _stmt.isNull(_columnIndexOfTimeZone) &&
            _stmt.isNull(_columnIndexOfUrl) && _stmt.isNull(_columnIndexOfContinentName) &&
            _stmt.isNull(_columnIndexOfCountryName) && _stmt.isNull(_columnIndexOfStateName) &&
            _stmt.isNull(_columnIndexOfCityName) && _stmt.isNull(_columnIndexOfLastGpsUpdate)) {
          continue
        }
        val _item: LocationRoom
        val _tmpKey: LocationKey
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfKey)
        _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp)
        val _tmpGeoHash: String
        _tmpGeoHash = _stmt.getText(_columnIndexOfGeoHash)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDisplayNameExtra: String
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
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpContinentName: String
        _tmpContinentName = _stmt.getText(_columnIndexOfContinentName)
        val _tmpCountryName: String
        _tmpCountryName = _stmt.getText(_columnIndexOfCountryName)
        val _tmpStateName: String
        _tmpStateName = _stmt.getText(_columnIndexOfStateName)
        val _tmpCityName: String
        _tmpCityName = _stmt.getText(_columnIndexOfCityName)
        val _tmpLastGpsUpdate: Instant
        val _tmp_2: Long
        _tmp_2 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
        _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_2)
        _item =
            LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
        _values.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every `ProfileRoom` row in one write transaction. `step()` runs the DELETE, and no row
   * is read back.
   */
  public override suspend fun deleteProfiles(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM ProfileRoom"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Adds one link row per call. Values bind by position: the location key text first, the type
   * name second and the order third, so they fill the table's columns in its declared order.
   */
  public override suspend fun insertProfileLocation(
    type: ProfileType,
    locationKey: LocationKey,
    order: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT INTO ProfileLocationCrossRef VALUES (?, ?, ?)"
    // Closed in the finally block so a failing insert, such as a constraint error, still releases
    // the statement.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The key is turned into text by the same converter that `toLocationKey` reverses on read.
      val _tmp: String = __locationKeyTypeConverter.fromLocationKey(locationKey)
      _stmt.bindText(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindText(_argIndex, __ProfileType_enumToString(type))
      _argIndex = 3
      _stmt.bindLong(_argIndex, order.toLong())
      // A single `step()` executes the INSERT; a failure surfaces as an exception that leaves the
      // call's transaction unfinished.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes profiles with no cross-reference row of their type. For example, with links only for
   * HIKING, the profiles BBQ and SNOW are removed and HIKING stays.
   */
  public override suspend fun deleteProfilesWithEmptyLocations(): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM ProfileRoom WHERE NOT EXISTS (SELECT 1 FROM ProfileLocationCrossRef WHERE ProfileRoom.type = ProfileLocationCrossRef.type)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all of a type's links but leaves the `ProfileRoom` row in place. The join reads then
   * show that profile with an empty list until `deleteProfilesWithEmptyLocations` runs.
   */
  public override suspend fun deleteLocationsForProfile(type: ProfileType): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM ProfileLocationCrossRef WHERE type=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __ProfileType_enumToString(type))
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps each constant to its exact name. The `when` covers every constant, so adding one to
   * `ProfileType` fails to compile until a branch is added here.
   */
  private fun __ProfileType_enumToString(_value: ProfileType): String = when(_value) {
    ProfileType.MOON_PHASE -> "MOON_PHASE"
    ProfileType.HIKING -> "HIKING"
    ProfileType.HIKING_REGION -> "HIKING_REGION"
    ProfileType.BBQ -> "BBQ"
    ProfileType.POLLEN_ALL -> "POLLEN_ALL"
    ProfileType.POLLEN_MAP -> "POLLEN_MAP"
    ProfileType.SWIMMING -> "SWIMMING"
    ProfileType.HEALTH -> "HEALTH"
    ProfileType.GARDEN -> "GARDEN"
    ProfileType.SNOW -> "SNOW"
    ProfileType.AIR_QUALITY -> "AIR_QUALITY"
    ProfileType.POLLEN_RAGWEED -> "POLLEN_RAGWEED"
    ProfileType.POLLEN_MUGWORT -> "POLLEN_MUGWORT"
    ProfileType.POLLEN_BIRCH -> "POLLEN_BIRCH"
    ProfileType.POLLEN_ALDER -> "POLLEN_ALDER"
    ProfileType.POLLEN_ASH -> "POLLEN_ASH"
    ProfileType.POLLEN_GRASS -> "POLLEN_GRASS"
    ProfileType.POLLEN_HAZEL -> "POLLEN_HAZEL"
    ProfileType.POLLEN_RYE -> "POLLEN_RYE"
  }

  /**
   * Inverse of `__ProfileType_enumToString`; text matching no branch, including a different letter
   * case, throws `IllegalArgumentException`.
   */
  private fun __ProfileType_stringToEnum(_value: String): ProfileType = when(_value) {
    "MOON_PHASE" -> ProfileType.MOON_PHASE
    "HIKING" -> ProfileType.HIKING
    "HIKING_REGION" -> ProfileType.HIKING_REGION
    "BBQ" -> ProfileType.BBQ
    "POLLEN_ALL" -> ProfileType.POLLEN_ALL
    "POLLEN_MAP" -> ProfileType.POLLEN_MAP
    "SWIMMING" -> ProfileType.SWIMMING
    "HEALTH" -> ProfileType.HEALTH
    "GARDEN" -> ProfileType.GARDEN
    "SNOW" -> ProfileType.SNOW
    "AIR_QUALITY" -> ProfileType.AIR_QUALITY
    "POLLEN_RAGWEED" -> ProfileType.POLLEN_RAGWEED
    "POLLEN_MUGWORT" -> ProfileType.POLLEN_MUGWORT
    "POLLEN_BIRCH" -> ProfileType.POLLEN_BIRCH
    "POLLEN_ALDER" -> ProfileType.POLLEN_ALDER
    "POLLEN_ASH" -> ProfileType.POLLEN_ASH
    "POLLEN_GRASS" -> ProfileType.POLLEN_GRASS
    "POLLEN_HAZEL" -> ProfileType.POLLEN_HAZEL
    "POLLEN_RYE" -> ProfileType.POLLEN_RYE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list because this class creates its three converters itself as fields, so
     * none has to be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

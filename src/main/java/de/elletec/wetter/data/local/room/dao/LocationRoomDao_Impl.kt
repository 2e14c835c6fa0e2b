/*
 * Stores, updates and reads rows of the LocationRoom table through Room's connection helpers,
 * turning each row into a LocationRoom object and back. Three converter fields translate
 * LocationKey, ZoneId and Instant values to and from the text and integer forms stored in columns.
 * Whole-row writes go through two adapters that are built once in init: inserts skip conflicting
 * rows and updates abort on conflict. The base class's upsert runs inside a single transaction.
 * Reads map every column by name, and the Flow variants re-run their query whenever the
 * LocationRoom table changes. Every method suspends or returns a Flow except
 * getFirstFixedLocationWithGeoHash, which blocks the calling thread.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.ZoneIdTypeConverter
import de.elletec.wetter.data.local.room.entity.LocationRoom

import java.time.Instant
import java.time.ZoneId

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName",
	"RedundantSuppression"
)
/**
 * Every statement runs against the database passed in here. The init block builds both write
 * adapters during construction, so they are ready before any method can be called.
 */
public class LocationRoomDao_Impl(
	__db: RoomDatabase,
) : LocationRoomDao() {
	/**
	 * Each method hands this to performSuspending, performBlocking, performInTransactionSuspending
	 * or createFlow, and those helpers obtain the connection the statement runs on.
	 */
	private val __db: RoomDatabase

	/**
	 * One instance serves both writes (fromLocationKey) and reads (toLocationKey). A key
	 * round-trips only if the two directions are inverses of each other.
	 */
	private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

	/**
	 * Time zones are stored as text in the timeZone column and rebuilt with toZoneId when read.
	 */
	private val __zoneIdTypeConverter: ZoneIdTypeConverter = ZoneIdTypeConverter()

	/**
	 * lastGpsUpdate is stored as an integer from fromInstant and rebuilt with toInstant, so the
	 * precision kept is whatever that Long holds.
	 */
	private val __instantConverter: InstantConverter = InstantConverter()

	/**
	 * Binds all 14 columns of one LocationRoom and is used only by insertLocationRoomInternal.
	 */
	private val __insertAdapterOfLocationRoom: EntityInsertAdapter<LocationRoom>

	/**
	 * Rewrites all 14 columns of the row that matches the entity's key and is used only by
	 * updateLocationRoomInternal.
	 */
	private val __updateAdapterOfLocationRoom: EntityDeleteOrUpdateAdapter<LocationRoom>
	/**
	 * The converter properties are declared above this block, so they are initialised before it
	 * runs. The adapters call the converters only later, when bind is invoked.
	 */
	init {
		this.__db = __db
		this.__insertAdapterOfLocationRoom = object : EntityInsertAdapter<LocationRoom>() {
			// Under OR IGNORE, a constraint conflict such as a duplicate unique key skips the row
			// silently and does not throw. Room then reports -1 as the id.
			protected override fun createQuery(): String =
				"INSERT OR IGNORE INTO `LocationRoom` (`key`,`geoHash`,`displayName`,`displayNameExtra`,`latitude`,`longitude`,`order`,`timeZone`,`url`,`continentName`,`countryName`,`stateName`,`cityName`,`lastGpsUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

			// Placeholders are 1-based and must follow the column list in createQuery. If a column
			// is added or reordered here without the same change there, values land in the wrong
			// columns.
			protected override fun bind(statement: SQLiteStatement, entity: LocationRoom) {
				// The key goes through the converter, so the stored text is whatever
				// fromLocationKey produces. Other queries in this class compare against that text.
				statement.bindText(1,
						__locationKeyTypeConverter.fromLocationKey(entity.key))
				statement.bindText(2, entity.geoHash)
				statement.bindText(3, entity.displayName)
				statement.bindText(4, entity.displayNameExtra)
				statement.bindDouble(5, entity.latitude)
				statement.bindDouble(6, entity.longitude)
				// The Int is widened to Long for binding, and the read paths narrow it back with
				// toInt. For example, order 3 is bound as 3L and read back as 3.
				statement.bindLong(7, entity.order.toLong())
				// Stored as the converter's text form. The read paths turn it back into a ZoneId
				// with toZoneId.
				statement.bindText(8, __zoneIdTypeConverter.fromZoneId(entity.timeZone))
				statement.bindText(9, entity.url)
				statement.bindText(10, entity.continentName)
				statement.bindText(11, entity.countryName)
				statement.bindText(12, entity.stateName)
				statement.bindText(13, entity.cityName)
				// Stored as a Long from fromInstant. The read paths pass that Long to toInstant.
				statement.bindLong(14,
						__instantConverter.fromInstant(entity.lastGpsUpdate))
			}
		}
		// Under OR ABORT, a constraint violation rolls back this statement and raises an error
		// instead of skipping the row.
		this.__updateAdapterOfLocationRoom = object : EntityDeleteOrUpdateAdapter<LocationRoom>() {
			// The WHERE clause selects the row by the entity's own key. An entity whose key
			// matches no row changes nothing and raises no error.
			protected override fun createQuery(): String =
				"UPDATE OR ABORT `LocationRoom` SET `key` = ?,`geoHash` = ?,`displayName` = ?,`displayNameExtra` = ?,`latitude` = ?,`longitude` = ?,`order` = ?,`timeZone` = ?,`url` = ?,`continentName` = ?,`countryName` = ?,`stateName` = ?,`cityName` = ?,`lastGpsUpdate` = ? WHERE `key` = ?"

			// Parameters 1–14 mirror the insert binding exactly. Only parameter 15 is new.
			protected override fun bind(statement: SQLiteStatement, entity: LocationRoom) {
				statement.bindText(1,
						__locationKeyTypeConverter.fromLocationKey(entity.key))
				statement.bindText(2, entity.geoHash)
				statement.bindText(3, entity.displayName)
				statement.bindText(4, entity.displayNameExtra)
				statement.bindDouble(5, entity.latitude)
				statement.bindDouble(6, entity.longitude)
				statement.bindLong(7, entity.order.toLong())
				statement.bindText(8, __zoneIdTypeConverter.fromZoneId(entity.timeZone))
				statement.bindText(9, entity.url)
				statement.bindText(10, entity.continentName)
				statement.bindText(11, entity.countryName)
				statement.bindText(12, entity.stateName)
				statement.bindText(13, entity.cityName)
				statement.bindLong(14,
						__instantConverter.fromInstant(entity.lastGpsUpdate))
				// Parameter 15 feeds WHERE and carries the same key text as parameter 1. The key
				// column is therefore rewritten with its current value and never changes through
				// this adapter.
				statement.bindText(15,
						__locationKeyTypeConverter.fromLocationKey(entity.key))
			}
		}
	}

	/**
	 * The flags request a writable connection inside a transaction. insertAndReturnId returns the
	 * new row id.
	 */
	@Suppress("UNCHECKED_CAST")
	protected override suspend fun insertLocationRoomInternal(locationRoom: LocationRoom): Long =
		performSuspending(this.__db, false, true) { _connection ->
			this.__insertAdapterOfLocationRoom.insertAndReturnId(_connection,
					locationRoom)
		}

	/**
	 * handle reports how many rows were changed, but that count is discarded here. Callers cannot
	 * tell whether a row matched.
	 */
	@Suppress("UNCHECKED_CAST")
	protected override suspend fun updateLocationRoomInternal(locationRoom: LocationRoom) {
		performSuspending(this.__db, false, true) { _connection ->
			this.__updateAdapterOfLocationRoom.handle(_connection, locationRoom)
		}
	}

	/**
	 * Wrapping the base implementation in one transaction makes all of its statements commit or
	 * roll back together.
	 */
	public override suspend fun upsertLocationRoom(locationRoom: LocationRoom): Unit =
			performInTransactionSuspending(this.__db) {
				super@LocationRoomDao_Impl.upsertLocationRoom(locationRoom)
			}

	/**
	 * Opens a read-only connection with no transaction. The list is sorted by ascending order, and
	 * rows with equal order have no defined relative position. An empty table yields an empty
	 * list.
	 */
	public override suspend fun getAllLocations(): List<LocationRoom> {
		val _sql: String = "SELECT * FROM LocationRoom ORDER BY `order` ASC"
		return performSuspending(this.__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// Column positions are resolved by name once per query, before stepping. If a
				// column is missing from the result, getColumnIndexOrThrow throws and no rows are
				// read.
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
				val _result: MutableList<LocationRoom> = mutableListOf()
				// step returns true for each row in turn and false once the result is exhausted,
				// which ends the loop.
				while (_stmt.step()) {
					val _item: LocationRoom
					val _tmpKey: String
					_tmpKey = _stmt.getText(_columnIndexOfKey)
					val _tmpKey_1: LocationKey = __locationKeyTypeConverter.toLocationKey(_tmpKey)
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
					// Narrows the stored Long back to Int. This is the inverse of the toLong in
					// the adapters.
					_tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
					val _tmpTimeZone: ZoneId
					val _tmp: String
					_tmp = _stmt.getText(_columnIndexOfTimeZone)
					_tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp)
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
					val _tmp_1: Long
					_tmp_1 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
					_tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_1)
					// The arguments are positional and must follow LocationRoom's constructor
					// parameter order.
					_item = LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * The Flow runs the query when collected and runs it again each time the LocationRoom table is
	 * invalidated by a write. Each run emits a complete, freshly sorted list.
	 */
	public override fun getAllLocationsFlow(): Flow<List<LocationRoom>> {
		val _sql: String = "SELECT * FROM LocationRoom ORDER BY `order` ASC"
		return createFlow(this.__db, false, arrayOf("LocationRoom")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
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
				val _result: MutableList<LocationRoom> = mutableListOf()
				while (_stmt.step()) {
					val _item: LocationRoom
					val _tmpKey: String
					_tmpKey = _stmt.getText(_columnIndexOfKey)
					val _tmpKey_1: LocationKey = __locationKeyTypeConverter.toLocationKey(_tmpKey)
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
					val _tmp: String
					_tmp = _stmt.getText(_columnIndexOfTimeZone)
					_tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp)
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
					val _tmp_1: Long
					_tmp_1 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
					_tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_1)
					_item = LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * LIMIT 1 reads at most one row. The result is null when no row has this key's text form.
	 */
	public override suspend fun getLocationRoom(key: LocationKey): LocationRoom? {
		val _sql: String = "SELECT * FROM LocationRoom WHERE `key` = ? LIMIT 1"
		return performSuspending(this.__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// The key is converted with the same converter the adapters use, so it matches
				// what the write path stored.
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex,
						__locationKeyTypeConverter.fromLocationKey(key))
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
				val _result: LocationRoom?
				if (_stmt.step()) {
					val _tmpKey: String
					_tmpKey = _stmt.getText(_columnIndexOfKey)
					val _tmpKey_1: LocationKey = __locationKeyTypeConverter.toLocationKey(_tmpKey)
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
					val _tmp: String
					_tmp = _stmt.getText(_columnIndexOfTimeZone)
					_tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp)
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
					val _tmp_1: Long
					_tmp_1 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
					_tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_1)
					_result = LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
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
	 * Emits the row or null. A new value is emitted after any write to LocationRoom, even when
	 * this particular row did not change. After the row is deleted, the Flow emits null.
	 */
	public override fun getLocationRoomFlow(key: LocationKey): Flow<LocationRoom?> {
		val _sql: String = "SELECT * FROM LocationRoom WHERE `key` = ? LIMIT 1"
		return createFlow(this.__db, false, arrayOf("LocationRoom")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex,
						__locationKeyTypeConverter.fromLocationKey(key))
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
				val _result: LocationRoom?
				if (_stmt.step()) {
					val _tmpKey: String
					_tmpKey = _stmt.getText(_columnIndexOfKey)
					val _tmpKey_1: LocationKey = __locationKeyTypeConverter.toLocationKey(_tmpKey)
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
					val _tmp: String
					_tmp = _stmt.getText(_columnIndexOfTimeZone)
					_tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp)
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
					val _tmp_1: Long
					_tmp_1 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
					_tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_1)
					_result = LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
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
	 * Not a suspend function. performBlocking holds the calling thread until the query finishes,
	 * and the read-only flag opens a read connection.
	 */
	public override fun getFirstFixedLocationWithGeoHash(geoHash: String): LocationRoom? {
		// Skips the row whose stored key text is the literal '_current' and picks the matching
		// geoHash with the smallest order. That exclusion covers only keys whose converter output
		// is exactly '_current'.
		val _sql: String =
				"SELECT * FROM LocationRoom WHERE `key` != '_current' AND `geoHash` = ? ORDER BY `order` ASC LIMIT 1"
		return performBlocking(this.__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				// The geoHash is bound as plain text with no converter, so the match is exact and
				// case-sensitive under SQLite's default comparison.
				_stmt.bindText(_argIndex, geoHash)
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
				val _result: LocationRoom?
				if (_stmt.step()) {
					val _tmpKey: String
					_tmpKey = _stmt.getText(_columnIndexOfKey)
					val _tmpKey_1: LocationKey = __locationKeyTypeConverter.toLocationKey(_tmpKey)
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
					val _tmp: String
					_tmp = _stmt.getText(_columnIndexOfTimeZone)
					_tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp)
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
					val _tmp_1: Long
					_tmp_1 = _stmt.getLong(_columnIndexOfLastGpsUpdate)
					_tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_1)
					_result = LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpOrder,_tmpTimeZone,_tmpUrl,_tmpContinentName,_tmpCountryName,_tmpStateName,_tmpCityName,_tmpLastGpsUpdate)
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
	 * Runs in a write transaction. If no row has this key, the DELETE affects nothing and does not
	 * fail.
	 */
	public override suspend fun deleteLocationRoom(key: LocationKey) {
		val _sql: String = "DELETE FROM LocationRoom WHERE `key` = ?"
		return performSuspending(this.__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex,
						__locationKeyTypeConverter.fromLocationKey(key))
				// A single step executes the DELETE. The count of affected rows is not read.
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Changes only the order column of one row. Other rows are not shifted, so nothing here keeps
	 * order values unique.
	 */
	public override suspend fun updateOrderFor(key: LocationKey, order: Int) {
		val _sql: String = "UPDATE LocationRoom SET `order`=? WHERE `key` = ?"
		return performSuspending(this.__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				// The bind order follows the SQL: index 1 is the SET value and index 2 is the
				// WHERE key.
				_stmt.bindLong(_argIndex, order.toLong())
				_argIndex = 2
				_stmt.bindText(_argIndex,
						__locationKeyTypeConverter.fromLocationKey(key))
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Renames only the row whose stored key text equals '_current'. If that row is absent, nothing
	 * changes.
	 */
	public override suspend fun updateCurrentLocationName(displayName: String,
			displayNameExtra: String) {
		// trimMargin removes the leading '|' margins. The remaining line breaks and spaces do not
		// affect how SQLite parses the statement.
		val _sql: String = """
            |
            |            UPDATE LocationRoom 
            |            SET 
            |                displayName=?, 
            |                displayNameExtra=?
            |            WHERE `key`='_current'
            |        
            """.trimMargin()
		return performSuspending(this.__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, displayName)
				_argIndex = 2
				_stmt.bindText(_argIndex, displayNameExtra)
				// Executes the UPDATE. The number of rows it changed is not checked.
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Rows are selected by the pair displayName and displayNameExtra, not by key. Every row with
	 * that pair gets the same url and place names, and no row changes if none matches.
	 */
	public override suspend fun updateLocationWithTrackingInfo(
		url: String,
		continentName: String,
		countryName: String,
		stateName: String,
		cityName: String,
		displayName: String,
		displayNameExtra: String,
	) {
		// Five SET placeholders come first, then two WHERE placeholders. The binding below follows
		// that order, which is also the order of the method's parameters.
		val _sql: String = """
            |
            |            UPDATE LocationRoom 
            |            SET 
            |                url=?, 
            |                continentName=?, 
            |                countryName=?,
            |                stateName=?, 
            |                cityName=?
            |            WHERE displayName =? AND displayNameExtra =?
            |        
            """.trimMargin()
		return performSuspending(this.__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, url)
				_argIndex = 2
				_stmt.bindText(_argIndex, continentName)
				_argIndex = 3
				_stmt.bindText(_argIndex, countryName)
				_argIndex = 4
				_stmt.bindText(_argIndex, stateName)
				_argIndex = 5
				_stmt.bindText(_argIndex, cityName)
				_argIndex = 6
				// Indices 6 and 7 feed the WHERE clause. Swapping them with the SET values would
				// overwrite the wrong columns or match the wrong rows.
				_stmt.bindText(_argIndex, displayName)
				_argIndex = 7
				_stmt.bindText(_argIndex, displayNameExtra)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Returns an empty list because all three converters are constructed directly in this class.
	 * The database therefore has no converter instance to supply to it.
	 */
	public companion object {
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()

	}
}

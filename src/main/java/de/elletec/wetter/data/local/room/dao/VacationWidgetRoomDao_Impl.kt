/*
 * Implements VacationWidgetRoomDao on top of Room's SQLite connection API. Vacation rows are
 * written through two statement adapters and read back either alone or as the vacation attached to
 * a WidgetRoom row. Each call hands its SQL work to a performSuspending or performBlocking block
 * on __db. All calls share the converter instances held as fields, so dates, location keys,
 * instants and VacationType values are translated the same way on write and read.
 * getWidgetWithVacation reads in two passes: it collects the widget keys, fills a LongSparseArray
 * from VacationWidgetRoom in one IN query, then builds the result from the first row.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.elletec.wetter.data.local.room.InstantConverter
import de.elletec.wetter.data.local.room.LocalDateTypeConverter
import de.elletec.wetter.data.local.room.LocationKeyTypeConverter
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithVacation

import java.time.LocalDate

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE", "RedundantNullableReturnType")
public class VacationWidgetRoomDao_Impl(
  __db: RoomDatabase,
) : VacationWidgetRoomDao() {
  private val __db: RoomDatabase

  /**
   * One converter instance per type is created with the DAO and reused by every bind and read
   * below; start dates pass through this one as text in both directions.
   */
  private val __localDateTypeConverter: LocalDateTypeConverter = LocalDateTypeConverter()

  private val __locationKeyTypeConverter: LocationKeyTypeConverter = LocationKeyTypeConverter()

  private val __instantConverter: InstantConverter = InstantConverter()

  /**
   * Built once in init and reused for every insert.
   */
  private val __insertAdapterOfVacationWidgetRoom: EntityInsertAdapter<VacationWidgetRoom>

  private val __updateAdapterOfVacationWidgetRoom: EntityDeleteOrUpdateAdapter<VacationWidgetRoom>
  init {
    this.__db = __db
    // Because of OR IGNORE, inserting a row that violates a unique or primary key constraint
    // leaves the stored row untouched, and insertAndReturnId yields -1 instead of throwing.
    this.__insertAdapterOfVacationWidgetRoom = object : EntityInsertAdapter<VacationWidgetRoom>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `VacationWidgetRoom` (`widgetId`,`widgetName`,`start`,`type`,`displayName`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VacationWidgetRoom) {
        // Bind positions 1 to 5 follow the column list of the INSERT; widgetId is widened from Int
        // to Long because integers are bound as Long.
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindText(2, entity.widgetName)
        statement.bindText(3, __localDateTypeConverter.fromLocalDate(entity.start))
        // type is stored as the name of the enum constant, e.g. BEACH becomes the text BEACH.
        statement.bindText(4, __VacationType_enumToString(entity.type))
        statement.bindText(5, entity.displayName)
      }
    }
    this.__updateAdapterOfVacationWidgetRoom = object :
        EntityDeleteOrUpdateAdapter<VacationWidgetRoom>() {
      // OR ABORT makes a constraint violation fail the statement with an exception and back out
      // only that statement's changes.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `VacationWidgetRoom` SET `widgetId` = ?,`widgetName` = ?,`start` = ?,`type` = ?,`displayName` = ? WHERE `widgetId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VacationWidgetRoom) {
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindText(2, entity.widgetName)
        statement.bindText(3, __localDateTypeConverter.fromLocalDate(entity.start))
        statement.bindText(4, __VacationType_enumToString(entity.type))
        statement.bindText(5, entity.displayName)
        // The sixth placeholder belongs to the WHERE clause and gets the same widgetId as the
        // first, so a row is matched by its own id and the id itself never changes; if no row has
        // that id, nothing is updated.
        statement.bindLong(6, entity.widgetId.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction; the returned row id comes from the insert adapter and is
   * -1 when OR IGNORE skipped the row.
   */
  protected override suspend fun insertVacationWidgetInternal(vacationWidget: VacationWidgetRoom): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfVacationWidgetRoom.insertAndReturnId(_connection, vacationWidget)
    _result
  }

  /**
   * handle binds the entity and runs the UPDATE in a write transaction; the count of affected rows
   * is not returned.
   */
  protected override suspend fun updateVacationWidgetInternal(vacationWidget: VacationWidgetRoom): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfVacationWidgetRoom.handle(_connection, vacationWidget)
  }

  /**
   * Wraps the base class implementation in one transaction, so every statement it issues commits
   * together or is rolled back together if it throws.
   */
  public override suspend fun insertVacationWidget(
    widgetId: Int,
    widgetName: String,
    start: LocalDate,
    type: VacationType,
    displayName: String?,
  ): Unit = performInTransactionSuspending(__db) {
        super@VacationWidgetRoomDao_Impl.insertVacationWidget(widgetId, widgetName, start, type,
            displayName)
  }

  /**
   * Returns null when no WidgetRoom row has this id, and throws IllegalStateException through
   * error when the widget exists but has no VacationWidgetRoom row. Example: widget 7 exists but
   * vacation 7 does not, so the map stays {7: null} and the lookup fails.
   */
  public override suspend fun getWidgetWithVacation(widgetId: Int): WidgetRoomWithVacation? {
    val _sql: String = "SELECT * FROM WidgetRoom WHERE widgetId=?"
    // Read-only but inside a transaction, so the widget query and the relation query see the same
    // database state.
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
        val _collectionVacation: LongSparseArray<VacationWidgetRoom?> =
            LongSparseArray<VacationWidgetRoom?>()
        // First pass: the widgetId of every result row is registered as a key with a null value,
        // for the relation fetch to fill in.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfWidgetId)
          _collectionVacation.put(_key, null)
        }
        // Rewinds the cursor so the second pass can step the same rows again; the bound widgetId
        // stays in place.
        _stmt.reset()
        // Runs one IN query for all collected keys and replaces each null with the matching
        // vacation row.
        __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataLocalRoomEntityVacationWidgetRoom(_connection,
            _collectionVacation)
        val _result: WidgetRoomWithVacation?
        if (_stmt.step()) {
          val _tmpWidget: WidgetRoom
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocationKey)
          // locationKey is stored as text and last_update as a Long, and each is turned back into
          // its type by the shared converters.
          val _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp)
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpLastUpdate = __instantConverter.toInstant(_tmp_2)
          val _tmpBackground: String
          _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          val _tmpForeground: String
          _tmpForeground = _stmt.getText(_columnIndexOfForeground)
          _tmpWidget =
              WidgetRoom(_tmpWidgetId, _tmpLocationKey, _tmpLastUpdate, _tmpBackground, _tmpForeground)
          val _tmpVacation: VacationWidgetRoom?
          val _key_1: Long = _stmt.getLong(_columnIndexOfWidgetId)
          _tmpVacation = _collectionVacation.get(_key_1)
          if (_tmpVacation == null) {
            error("Relationship item 'vacation' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'widgetId' and entityColumn named 'widgetId'.")
          }
          _result = WidgetRoomWithVacation(_tmpWidget, _tmpVacation)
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
   * Blocks the calling thread until the query finishes; it is read-only, runs outside an explicit
   * transaction and returns the first row with this widgetId, or null.
   */
  protected override fun getVacationWidget(widgetId: Int): VacationWidgetRoom? {
    val _sql: String = "SELECT * FROM VacationWidgetRoom WHERE widgetId=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfWidgetName: Int = getColumnIndexOrThrow(_stmt, "widgetName")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _result: VacationWidgetRoom?
        if (_stmt.step()) {
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpWidgetName: String
          _tmpWidgetName = _stmt.getText(_columnIndexOfWidgetName)
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStart)
          val _tmpStart = __localDateTypeConverter.toLocalDate(_tmp)
          val _tmpType: VacationType
          // An unknown type text in the row makes this throw IllegalArgumentException.
          _tmpType = __VacationType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfDisplayName)
          _result =
              VacationWidgetRoom(_tmpWidgetId, _tmpWidgetName, _tmpStart, _tmpType, _tmpLabel)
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
   * This when has no else branch, so adding a VacationType constant fails to compile until it is
   * given a text here.
   */
  private fun __VacationType_enumToString(_value: VacationType): String = when (_value) {
    VacationType.WEDDING -> "WEDDING"
    VacationType.BIRTHDAY -> "BIRTHDAY"
    VacationType.BEACH -> "BEACH"
    VacationType.HIKING -> "HIKING"
    VacationType.SKI -> "SKI"
    VacationType.SIGHTSEEING -> "SIGHTSEEING"
    VacationType.CAMPING -> "CAMPING"
    VacationType.PARTY -> "PARTY"
    VacationType.ACTIVE -> "ACTIVE"
    VacationType.HOME -> "HOME"
    VacationType.FAMILY -> "FAMILY"
    VacationType.WELLNESS -> "WELLNESS"
  }

  /**
   * Matching is exact and case-sensitive, so a stored text such as beach, or any name not listed,
   * throws instead of falling back to a default.
   */
  private fun __VacationType_stringToEnum(_value: String): VacationType = when (_value) {
    "WEDDING" -> VacationType.WEDDING
    "BIRTHDAY" -> VacationType.BIRTHDAY
    "BEACH" -> VacationType.BEACH
    "HIKING" -> VacationType.HIKING
    "SKI" -> VacationType.SKI
    "SIGHTSEEING" -> VacationType.SIGHTSEEING
    "CAMPING" -> VacationType.CAMPING
    "PARTY" -> VacationType.PARTY
    "ACTIVE" -> VacationType.ACTIVE
    "HOME" -> VacationType.HOME
    "FAMILY" -> VacationType.FAMILY
    "WELLNESS" -> VacationType.WELLNESS
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Fills the values of _map in place, keyed by widgetId; keys with no matching row keep their
   * null. Nothing is returned, so callers read the results back from the map they passed in.
   */
  private fun __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataLocalRoomEntityVacationWidgetRoom(_connection: SQLiteConnection,
      _map: LongSparseArray<VacationWidgetRoom?>) {
    // With no keys there is nothing to look up, so no query is run.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys the bound parameters could exceed SQLite's limit, so
    // recursiveFetchLongSparseArray splits the keys into batches of at most 999, calls this method
    // for each batch and copies the results back; e.g. 2500 keys run as 999, 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataLocalRoomEntityVacationWidgetRoom(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `widgetId`,`widgetName`,`start`,`type`,`displayName` FROM `VacationWidgetRoom` WHERE `widgetId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one comma-separated ? per key, e.g. ?,?,? for three keys.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Placeholders are 1-based and are bound in the key order of the map.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Without a widgetId column no row can be matched, so the map is left unfilled; the finally
      // block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "widgetId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions match the explicit column order of the SELECT above.
      val _columnIndexOfWidgetId: Int = 0
      val _columnIndexOfWidgetName: Int = 1
      val _columnIndexOfStart: Int = 2
      val _columnIndexOfType: Int = 3
      val _columnIndexOfDisplayName: Int = 4
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose id was not requested are skipped; if two rows share a key, the later one
        // overwrites the earlier.
        if (_map.containsKey(_key)) {
          val _item_1: VacationWidgetRoom
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpWidgetName: String
          _tmpWidgetName = _stmt.getText(_columnIndexOfWidgetName)
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStart)
          val _tmpStart = __localDateTypeConverter.toLocalDate(_tmp)
          val _tmpType: VacationType
          _tmpType = __VacationType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfDisplayName)
          _item_1 = VacationWidgetRoom(_tmpWidgetId, _tmpWidgetName, _tmpStart, _tmpType, _tmpLabel)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no classes: the three converters are constructed directly as fields, so none has to
     * be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

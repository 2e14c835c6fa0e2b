/*
 * Stores vacation widget rows in the Room/SQLite table VacationWidgetRoom and reads them back,
 * either alone or attached to the matching WidgetRoom row. Inserts and updates go through
 * statement adapters built once in the constructor, and each runs inside an explicit transaction
 * on a coroutine via CoroutinesRoom. The upsert runs the superclass's own logic inside
 * withTransaction. The two widget-with-vacation reads share one pattern: they collect widget ids
 * from the WidgetRoom cursor into a sparse array, fill that array with a batched IN query on
 * VacationWidgetRoom, and build the result from the first row.
 */
package de.elletec.wetter.data.db.room;

import de.elletec.wetter.data.local.room.entity.VacationType;
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the abstract DAO against one RoomDatabase. The converters are instance fields, so
 * every read and write made through this object shares the same converter instances.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VacationWidgetRoomDao_Impl extends VacationWidgetRoomDao {
  // Database that every query, adapter and transaction in this class runs against.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so inserting a widgetId that already exists leaves the stored row
  // untouched instead of failing.
  private final EntityInsertionAdapter<VacationWidgetRoom> __insertionAdapterOfVacationWidgetRoom;

  // Uses UPDATE OR ABORT keyed by widgetId; a constraint violation aborts the statement and
  // surfaces as an exception.
  private final EntityDeletionOrUpdateAdapter<VacationWidgetRoom> __updateAdapterOfVacationWidgetRoom;

  private final LocalDateTypeConverter __localDateTypeConverter = new LocalDateTypeConverter();

  private final LocationKeyTypeConverter __locationKeyTypeConverter = new LocationKeyTypeConverter();

  private final InstantConverter __instantConverter = new InstantConverter();

  // Builds both adapters here so their SQL strings and bind logic are created once and reused for
  // every insert or update.
  public VacationWidgetRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVacationWidgetRoom = new EntityInsertionAdapter<VacationWidgetRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 used in bind below; changing one
        // requires changing the other.
        return "INSERT OR IGNORE INTO `VacationWidgetRoom` (`widgetId`,`widgetName`,`start`,`type`,`displayName`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VacationWidgetRoom entity) {
        statement.bindLong(1, entity.getWidgetId());
        statement.bindString(2, entity.getWidgetName());
        // The date is stored as the converter's string form, and toLocalDate must parse it back
        // when reading.
        final String _tmp = __localDateTypeConverter.fromLocalDate(entity.getStart());
        statement.bindString(3, _tmp);
        // The enum is stored as its constant name, so a BEACH vacation is written as the text
        // "BEACH".
        statement.bindString(4, __VacationType_enumToString(entity.getType()));
        statement.bindString(5, entity.getDisplayName());
      }
    };
    this.__updateAdapterOfVacationWidgetRoom = new EntityDeletionOrUpdateAdapter<VacationWidgetRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET clause also writes widgetId, and the WHERE clause matches the entity's own
        // widgetId, so the key value never changes.
        return "UPDATE OR ABORT `VacationWidgetRoom` SET `widgetId` = ?,`widgetName` = ?,`start` = ?,`type` = ?,`displayName` = ? WHERE `widgetId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VacationWidgetRoom entity) {
        statement.bindLong(1, entity.getWidgetId());
        statement.bindString(2, entity.getWidgetName());
        final String _tmp = __localDateTypeConverter.fromLocalDate(entity.getStart());
        statement.bindString(3, _tmp);
        statement.bindString(4, __VacationType_enumToString(entity.getType()));
        statement.bindString(5, entity.getDisplayName());
        // Sixth parameter feeds the WHERE clause; it is the same widgetId as parameter 1, so
        // exactly the row with this key is targeted.
        statement.bindLong(6, entity.getWidgetId());
      }
    };
  }

  @Override
  @Nullable
  protected Object insertVacationWidgetInternal(@NonNull final VacationWidgetRoom vacationWidget,
      @NonNull final Continuation<? super Long> $completion) {
    // The true flag makes CoroutinesRoom run the callable on Room's transaction executor, and the
    // caller suspends until the result is ready.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // setTransactionSuccessful is only reached when the insert doesn't throw, so
        // endTransaction in finally commits on success and rolls back on an exception.
        __db.beginTransaction();
        try {
          // Returns the new row id; when OR IGNORE skips a duplicate widgetId, Android's SQLite
          // insert reports -1 instead.
          final Long _result = __insertionAdapterOfVacationWidgetRoom.insertAndReturnId(vacationWidget);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  protected Object updateVacationWidgetInternal(@NonNull final VacationWidgetRoom vacationWidget,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the affected row count, which is dropped; if no row has this widgetId,
          // nothing changes and no error is raised.
          __updateAdapterOfVacationWidgetRoom.handle(vacationWidget);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object upsertVacationWidget(final int widgetId, @NonNull final String widgetName,
      @NonNull final LocalDate start, @NonNull final VacationType type,
      @NonNull final String displayName, @NonNull final Continuation<? super Unit> $completion) {
    // Runs the superclass's upsertVacationWidget with the same arguments inside withTransaction,
    // so the database calls it makes commit or roll back as one unit; the nested begin/end calls
    // in insert and update join this outer transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VacationWidgetRoomDao_Impl.super.upsertVacationWidget(widgetId, widgetName, start, type, displayName, __cont), $completion);
  }

  @Override
  @Nullable
  public Object getWidgetWithVacation(final int widgetId,
      @NonNull final Continuation<? super WidgetRoomWithVacation> $completion) {
    // Reads the widget row by id; the Int argument is bound as a long at parameter 1.
    final String _sql = "SELECT * FROM WidgetRoom WHERE widgetId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // Gives the execution a cancellation signal so that cancelling the calling coroutine can
    // interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WidgetRoomWithVacation>() {
      @Override
      @Nullable
      public WidgetRoomWithVacation call() throws Exception {
        // One transaction spans the WidgetRoom query and the relation query, so both see the same
        // database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow throws if the result set lacks a column, which stops a schema
            // mismatch at the first read.
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "locationKey");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
            // Keys are widget ids, and the values start as null placeholders that the relation
            // fetch replaces with matching vacation rows.
            final LongSparseArray<de.elletec.wetter.data.db.room.VacationWidgetRoom> _collectionVacation = new LongSparseArray<de.elletec.wetter.data.db.room.VacationWidgetRoom>();
            // First pass collects every widgetId in the cursor; repeated ids collapse into one
            // key.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfWidgetId);
              _collectionVacation.put(_tmpKey, null);
            }
            // Rewinds the cursor after the key pass so the rows can be read again to build the
            // result.
            _cursor.moveToPosition(-1);
            __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataDbRoomVacationWidgetRoom(_collectionVacation);
            final WidgetRoomWithVacation _result;
            // Only the first row is turned into a result; a cursor with no rows yields null.
            if (_cursor.moveToFirst()) {
              final WidgetRoom _tmpWidget;
              final int _tmpWidgetId;
              _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
              final LocationKey _tmpLocationKey;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfLocationKey);
              // The location key text is turned back into a LocationKey by the shared converter.
              _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp);
              final Instant _tmpLastUpdate;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
              // last_update is stored as a long and converted to an Instant.
              _tmpLastUpdate = __instantConverter.toInstant(_tmp_1);
              final String _tmpBackground;
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
              final String _tmpForeground;
              _tmpForeground = _cursor.getString(_cursorIndexOfForeground);
              _tmpWidget = new WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground);
              final de.elletec.wetter.data.db.room.VacationWidgetRoom _tmpVacationWidget;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfWidgetId);
              // The lookup returns null when no vacation row matched this widgetId, so the result
              // can hold a widget without a vacation.
              _tmpVacationWidget = _collectionVacation.get(_tmpKey_1);
              _result = new WidgetRoomWithVacation(_tmpWidget, _tmpVacationWidget);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The statement is released here because this query runs once; the cursor is closed
            // first.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Nullable
  @Override
  public Flow<WidgetRoomWithVacation> getWidgetWithLocationFlow(final int widgetId) {
    // Same query and mapping as getWidgetWithVacation, but exposed as a Flow that emits again on
    // change.
    final String _sql = "SELECT * FROM WidgetRoom WHERE widgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // Both table names are observed, so any write to VacationWidgetRoom or WidgetRoom re-runs the
    // callable and emits a fresh value, or null when the widget row is gone.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"VacationWidgetRoom","WidgetRoom"}, new Callable<WidgetRoomWithVacation>() {
      @Override
      @Nullable
      public WidgetRoomWithVacation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "locationKey");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
            final LongSparseArray<de.elletec.wetter.data.db.room.VacationWidgetRoom> _collectionVacation = new LongSparseArray<de.elletec.wetter.data.db.room.VacationWidgetRoom>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfWidgetId);
              _collectionVacation.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataDbRoomVacationWidgetRoom(_collectionVacation);
            final WidgetRoomWithVacation _result;
            if (_cursor.moveToFirst()) {
              final WidgetRoom _tmpWidget;
              final int _tmpWidgetId;
              _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
              final LocationKey _tmpLocationKey;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfLocationKey);
              _tmpLocationKey = __locationKeyTypeConverter.toLocationKey(_tmp);
              final Instant _tmpLastUpdate;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
              _tmpLastUpdate = __instantConverter.toInstant(_tmp_1);
              final String _tmpBackground;
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
              final String _tmpForeground;
              _tmpForeground = _cursor.getString(_cursorIndexOfForeground);
              _tmpWidget = new WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground);
              final de.elletec.wetter.data.db.room.VacationWidgetRoom _tmpVacationWidget;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfWidgetId);
              _tmpVacationWidget = _collectionVacation.get(_tmpKey_1);
              _result = new WidgetRoomWithVacation(_tmpWidget, _tmpVacationWidget);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement stays bound because the Flow
            // re-executes it on every change.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the shared statement once the callable itself is garbage collected, as it can't
      // be released after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of one vacation row, with no transaction of its own.
  @Override
  @Nullable
  protected VacationWidgetRoom getVacationWidget(final int widgetId) {
    final String _sql = "SELECT * FROM VacationWidgetRoom WHERE widgetId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // Room rejects this blocking call when a suspending transaction is active and the current
    // thread does not hold it.
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and without asking Room to copy the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfWidgetName = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetName");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final VacationWidgetRoom _result;
      // A missing row gives null; only the first row is read, as widgetId selects at most one
      // stored row per key.
      if (_cursor.moveToFirst()) {
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        final String _tmpWidgetName;
        _tmpWidgetName = _cursor.getString(_cursorIndexOfWidgetName);
        final LocalDate _tmpStart;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStart);
        _tmpStart = __localDateTypeConverter.toLocalDate(_tmp);
        final VacationType _tmpType;
        // Parses the stored name back through the exact-match switch, so any text outside the
        // twelve names throws.
        _tmpType = __VacationType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result = new VacationWidgetRoom(_tmpWidgetId,_tmpWidgetName,_tmpStart,_tmpType,_tmpDisplayName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this DAO creates its converters itself rather than needing them
  // supplied.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each VacationType constant to text equal to its name; a constant not listed here throws
  // IllegalArgumentException rather than being written.
  private String __VacationType_enumToString(@NonNull final VacationType _value) {
    switch (_value) {
      case WEDDING: return "WEDDING";
      case BIRTHDAY: return "BIRTHDAY";
      case BEACH: return "BEACH";
      case HIKING: return "HIKING";
      case SKI: return "SKI";
      case SIGHTSEEING: return "SIGHTSEEING";
      case CAMPING: return "CAMPING";
      case PARTY: return "PARTY";
      case ACTIVE: return "ACTIVE";
      case HOME: return "HOME";
      case FAMILY: return "FAMILY";
      case WELLNESS: return "WELLNESS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive, so "beach" or an empty string throws
  // IllegalArgumentException, failing the whole read.
  private VacationType __VacationType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "WEDDING": return VacationType.WEDDING;
      case "BIRTHDAY": return VacationType.BIRTHDAY;
      case "BEACH": return VacationType.BEACH;
      case "HIKING": return VacationType.HIKING;
      case "SKI": return VacationType.SKI;
      case "SIGHTSEEING": return VacationType.SIGHTSEEING;
      case "CAMPING": return VacationType.CAMPING;
      case "PARTY": return VacationType.PARTY;
      case "ACTIVE": return VacationType.ACTIVE;
      case "HOME": return VacationType.HOME;
      case "FAMILY": return VacationType.FAMILY;
      case "WELLNESS": return VacationType.WELLNESS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills the given map in place: its keys are the widget ids to look up, and each found vacation
  // row replaces that key's null value.
  private void __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataDbRoomVacationWidgetRoom(
      @NonNull final LongSparseArray<de.elletec.wetter.data.db.room.VacationWidgetRoom> _map) {
    // An empty key set needs no query, and its values stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks no larger than the bind limit and calls this method on each;
      // with Room's limit of 999, 2000 keys become chunks of 999, 999 and 2.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipVacationWidgetRoomAsdeRtlWetterDataDbRoomVacationWidgetRoom(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `widgetId`,`widgetName`,`start`,`type`,`displayName` FROM `VacationWidgetRoom` WHERE `widgetId` IN (");
    final int _inputSize = _map.size();
    // Appends one "?" per key, separated by commas; three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the sparse array's index order, matching the placeholders from index 1
    // upward.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "widgetId");
      // If the widgetId column is absent, no rows can be matched, and every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the explicit column order in the SELECT built above, not a
      // lookup by name.
      final int _cursorIndexOfWidgetId = 0;
      final int _cursorIndexOfWidgetName = 1;
      final int _cursorIndexOfStart = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfDisplayName = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose id was requested are stored; any other row is skipped.
        if (_map.containsKey(_tmpKey)) {
          final de.elletec.wetter.data.db.room.VacationWidgetRoom _item_1;
          final int _tmpWidgetId;
          _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
          final String _tmpWidgetName;
          _tmpWidgetName = _cursor.getString(_cursorIndexOfWidgetName);
          final LocalDate _tmpStart;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStart);
          _tmpStart = __localDateTypeConverter.toLocalDate(_tmp);
          final VacationType _tmpType;
          _tmpType = __VacationType_stringToEnum(_cursor.getString(_cursorIndexOfType));
          final String _tmpDisplayName;
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          _item_1 = new de.elletec.wetter.data.db.room.VacationWidgetRoom(_tmpWidgetId,_tmpWidgetName,_tmpStart,_tmpType,_tmpDisplayName);
          // Replaces the null placeholder for this key; keys with no row in VacationWidgetRoom
          // keep null.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when mapping a row throws, for example on an unknown vacation
      // type.
      _cursor.close();
    }
  }
}

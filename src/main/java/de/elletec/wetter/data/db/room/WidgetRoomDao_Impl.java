/*
 * Stores home-screen widget rows (widget id, location key, last-update instant, background and
 * foreground strings) in a SQLite table through Room and reads them back, either alone or paired
 * with their matching LocationRoom row. Writes (insert, update, upsert, last-update stamp, delete)
 * run inside a database transaction on Room's coroutine executor and deliver their result through
 * a Continuation. Reads either suspend, return a Flow that re-queries whenever the WidgetRoom
 * table changes, or block the caller. The three converter fields are shared by every statement and
 * turn LocationKey into a string, Instant into a long, and a stored string back into a ZoneId.
 * getWidgetWithLocation first collects the location keys of the widget rows into a map, then fills
 * that map with a single IN query before pairing each widget with its location.
 */
package de.elletec.wetter.data.db.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetRoomDao_Impl extends WidgetRoomDao {
  // Every adapter, shared statement, query and transaction in this class runs against this one
  // database.
  private final RoomDatabase __db;

  // The SQL uses INSERT OR IGNORE, so a row that hits a constraint conflict is skipped rather than
  // replaced, and insertAndReturnId then reports -1 instead of a row id.
  private final EntityInsertionAdapter<WidgetRoom> __insertionAdapterOfWidgetRoom;

  // The SQL uses UPDATE OR ABORT keyed on widgetId. An id with no matching row changes nothing,
  // and a constraint violation aborts the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<WidgetRoom> __updateAdapterOfWidgetRoom;

  // This shared statement is acquired and released around each call so that one compiled statement
  // can be reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetLastUpdated;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWidget;

  private final LocationKeyTypeConverter __locationKeyTypeConverter = new LocationKeyTypeConverter();

  private final InstantConverter __instantConverter = new InstantConverter();

  private final ZoneIdTypeConverter __zoneIdTypeConverter = new ZoneIdTypeConverter();

  // The adapters and statements built here only supply SQL and binding rules; values are bound
  // separately on each call.
  public WidgetRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetRoom = new EntityInsertionAdapter<WidgetRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indices used in bind below, so the two must change
        // together.
        return "INSERT OR IGNORE INTO `WidgetRoom` (`widgetId`,`locationKey`,`last_update`,`background`,`foreground`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WidgetRoom entity) {
        statement.bindLong(1, entity.getWidgetId());
        // The location key is stored in its converted string form and lastUpdate as the long
        // produced by InstantConverter; the read paths reverse both conversions.
        statement.bindString(2, __locationKeyTypeConverter.fromLocationKey(entity.getLocationKey()));
        statement.bindLong(3, __instantConverter.fromInstant(entity.getLastUpdate()));
        statement.bindString(4, entity.getBackground());
        statement.bindString(5, entity.getForeground());
      }
    };
    this.__updateAdapterOfWidgetRoom = new EntityDeletionOrUpdateAdapter<WidgetRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause takes a sixth parameter. Because it is bound to the same id as the
        // first, widgetId is rewritten to its own value.
        return "UPDATE OR ABORT `WidgetRoom` SET `widgetId` = ?,`locationKey` = ?,`last_update` = ?,`background` = ?,`foreground` = ? WHERE `widgetId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WidgetRoom entity) {
        statement.bindLong(1, entity.getWidgetId());
        statement.bindString(2, __locationKeyTypeConverter.fromLocationKey(entity.getLocationKey()));
        statement.bindLong(3, __instantConverter.fromInstant(entity.getLastUpdate()));
        statement.bindString(4, entity.getBackground());
        statement.bindString(5, entity.getForeground());
        // This binds the WHERE parameter that selects the row being updated.
        statement.bindLong(6, entity.getWidgetId());
      }
    };
    this.__preparedStmtOfUpdateWidgetLastUpdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This statement has no conflict clause and touches only last_update, leaving every other
        // column as it was.
        final String _query = "UPDATE WidgetRoom SET last_update=? WHERE widgetId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWidget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If no row has this id, the delete has no effect.
        final String _query = "DELETE FROM WidgetRoom WHERE widgetId = ? ";
        return _query;
      }
    };
  }

  // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row. The true flag passed to
  // execute marks the work as a write, and it runs inside an explicit transaction.
  @Override
  protected Object insertWidgetInternal(final WidgetRoom widget,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWidgetRoom.insertAndReturnId(widget);
          // setTransactionSuccessful must run before endTransaction for the insert to commit. If
          // the insert throws, the finally block ends the transaction without the flag and the
          // insert is rolled back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes every column of the given widget over the row with the same widgetId, inside a
  // transaction that rolls back if handle throws.
  @Override
  protected Object updateWidgetInternal(final WidgetRoom widget,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWidgetRoom.handle(widget);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertWidget(final int widgetId, final LocationKey locationKey,
      final String background, final String foreground, final Continuation<? super Unit> $completion) {
    // Runs the parent class's upsertWidget inside one Room transaction, so every statement it
    // issues commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WidgetRoomDao_Impl.super.upsertWidget(widgetId, locationKey, background, foreground, __cont), $completion);
  }

  // Stamps one widget's last_update without reading or rewriting its other columns.
  @Override
  public Object updateWidgetLastUpdated(final int widgetId, final Instant timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Values are bound before the try block. The outer finally releases the shared statement
        // even when the transaction fails, so later callers can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWidgetLastUpdated.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, __instantConverter.fromInstant(timestamp));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, widgetId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateWidgetLastUpdated.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWidget(final int widgetId, final Continuation<? super Unit> $completion) {
    // The delete runs in its own transaction on Room's write executor, and the shared statement is
    // released in the outer finally block whatever happens.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWidget.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, widgetId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWidget.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns null when no row has this id. The transaction makes the widget query and the location
  // query see the same data, and the cancellation signal lets coroutine cancellation abort the
  // running query.
  @Override
  public Object getWidgetWithLocation(final int widgetId,
      final Continuation<? super WidgetRoomWithLocation> $completion) {
    final String _sql = "SELECT * FROM WidgetRoom WHERE widgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WidgetRoomWithLocation>() {
      @Override
      public WidgetRoomWithLocation call() throws Exception {
        __db.beginTransaction();
        try {
          final WidgetRoomWithLocation _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "locationKey");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
            // The keys are the widget rows' location-key strings, and every value starts as null.
            // Putting a duplicate key leaves a single entry, so each location is fetched once.
            final ArrayMap<String, LocationRoom> _collectionLocation = new ArrayMap<String, LocationRoom>();
            // This first pass only gathers keys. The widget objects are built after the locations
            // are loaded.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfLocationKey);
              _collectionLocation.put(_tmpKey, null);
            }
            // This rewinds the cursor after the key pass, so the following moveToFirst reads row
            // one again.
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocationRoom(_collectionLocation);
            // Only the first matching row becomes the result; any further rows contribute keys to
            // the map but are otherwise ignored.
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
              final LocationRoom _tmpLocationRoom;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfLocationKey);
              // This is null when LocationRoom has no row for the key, because the fetch leaves
              // such map values untouched.
              _tmpLocationRoom = _collectionLocation.get(_tmpKey_1);
              _result = new WidgetRoomWithLocation(_tmpWidget,_tmpLocationRoom);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads one widget synchronously and returns null when no row matches.
  // assertNotSuspendingTransaction fails fast when the caller's coroutine context belongs to a
  // suspending transaction that the current thread does not hold.
  @Override
  protected WidgetRoom getWidget(final int widgetId) {
    final String _sql = "SELECT * FROM WidgetRoom WHERE widgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "locationKey");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
      final WidgetRoom _result;
      if (_cursor.moveToFirst()) {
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
        _result = new WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<WidgetRoom> getWidgetFlow(final int widgetId) {
    final String _sql = "SELECT * FROM WidgetRoom WHERE widgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // Room watches the WidgetRoom table and runs call again after each change, so the Flow emits
    // the current row, or null once the row is gone.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"WidgetRoom"}, new Callable<WidgetRoom>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public WidgetRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "locationKey");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
          final WidgetRoom _result;
          if (_cursor.moveToFirst()) {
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
            _result = new WidgetRoom(_tmpWidgetId,_tmpLocationKey,_tmpLastUpdate,_tmpBackground,_tmpForeground);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Replaces the null values in _map with LocationRoom objects whose key matches the map key. Keys
  // with no row keep their null value, and an empty map returns at once without querying.
  private void __fetchRelationshiplocationRoom(
      @NonNull final ArrayMap<String, LocationRoom> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches within the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursiveFetchArrayMap splits the keys into chunks under the limit, fills each chunk
      // through a recursive call to this method, and copies the results back into _map.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiplocationRoom(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per key. For example, three keys produce "IN (?,?,?)" and
    // three string bindings.
    _stringBuilder.append("SELECT `key`,`geoHash`,`displayName`,`displayNameExtra`,`latitude`,`longitude`,`currentTemperature`,`currentConditionIcon`,`order`,`timeZone`,`sunElevation`,`lastGpsUpdate` FROM `LocationRoom` WHERE `key` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list has parameters, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is missing from the result, the method returns and every map value stays
      // null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "key");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the SELECT above. Reordering or adding
      // columns there requires updating these indices.
      final int _cursorIndexOfKey = 0;
      final int _cursorIndexOfGeoHash = 1;
      final int _cursorIndexOfDisplayName = 2;
      final int _cursorIndexOfDisplayNameExtra = 3;
      final int _cursorIndexOfLatitude = 4;
      final int _cursorIndexOfLongitude = 5;
      final int _cursorIndexOfCurrentTemperature = 6;
      final int _cursorIndexOfCurrentConditionIcon = 7;
      final int _cursorIndexOfOrder = 8;
      final int _cursorIndexOfTimeZone = 9;
      final int _cursorIndexOfSunElevation = 10;
      final int _cursorIndexOfLastGpsUpdate = 11;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // The query already filters to the requested keys; this check also stops rows that match
        // no key from being added to the map.
        if (_map.containsKey(_tmpKey)) {
          final LocationRoom _item_1;
          final LocationKey _tmpKey_1;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfKey);
          _tmpKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp);
          final String _tmpGeoHash;
          _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
          final String _tmpDisplayName;
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          final String _tmpDisplayNameExtra;
          _tmpDisplayNameExtra = _cursor.getString(_cursorIndexOfDisplayNameExtra);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpCurrentTemperature;
          _tmpCurrentTemperature = _cursor.getString(_cursorIndexOfCurrentTemperature);
          final String _tmpCurrentConditionIcon;
          _tmpCurrentConditionIcon = _cursor.getString(_cursorIndexOfCurrentConditionIcon);
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final ZoneId _tmpTimeZone;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTimeZone);
          _tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp_1);
          final double _tmpSunElevation;
          _tmpSunElevation = _cursor.getDouble(_cursorIndexOfSunElevation);
          final Instant _tmpLastGpsUpdate;
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastGpsUpdate);
          _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_2);
          _item_1 = new LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
          // This replaces the null placeholder for the key. If a key somehow matched two rows, the
          // later row would overwrite the earlier one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // The list is empty, so no converter has to be supplied from outside; this class creates its
  // three converters itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

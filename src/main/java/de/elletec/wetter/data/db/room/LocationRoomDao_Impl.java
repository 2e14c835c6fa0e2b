/*
 * Stores and reads location rows in the SQLite table LocationRoom through Room, mapping its twelve
 * columns to and from LocationRoom objects. Writes use either the insertion and update adapters or
 * one of four shared prepared statements, all built once in the constructor. Every suspending
 * write and read is handed to CoroutinesRoom.execute, and each write is wrapped in an explicit
 * begin/commit/end transaction. The three converter fields are the shared state that turns key,
 * timeZone and lastGpsUpdate into column values when binding and back into objects when reading.
 * upsertLocationRoom runs the superclass logic inside one withTransaction block, and
 * getFirstFixedLocationWithGeoHash is the one blocking read, which runs on the caller's thread.
 */
package de.elletec.wetter.data.db.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class LocationRoomDao_Impl extends LocationRoomDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against; the adapters
   * and shared statements are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Inserts a whole LocationRoom row. Because the SQL is INSERT OR IGNORE, a row whose key already
   * exists is left untouched rather than replaced.
   */
  private final EntityInsertionAdapter<LocationRoom> __insertionAdapterOfLocationRoom;

  /**
   * Rewrites every column of the row whose key matches the entity's key.
   */
  private final EntityDeletionOrUpdateAdapter<LocationRoom> __updateAdapterOfLocationRoom;

  /**
   * Shared prepared statements are acquired before use and released afterwards, so one compiled
   * statement can be reused across calls instead of being rebuilt each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationRoom;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderFor;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocationHeader;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentLocationLocation;

  /**
   * Turns a LocationKey into the string stored in the key column and back again; used both when
   * binding parameters and when reading cursors.
   */
  private final LocationKeyTypeConverter __locationKeyTypeConverter = new LocationKeyTypeConverter();

  /**
   * Turns a ZoneId into the string stored in timeZone and back again.
   */
  private final ZoneIdTypeConverter __zoneIdTypeConverter = new ZoneIdTypeConverter();

  /**
   * Turns an Instant into the long stored in lastGpsUpdate and back again.
   */
  private final InstantConverter __instantConverter = new InstantConverter();

  /**
   * Builds the adapters and shared statements once, so later calls only bind parameters and
   * execute.
   */
  public LocationRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationRoom = new EntityInsertionAdapter<LocationRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder order here fixes the bind indices below: key is 1, order is 9 and
        // lastGpsUpdate is 12. Adding a column means updating both this list and bind together.
        return "INSERT OR IGNORE INTO `LocationRoom` (`key`,`geoHash`,`displayName`,`displayNameExtra`,`latitude`,`longitude`,`currentTemperature`,`currentConditionIcon`,`order`,`timeZone`,`sunElevation`,`lastGpsUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all twelve columns of the entity in the same order as the INSERT column list,
      // converting key, time zone and instant through the converter fields.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocationRoom entity) {
        statement.bindString(1, __locationKeyTypeConverter.fromLocationKey(entity.getKey()));
        statement.bindString(2, entity.getGeoHash());
        statement.bindString(3, entity.getDisplayName());
        statement.bindString(4, entity.getDisplayNameExtra());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindString(7, entity.getCurrentTemperature());
        statement.bindString(8, entity.getCurrentConditionIcon());
        // order is an int on the entity, widened to a long for SQLite.
        statement.bindLong(9, entity.getOrder());
        statement.bindString(10, __zoneIdTypeConverter.fromZoneId(entity.getTimeZone()));
        statement.bindDouble(11, entity.getSunElevation());
        statement.bindLong(12, __instantConverter.fromInstant(entity.getLastGpsUpdate()));
      }
    };
    this.__updateAdapterOfLocationRoom = new EntityDeletionOrUpdateAdapter<LocationRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The thirteenth placeholder is the WHERE key. UPDATE OR ABORT stops the statement on a
        // constraint conflict, so that statement makes no change.
        return "UPDATE OR ABORT `LocationRoom` SET `key` = ?,`geoHash` = ?,`displayName` = ?,`displayNameExtra` = ?,`latitude` = ?,`longitude` = ?,`currentTemperature` = ?,`currentConditionIcon` = ?,`order` = ?,`timeZone` = ?,`sunElevation` = ?,`lastGpsUpdate` = ? WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocationRoom entity) {
        statement.bindString(1, __locationKeyTypeConverter.fromLocationKey(entity.getKey()));
        statement.bindString(2, entity.getGeoHash());
        statement.bindString(3, entity.getDisplayName());
        statement.bindString(4, entity.getDisplayNameExtra());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindString(7, entity.getCurrentTemperature());
        statement.bindString(8, entity.getCurrentConditionIcon());
        statement.bindLong(9, entity.getOrder());
        statement.bindString(10, __zoneIdTypeConverter.fromZoneId(entity.getTimeZone()));
        statement.bindDouble(11, entity.getSunElevation());
        statement.bindLong(12, __instantConverter.fromInstant(entity.getLastGpsUpdate()));
        // Index 13 is bound to the same key as index 1, so the key column is set to its own value.
        // This update therefore cannot move a row to a different key, and if no row has that key
        // nothing changes.
        statement.bindString(13, __locationKeyTypeConverter.fromLocationKey(entity.getKey()));
      }
    };
    this.__preparedStmtOfDeleteLocationRoom = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes at most the one row whose key string matches; an unknown key deletes nothing and
        // raises no error.
        final String _query = "DELETE FROM LocationRoom WHERE `key` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderFor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The order column is quoted with backticks because ORDER is an SQL keyword; unquoted, the
        // statement would not parse.
        final String _query = "UPDATE LocationRoom SET `order`=? WHERE `key` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocationHeader = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by geoHash, not by key, so every row sharing that geoHash gets the same
        // temperature, icon and sun elevation. For example, if the current-location row and a
        // saved row hold the same geoHash, both are refreshed by a single call.
        final String _query = "\n"
                + "        UPDATE LocationRoom \n"
                + "        SET \n"
                + "            currentTemperature=?, \n"
                + "            currentConditionIcon=?, \n"
                + "            sunElevation=? \n"
                + "        WHERE geoHash=?\n"
                + "            ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentLocationLocation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the row whose key is the literal '_current' is changed. Its order, temperature,
        // icon and sun elevation stay as they were, and if no such row exists the update affects
        // nothing.
        final String _query = "\n"
                + "        UPDATE LocationRoom \n"
                + "        SET \n"
                + "            geoHash=?, \n"
                + "            displayName=?, \n"
                + "            displayNameExtra=?,\n"
                + "            latitude=?, \n"
                + "            longitude=?, \n"
                + "            timeZone=?, \n"
                + "            lastGpsUpdate=?\n"
                + "        WHERE `key`='_current'\n"
                + "    ";
        return _query;
      }
    };
  }

  /**
   * Suspends until the row is inserted and yields its row id. Because of OR IGNORE, a conflicting
   * key inserts nothing and the returned id then reflects a failed insert rather than an existing
   * row.
   */
  @Override
  protected Object insertLocationRoomInternal(final LocationRoom locationRoom,
      final Continuation<? super Long> $completion) {
    // The true flag tells Room the callable opens its own transaction, so it runs on the
    // database's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLocationRoom.insertAndReturnId(locationRoom);
          // Marking success before endTransaction is what commits. If insertAndReturnId throws,
          // this line is skipped and endTransaction in the finally block rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends until the full-row update by key has run; a key with no row is a silent no-op.
   */
  @Override
  protected Object updateLocationRoomInternal(final LocationRoom locationRoom,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but that count is dropped here, so callers
          // cannot tell whether a row matched.
          __updateAdapterOfLocationRoom.handle(locationRoom);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the superclass upsert inside one suspending transaction, so any reads and writes it makes
   * commit together or, if one throws, roll back together.
   */
  @Override
  public Object upsertLocationRoom(final LocationRoom locationRoom,
      final Continuation<? super Unit> $completion) {
    // LocationRoomDao_Impl.super selects the inherited implementation rather than this override;
    // calling upsertLocationRoom plainly here would recurse forever.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocationRoomDao_Impl.super.upsertLocationRoom(locationRoom, __cont), $completion);
  }

  /**
   * Suspends until the row with the given key is removed.
   */
  @Override
  public Object deleteLocationRoom(final LocationKey key,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens. The outer finally
        // returns it to the shared pool even if the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationRoom.acquire();
        _stmt.bindString(1, __locationKeyTypeConverter.fromLocationKey(key));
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
          __preparedStmtOfDeleteLocationRoom.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets the sort position of the row with the given key. Other rows are not renumbered, so two
   * rows can end up with the same order value.
   */
  @Override
  public Object updateOrderFor(final LocationKey key, final int order,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderFor.acquire();
        // Bind indices follow the placeholder order in the SQL: first the new order value, then
        // the key in the WHERE clause.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, order);
        _argIndex = 2;
        _stmt.bindString(_argIndex, __locationKeyTypeConverter.fromLocationKey(key));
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
          __preparedStmtOfUpdateOrderFor.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Updates the weather summary columns of every row with the given geoHash.
   */
  @Override
  public Object updateLocationHeader(final String geoHash, final String currentTemperature,
      final String currentConditionIcon, final double sunElevation,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocationHeader.acquire();
        // Parameters 1 to 3 fill the SET list and parameter 4 is the WHERE geoHash. Swapping them
        // would write the geoHash into a data column.
        int _argIndex = 1;
        _stmt.bindString(_argIndex, currentTemperature);
        _argIndex = 2;
        _stmt.bindString(_argIndex, currentConditionIcon);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, sunElevation);
        _argIndex = 4;
        _stmt.bindString(_argIndex, geoHash);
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
          __preparedStmtOfUpdateLocationHeader.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Replaces the position-derived columns of the '_current' row with a new GPS fix in a single
   * statement.
   */
  @Override
  public Object updateCurrentLocationLocation(final String geoHash, final String displayName,
      final String displayNameExtra, final double latitude, final double longitude,
      final ZoneId timeZone, final Instant lastGpsUpdate,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentLocationLocation.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, geoHash);
        _argIndex = 2;
        _stmt.bindString(_argIndex, displayName);
        _argIndex = 3;
        _stmt.bindString(_argIndex, displayNameExtra);
        _argIndex = 4;
        _stmt.bindDouble(_argIndex, latitude);
        _argIndex = 5;
        _stmt.bindDouble(_argIndex, longitude);
        _argIndex = 6;
        // The time zone and instant go through the same converters that readers use, so the stored
        // text and long values decode back to the same ZoneId and Instant.
        _stmt.bindString(_argIndex, __zoneIdTypeConverter.fromZoneId(timeZone));
        _argIndex = 7;
        _stmt.bindLong(_argIndex, __instantConverter.fromInstant(lastGpsUpdate));
        try {
          __db.beginTransaction();
          try {
            // The row count returned here is dropped; the call behaves the same whether or not a
            // '_current' row exists.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateCurrentLocationLocation.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns every row as a list sorted by ascending order. An empty table yields an
   * empty list, never null.
   */
  @Override
  public Object getAllLocations(final Continuation<? super List<LocationRoom>> $completion) {
    // Rows with equal order values come back in an order SQLite does not define, so callers should
    // not rely on how ties are arranged.
    final String _sql = "SELECT * FROM LocationRoom ORDER BY `order` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal ties the query to the coroutine, so cancelling the caller can abort
    // the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocationRoom>>() {
      @Override
      @NonNull
      public List<LocationRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, and the lookup throws if
          // a column is missing. This keeps SELECT * working whatever order the table's columns
          // have.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
          final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
          final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
          // The list is presized to the cursor's row count, so adding rows in the loop does not
          // grow it.
          final List<LocationRoom> _result = new ArrayList<LocationRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationRoom _item;
            final LocationKey _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            // The stored key string is turned back into a LocationKey by the same converter used
            // when binding. A string it cannot map fails here and aborts the whole read.
            _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp);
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
            // lastGpsUpdate is read as a raw long and converted, mirroring the bindLong used on
            // writes.
            _tmp_2 = _cursor.getLong(_cursorIndexOfLastGpsUpdate);
            _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_2);
            // Constructor arguments are passed in column order; changing the LocationRoom
            // constructor means updating all four read paths in this class.
            _item = new LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally frees both whether the loop
          // finishes or throws. The query is released because it is used for this single call
          // only.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a cold Flow that runs the ordered query when collected and runs it again after each
   * change Room records for the LocationRoom table, emitting a fresh list every time.
   */
  @Override
  public Flow<List<LocationRoom>> getAllLocationsFlow() {
    final String _sql = "SELECT * FROM LocationRoom ORDER BY `order` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what Room watches. Writes through this class to LocationRoom cause a
    // re-emission, while changes to other tables do not.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"LocationRoom"}, new Callable<List<LocationRoom>>() {
      @Override
      @NonNull
      public List<LocationRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
          final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
          final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
          final List<LocationRoom> _result = new ArrayList<LocationRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationRoom _item;
            final LocationKey _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp);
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
            _item = new LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object stays acquired because the
          // same statement is reused each time the table changes.
          _cursor.close();
        }
      }

      // The shared query is released only when this callable object is finalized, once the Flow no
      // longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspends and returns the row for the given key, or null if none exists.
   */
  @Override
  public Object getLocationRoom(final LocationKey key,
      final Continuation<? super LocationRoom> $completion) {
    // LIMIT 1 makes at most one row come back; since the update adapter matches on key as well,
    // key is treated as identifying a single row.
    final String _sql = "SELECT * FROM LocationRoom WHERE `key` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound on the calling thread before the work is handed to Room's executor, so the
    // converter runs before the query is queued.
    _statement.bindString(_argIndex, __locationKeyTypeConverter.fromLocationKey(key));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocationRoom>() {
      @Override
      @Nullable
      public LocationRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
          final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
          final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
          final LocationRoom _result;
          // moveToFirst is false on an empty result, which is the only way this method returns
          // null.
          if (_cursor.moveToFirst()) {
            final LocationKey _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp);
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
            _result = new LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Blocking lookup: returns the saved, non-current row with this geoHash that has the smallest
   * order, or null. For example, saved rows with order 3 and 1 and the same geoHash give the row
   * with order 1, while the '_current' row is never returned even if it matches.
   */
  @Override
  public LocationRoom getFirstFixedLocationWithGeoHash(final String geoHash) {
    final String _sql = "SELECT * FROM LocationRoom WHERE `key` != '_current' AND `geoHash` = ? ORDER BY `order` ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, geoHash);
    // Room throws here if the calling thread is inside a suspending transaction, such as the one
    // withTransaction opens. A blocking query in that context could otherwise wait on its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the caller's thread with no executor and no cancellation signal,
    // so calling it from the main thread blocks that thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
      final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
      final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
      final LocationRoom _result;
      // If nothing matches, or every match is the '_current' row, the cursor is empty and the
      // result is null.
      if (_cursor.moveToFirst()) {
        final LocationKey _tmpKey;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfKey);
        _tmpKey = __locationKeyTypeConverter.toLocationKey(_tmp);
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
        _result = new LocationRoom(_tmpKey,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after use because this method owns it for one call only.
      _statement.release();
    }
  }

  /**
   * Reports which converter classes the database must supply to this class. The list is empty
   * because all three converters used here are created directly as fields.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

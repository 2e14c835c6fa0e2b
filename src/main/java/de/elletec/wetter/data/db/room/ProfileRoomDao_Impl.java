/*
 * Stores weather profiles and the ordered locations attached to each one in SQLite through Room,
 * and reads them back. ProfileRoom holds a profile type name and an order. ProfileLocationCrossRef
 * links a profile type to a location key with a position within that type, and the map reads join
 * both tables to LocationRoom. Every write runs one statement inside its own transaction on Room's
 * coroutine executor, reusing SQL prepared once in the constructor. The map reads fill a
 * LinkedHashMap from each profile to its location list in SQL sort order. ProfileType values cross
 * the database boundary as their constant names through two private switch helpers, and location
 * keys, time zones and instants pass through the three converter fields.
 */
package de.elletec.wetter.data.db.room;

import de.elletec.wetter.data.local.room.dao.ProfileRoomDao;
import de.elletec.wetter.data.local.room.entity.ProfileRoom;
import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.elletec.wetter.presentation.profile.ProfileType;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked and deprecation warnings are suppressed for the whole class, so new uses of deprecated
 * Room APIs added here will not raise warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileRoomDao_Impl implements ProfileRoomDao {
  // Every method runs against this database, both for the transactions begun here and for the
  // executors that CoroutinesRoom dispatches onto.
  private final RoomDatabase __db;

  // Writes whole ProfileRoom rows; it is built once in the constructor so its INSERT is reused
  // across calls.
  private final EntityInsertionAdapter<ProfileRoom> __insertionAdapterOfProfileRoom;

  // Converts a LocationKey to the string stored in ProfileLocationCrossRef.locationKey and
  // LocationRoom.key, and back again when rows are read.
  private final LocationKeyTypeConverter __locationKeyTypeConverter = new LocationKeyTypeConverter();

  // Rebuilds each location's ZoneId from its stored timeZone string.
  private final ZoneIdTypeConverter __zoneIdTypeConverter = new ZoneIdTypeConverter();

  // Rebuilds lastGpsUpdate as an Instant from the long value read from the cursor.
  private final InstantConverter __instantConverter = new InstantConverter();

  // Each of the four SharedSQLiteStatement fields holds one fixed SQL text. acquire hands out a
  // compiled statement for that text and release returns it, so every acquire needs a matching
  // release in a finally block before the next call can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProfiles;

  private final SharedSQLiteStatement __preparedStmtOfInsertProfileLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfilesWithEmptyLocations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationsForProfile;

  // Only supplies the insert adapter and the SQL texts of the four shared statements. No SQL runs
  // until a DAO method is called, and each statement is compiled when it is first acquired.
  public ProfileRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the INSERT text and the way a ProfileRoom fills its two placeholders;
    // insert binds the values and runs the statement once per entity.
    this.__insertionAdapterOfProfileRoom = new EntityInsertionAdapter<ProfileRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes any constraint conflict throw and undo this statement rather than replace
        // or skip the existing row. insertProfile then ends its transaction without marking it
        // successful.
        return "INSERT OR ABORT INTO `ProfileRoom` (`type`,`order`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileRoom entity) {
        // Placeholder 1 receives the type as its constant name, so ProfileType.BBQ is stored as
        // "BBQ". A null type fails in the switch helper before anything is written.
        statement.bindString(1, __ProfileType_enumToString(entity.getType()));
        // Placeholder 2 receives the profile's position, which the list queries use to sort
        // profiles in ascending order.
        statement.bindLong(2, entity.getOrder());
      }
    };
    this.__preparedStmtOfDeleteProfiles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, this deletes every row of ProfileRoom in one statement.
        final String _query = "DELETE FROM ProfileRoom";
        return _query;
      }
    };
    this.__preparedStmtOfInsertProfileLocation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No column list is given, so the three values fill the table's columns in their declared
        // order. insertProfileLocation binds key, type and position in that sequence. If the
        // table's columns were reordered, values would land in the wrong columns.
        final String _query = "INSERT INTO ProfileLocationCrossRef VALUES (?, ?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProfilesWithEmptyLocations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes each profile whose type has no row in ProfileLocationCrossRef. For example,
        // after deleteLocationsForProfile(SNOW) removes SNOW's last links, this statement also
        // drops the SNOW profile, while every profile that still has at least one link stays.
        final String _query = "DELETE FROM ProfileRoom WHERE NOT EXISTS (SELECT 1 FROM ProfileLocationCrossRef WHERE ProfileRoom.type = ProfileLocationCrossRef.type)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLocationsForProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Drops all location links of the type bound at placeholder 1. The profile row itself and
        // the LocationRoom rows stay in place.
        final String _query = "DELETE FROM ProfileLocationCrossRef WHERE type=?";
        return _query;
      }
    };
  }

  // Returns in the Kotlin suspend-function style: either Unit once the row is written or the
  // suspension marker, with the outcome later delivered through $completion.
  @Override
  public Object insertProfile(final ProfileRoom profile, final Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom run the callable on the database's transaction executor,
    // so the writes in these methods are serialized there.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached. An exception from
        // insert skips that call, so endTransaction in finally rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProfileRoom.insert(profile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProfiles(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts and returned in the outer
        // finally, so it is released even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfiles.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded. Deleting from an empty table is not an error
            // and still yields Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProfiles.release(_stmt);
        }
      }
    }, $completion);
  }

  // order becomes the link's position within its profile. The read queries sort each profile's
  // locations by this value in ascending order, so two links with the same order come back in no
  // defined relative order.
  @Override
  public Object insertProfileLocation(final ProfileType type, final LocationKey locationKey,
      final int order, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertProfileLocation.acquire();
        int _argIndex = 1;
        // The key is converted and bound inside the callable on the database thread, so each call
        // binds its own values even though the statement object is reused.
        final String _tmp = __locationKeyTypeConverter.fromLocationKey(locationKey);
        _stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, __ProfileType_enumToString(type));
        _argIndex = 3;
        _stmt.bindLong(_argIndex, order);
        try {
          __db.beginTransaction();
          try {
            // The new rowid returned by executeInsert is dropped. A constraint violation on the
            // cross-reference table throws, and endTransaction then rolls back.
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfInsertProfileLocation.release(_stmt);
        }
      }
    }, $completion);
  }

  // Follows the same acquire, transaction and release sequence as deleteProfiles; only the
  // subquery in its statement differs.
  @Override
  public Object deleteProfilesWithEmptyLocations(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfilesWithEmptyLocations.acquire();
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
          __preparedStmtOfDeleteProfilesWithEmptyLocations.release(_stmt);
        }
      }
    }, $completion);
  }

  // Unlinks every location from one profile type. Calling deleteProfilesWithEmptyLocations
  // afterwards removes the now-empty profile as well.
  @Override
  public Object deleteLocationsForProfile(final ProfileType type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationsForProfile.acquire();
        int _argIndex = 1;
        // Matching is by the stored enum name, so only links stored as exactly that string, such
        // as "POLLEN_ASH", are deleted.
        _stmt.bindString(_argIndex, __ProfileType_enumToString(type));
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
          __preparedStmtOfDeleteLocationsForProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Loads one profile type with its locations as a map. The map holds one entry per distinct type
  // and order pair found, with an empty list when the profile has no usable links. It has no
  // entries when no ProfileRoom row has this type.
  @Override
  public Object getProfileWithLocationsByType(final ProfileType type,
      final Continuation<? super Map<ProfileRoomAliased, ? extends List<LocationRoom>>> $completion) {
    // Both profile columns are aliased because LocationRoom.* brings its own order column; without
    // the aliases the cursor would hold two columns named order. LEFT JOIN keeps a profile that
    // has no links, which yields one row whose LocationRoom columns are all NULL.
    final String _sql = "\n"
            + "        SELECT ProfileRoom.type as profile_type, ProfileRoom.`order` as profile_order, LocationRoom.* \n"
            + "            FROM ProfileRoom\n"
            + "            LEFT JOIN ProfileLocationCrossRef on ProfileLocationCrossRef.type = ProfileRoom.type\n"
            + "            LEFT JOIN LocationRoom on ProfileLocationCrossRef.locationKey = LocationRoom.`key` \n"
            + "            WHERE ProfileRoom.type = ?\n"
            + "            ORDER BY ProfileLocationCrossRef.orderForType ASC\n"
            + "    ";
    // acquire takes the SQL and its placeholder count, here one for the type. The query object
    // comes from a shared pool and must be released, which happens in the callable's inner
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __ProfileType_enumToString(type));
    // The signal is created before execution and passed to CoroutinesRoom.execute together with
    // the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing true runs the read on the transaction executor, matching the explicit transaction
    // inside the callable, so all joined rows come from one consistent view of the three tables.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<ProfileRoomAliased, List<LocationRoom>>>() {
      @Override
      @NonNull
      public Map<ProfileRoomAliased, List<LocationRoom>> call() throws Exception {
        // The transaction is committed only after the whole map is built. An exception while
        // reading skips setTransactionSuccessful, and the outer finally ends the transaction
        // without a commit.
        __db.beginTransaction();
        try {
          // Passing false means the cursor is read directly rather than copied into memory first;
          // it is closed in the inner finally.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException, so renaming a LocationRoom column breaks this query
            // at run time instead of returning partial data.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_order");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
            final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
            // This is LocationRoom's own order column, distinct from the aliased profile_order
            // that goes into the map key.
            final int _cursorIndexOfOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
            final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
            // LinkedHashMap keeps keys in the order they are first seen, which is the ORDER BY
            // order, so callers iterating the map get profiles and their locations in stored
            // sequence.
            final Map<ProfileRoomAliased, List<LocationRoom>> _result = new LinkedHashMap<ProfileRoomAliased, List<LocationRoom>>();
            // Rows for the same profile repeat its type and order, one row per linked location, so
            // later rows append to the list already stored under that key.
            while (_cursor.moveToNext()) {
              final ProfileType _tmpType;
              // A stored type string not covered by the helper's switch throws
              // IllegalArgumentException and aborts the whole read, not just this row.
              _tmpType = __ProfileType_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              // The key is rebuilt for every row. Rows share one list only if ProfileRoomAliased
              // instances with equal type and order compare as equal map keys.
              final ProfileRoomAliased _tmpKey = new ProfileRoomAliased(_tmpType,_tmpOrder);
              List<LocationRoom> _tmpValue = _result.get(_tmpKey);
              if (_tmpValue == null) {
                _tmpValue = new ArrayList<LocationRoom>();
                _result.put(_tmpKey, _tmpValue);
              }
              final LocationRoom _item_1;
              final boolean _tmp;
              // A row counts as having no location only when all twelve LocationRoom columns are
              // NULL. That happens when the profile has no link, or when its link points to a key
              // missing from LocationRoom. A location with only some NULL columns is still built.
              _tmp = _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfDisplayNameExtra) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCurrentTemperature) && _cursor.isNull(_cursorIndexOfCurrentConditionIcon) && _cursor.isNull(_cursorIndexOfOrder_1) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfSunElevation) && _cursor.isNull(_cursorIndexOfLastGpsUpdate);
              if (!_tmp) {
                final LocationKey _tmpKey_1;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKey);
                // The stored key is decoded by the same converter field that encoded it in
                // insertProfileLocation, so the two directions must stay in step.
                _tmpKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp_1);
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
                final int _tmpOrder_1;
                _tmpOrder_1 = _cursor.getInt(_cursorIndexOfOrder_1);
                final ZoneId _tmpTimeZone;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfTimeZone);
                // toZoneId receives the raw timeZone string, and any exception it throws
                // propagates and aborts the read.
                _tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp_2);
                final double _tmpSunElevation;
                _tmpSunElevation = _cursor.getDouble(_cursorIndexOfSunElevation);
                final Instant _tmpLastGpsUpdate;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfLastGpsUpdate);
                _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_3);
                _item_1 = new LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder_1,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
              } else  {
                _item_1 = null;
              }
              // A null item only marks a row without a location. Skipping it leaves that profile's
              // list empty instead of holding a null element.
              if (_item_1 != null) {
                _tmpValue.add(_item_1);
              }
            }
            // Committing this read-only transaction changes no data; it only lets endTransaction
            // finish normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The pooled query is released after the cursor closes, because this method uses its
            // statement for one run only, unlike the Flow variant.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads only the cross-reference table, so keys are returned even when no matching LocationRoom
  // or ProfileRoom row exists. The list follows orderForType ascending and is empty when the type
  // has no links.
  @Override
  public Object getLocationKeysByProfileType(final ProfileType type,
      final Continuation<? super List<? extends LocationKey>> $completion) {
    final String _sql = "\n"
            + "        SELECT locationKey\n"
            + "            FROM ProfileLocationCrossRef\n"
            + "            WHERE ProfileLocationCrossRef.type = ?\n"
            + "            ORDER BY ProfileLocationCrossRef.orderForType ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __ProfileType_enumToString(type));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false skips the transaction executor and the explicit transaction; this is one
    // SELECT on a single table.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocationKey>>() {
      @Override
      @NonNull
      public List<LocationKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the number of rows up front, and an empty result gives an
          // empty list.
          final List<LocationKey> _result = new ArrayList<LocationKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationKey _item;
            final String _tmp;
            // Index 0 is used directly because the query selects exactly one column.
            _tmp = _cursor.getString(0);
            _item = __locationKeyTypeConverter.toLocationKey(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query when collected, then runs it again and emits a fresh map
  // whenever Room notices a write to any of the three listed tables.
  @Override
  public Flow<Map<ProfileRoomAliased, List<LocationRoom>>> getProfilesWithLocationsFlow() {
    final String _sql = "\n"
            + "        SELECT ProfileRoom.type as profile_type, ProfileRoom.`order` as profile_order, LocationRoom.* \n"
            + "            FROM ProfileRoom\n"
            + "            LEFT JOIN ProfileLocationCrossRef on ProfileLocationCrossRef.type = ProfileRoom.type\n"
            + "            LEFT JOIN LocationRoom on ProfileLocationCrossRef.locationKey = LocationRoom.`key` \n"
            + "            ORDER BY ProfileRoom.`order` ASC, ProfileLocationCrossRef.orderForType ASC\n"
            + "    ";
    // The query is acquired once per Flow, outside the callable, because the callable runs again
    // after every invalidation and needs the same bound statement each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names must cover every table the SQL reads; writes to a table missing from this
    // array would not trigger a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"ProfileRoom",
        "ProfileLocationCrossRef",
        "LocationRoom"}, new Callable<Map<ProfileRoomAliased, List<LocationRoom>>>() {
      @Override
      @NonNull
      public Map<ProfileRoomAliased, List<LocationRoom>> call() throws Exception {
        // Uses the same row-to-map mapping as getProfileWithLocationsByType, but over all
        // profiles. The cursor is closed after every run, while the statement stays held for the
        // next run.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_order");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
            final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
            final int _cursorIndexOfOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
            final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
            // A new map is built on every run, so each emission is a separate object and earlier
            // emissions are never changed afterwards.
            final Map<ProfileRoomAliased, List<LocationRoom>> _result = new LinkedHashMap<ProfileRoomAliased, List<LocationRoom>>();
            while (_cursor.moveToNext()) {
              final ProfileType _tmpType;
              _tmpType = __ProfileType_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final ProfileRoomAliased _tmpKey = new ProfileRoomAliased(_tmpType,_tmpOrder);
              List<LocationRoom> _tmpValue = _result.get(_tmpKey);
              if (_tmpValue == null) {
                _tmpValue = new ArrayList<LocationRoom>();
                _result.put(_tmpKey, _tmpValue);
              }
              final LocationRoom _item_1;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfDisplayNameExtra) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCurrentTemperature) && _cursor.isNull(_cursorIndexOfCurrentConditionIcon) && _cursor.isNull(_cursorIndexOfOrder_1) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfSunElevation) && _cursor.isNull(_cursorIndexOfLastGpsUpdate);
              if (!_tmp) {
                final LocationKey _tmpKey_1;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKey);
                _tmpKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp_1);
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
                final int _tmpOrder_1;
                _tmpOrder_1 = _cursor.getInt(_cursorIndexOfOrder_1);
                final ZoneId _tmpTimeZone;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfTimeZone);
                _tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp_2);
                final double _tmpSunElevation;
                _tmpSunElevation = _cursor.getDouble(_cursorIndexOfSunElevation);
                final Instant _tmpLastGpsUpdate;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfLastGpsUpdate);
                _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_3);
                _item_1 = new LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder_1,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
              } else  {
                _item_1 = null;
              }
              if (_item_1 != null) {
                _tmpValue.add(_item_1);
              }
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when this callable object is finalized. Releasing it
      // inside call could hand it to another query while later runs of this Flow still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same SQL and mapping as getProfilesWithLocationsFlow, but once; the map's keys follow
  // ascending profile order.
  @Override
  public Object getProfilesWithLocations(
      final Continuation<? super Map<ProfileRoomAliased, ? extends List<LocationRoom>>> $completion) {
    final String _sql = "\n"
            + "        SELECT ProfileRoom.type as profile_type, ProfileRoom.`order` as profile_order, LocationRoom.* \n"
            + "            FROM ProfileRoom\n"
            + "            LEFT JOIN ProfileLocationCrossRef on ProfileLocationCrossRef.type = ProfileRoom.type\n"
            + "            LEFT JOIN LocationRoom on ProfileLocationCrossRef.locationKey = LocationRoom.`key` \n"
            + "            ORDER BY ProfileRoom.`order` ASC, ProfileLocationCrossRef.orderForType ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<ProfileRoomAliased, List<LocationRoom>>>() {
      @Override
      @NonNull
      public Map<ProfileRoomAliased, List<LocationRoom>> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_order");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfDisplayNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameExtra");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTemperature");
            final int _cursorIndexOfCurrentConditionIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "currentConditionIcon");
            final int _cursorIndexOfOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfSunElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "sunElevation");
            final int _cursorIndexOfLastGpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGpsUpdate");
            final Map<ProfileRoomAliased, List<LocationRoom>> _result = new LinkedHashMap<ProfileRoomAliased, List<LocationRoom>>();
            // Example: HIKING at order 0 is linked to locA (orderForType 0) and locB (orderForType
            // 1), and BBQ at order 1 has no links. The rows are HIKING/locA, HIKING/locB and BBQ
            // with all location columns NULL, so the result is {HIKING=[locA, locB], BBQ=[]}.
            while (_cursor.moveToNext()) {
              final ProfileType _tmpType;
              _tmpType = __ProfileType_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final ProfileRoomAliased _tmpKey = new ProfileRoomAliased(_tmpType,_tmpOrder);
              List<LocationRoom> _tmpValue = _result.get(_tmpKey);
              if (_tmpValue == null) {
                _tmpValue = new ArrayList<LocationRoom>();
                _result.put(_tmpKey, _tmpValue);
              }
              final LocationRoom _item_1;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfDisplayNameExtra) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCurrentTemperature) && _cursor.isNull(_cursorIndexOfCurrentConditionIcon) && _cursor.isNull(_cursorIndexOfOrder_1) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfSunElevation) && _cursor.isNull(_cursorIndexOfLastGpsUpdate);
              if (!_tmp) {
                final LocationKey _tmpKey_1;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKey);
                _tmpKey_1 = __locationKeyTypeConverter.toLocationKey(_tmp_1);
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
                final int _tmpOrder_1;
                _tmpOrder_1 = _cursor.getInt(_cursorIndexOfOrder_1);
                final ZoneId _tmpTimeZone;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfTimeZone);
                _tmpTimeZone = __zoneIdTypeConverter.toZoneId(_tmp_2);
                final double _tmpSunElevation;
                _tmpSunElevation = _cursor.getDouble(_cursorIndexOfSunElevation);
                final Instant _tmpLastGpsUpdate;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfLastGpsUpdate);
                _tmpLastGpsUpdate = __instantConverter.toInstant(_tmp_3);
                _item_1 = new LocationRoom(_tmpKey_1,_tmpGeoHash,_tmpDisplayName,_tmpDisplayNameExtra,_tmpLatitude,_tmpLongitude,_tmpCurrentTemperature,_tmpCurrentConditionIcon,_tmpOrder_1,_tmpTimeZone,_tmpSunElevation,_tmpLastGpsUpdate);
              } else  {
                _item_1 = null;
              }
              if (_item_1 != null) {
                _tmpValue.add(_item_1);
              }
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

  // Returns no converters, so none need to be supplied to the database builder; the three
  // converters used here are created in the field initializers.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list comes from Collections.emptyList, so callers cannot add to it.
    return Collections.<Class<?>>emptyList();
  }

  // Stores each ProfileType as its exact constant name. A constant added to ProfileType but not
  // listed here reaches default and throws IllegalArgumentException when a write or query binds
  // it.
  private String __ProfileType_enumToString(@NonNull final ProfileType _value) {
    switch (_value) {
      case MOON_PHASE: return "MOON_PHASE";
      case HIKING: return "HIKING";
      case HIKING_REGION: return "HIKING_REGION";
      case BBQ: return "BBQ";
      case POLLEN_ALL: return "POLLEN_ALL";
      case POLLEN_MAP: return "POLLEN_MAP";
      case SWIMMING: return "SWIMMING";
      case HEALTH: return "HEALTH";
      case GARDEN: return "GARDEN";
      case SNOW: return "SNOW";
      case POLLEN_RAGWEED: return "POLLEN_RAGWEED";
      case POLLEN_MUGWORT: return "POLLEN_MUGWORT";
      case POLLEN_BIRCH: return "POLLEN_BIRCH";
      case POLLEN_ALDER: return "POLLEN_ALDER";
      case POLLEN_ASH: return "POLLEN_ASH";
      case POLLEN_GRASS: return "POLLEN_GRASS";
      case POLLEN_HAZEL: return "POLLEN_HAZEL";
      case POLLEN_RYE: return "POLLEN_RYE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses the name mapping above. Matching is case-sensitive, so "bbq" reaches default and
  // throws IllegalArgumentException. A null column value throws NullPointerException at the switch
  // before any case is checked.
  private ProfileType __ProfileType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "MOON_PHASE": return ProfileType.MOON_PHASE;
      case "HIKING": return ProfileType.HIKING;
      case "HIKING_REGION": return ProfileType.HIKING_REGION;
      case "BBQ": return ProfileType.BBQ;
      case "POLLEN_ALL": return ProfileType.POLLEN_ALL;
      case "POLLEN_MAP": return ProfileType.POLLEN_MAP;
      case "SWIMMING": return ProfileType.SWIMMING;
      case "HEALTH": return ProfileType.HEALTH;
      case "GARDEN": return ProfileType.GARDEN;
      case "SNOW": return ProfileType.SNOW;
      case "POLLEN_RAGWEED": return ProfileType.POLLEN_RAGWEED;
      case "POLLEN_MUGWORT": return ProfileType.POLLEN_MUGWORT;
      case "POLLEN_BIRCH": return ProfileType.POLLEN_BIRCH;
      case "POLLEN_ALDER": return ProfileType.POLLEN_ALDER;
      case "POLLEN_ASH": return ProfileType.POLLEN_ASH;
      case "POLLEN_GRASS": return ProfileType.POLLEN_GRASS;
      case "POLLEN_HAZEL": return ProfileType.POLLEN_HAZEL;
      case "POLLEN_RYE": return ProfileType.POLLEN_RYE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}

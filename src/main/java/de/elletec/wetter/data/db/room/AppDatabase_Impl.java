/*
 * Builds and opens the app's SQLite database through Room. A RoomOpenHelper callback creates the
 * seven tables when the database file is new, turns on foreign-key enforcement on every open, and
 * checks the on-disk schema against the expected columns, keys and indices before any DAO runs a
 * query. The same seven table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a schema change has to be made in all five
 * places. The DAO accessors each build one implementation lazily, hand it this database instance,
 * and return that same object on every later call.
 */
package de.elletec.wetter.data.db.room;

import de.elletec.wetter.data.local.room.dao.ProfileRoomDao;
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao;
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao_Impl;
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao;
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase. The volatile fields below cache the DAO instances, and
 * each is written at most once, while holding the lock on this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until locationRoomDao() first runs. It is volatile so a thread that reads it without
  // taking the lock still sees a fully constructed instance.
  private volatile LocationRoomDao _locationRoomDao;

  private volatile WidgetRoomDao _widgetRoomDao;

  private volatile VacationWidgetRoomDao _vacationWidgetRoomDao;

  private volatile ProfileRoomDao _profileRoomDao;

  private volatile SourcePointAcceptedVendorsRoomDao _sourcePointAcceptedVendorsRoomDao;

  private volatile SourcePointVendorGrantsRoomDao _sourcePointVendorGrantsRoomDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives creation, migration and validation for schema version 25. The two
    // strings after the delegate are the identity hashes it compares with the value stored in
    // room_master_table. The first of them must stay equal to the string inserted at the end of
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Rows are keyed by the text column key. lastGpsUpdate is the only column here with a
        // default (0). onValidateSchema repeats that default as "0", and the two must match or
        // validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoom` (`key` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `displayName` TEXT NOT NULL, `displayNameExtra` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `currentTemperature` TEXT NOT NULL, `currentConditionIcon` TEXT NOT NULL, `order` INTEGER NOT NULL, `timeZone` TEXT NOT NULL, `sunElevation` REAL NOT NULL, `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`key`))");
        // locationKey has no FOREIGN KEY clause. Deleting a LocationRoom row therefore leaves any
        // WidgetRoom rows that name it untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WidgetRoom` (`widgetId` INTEGER NOT NULL, `locationKey` TEXT NOT NULL, `last_update` INTEGER NOT NULL DEFAULT 0, `background` TEXT NOT NULL DEFAULT '#FA0b2c4f', `foreground` TEXT NOT NULL DEFAULT '#FFFFFFFF', PRIMARY KEY(`widgetId`))");
        // widgetId is both the primary key and a foreign key into WidgetRoom, so each widget has
        // at most one vacation row. Deleting the widget deletes that row, but only because onOpen
        // enables foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VacationWidgetRoom` (`widgetId` INTEGER NOT NULL, `widgetName` TEXT NOT NULL DEFAULT '', `start` TEXT NOT NULL DEFAULT '1970-01-01', `type` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`widgetId`), FOREIGN KEY(`widgetId`) REFERENCES `WidgetRoom`(`widgetId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileRoom` (`type` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`type`))");
        // The index is unique, so two profiles can never hold the same order value. An update that
        // gives one profile an order already used by another fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileRoom_order` ON `ProfileRoom` (`order`)");
        // Links locations to profile types, at most one row per (locationKey, type) pair. Deleting
        // either the profile or the location cascades and removes the link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileLocationCrossRef` (`locationKey` TEXT NOT NULL, `type` TEXT NOT NULL, `orderForType` INTEGER NOT NULL, PRIMARY KEY(`locationKey`, `type`), FOREIGN KEY(`type`) REFERENCES `ProfileRoom`(`type`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationKey`) REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Within one type, each orderForType value may appear only once. The same orderForType may
        // still repeat across different types.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileLocationCrossRef_type_order_unq` ON `ProfileLocationCrossRef` (`type`, `orderForType`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SourcePointAcceptedVendorsRoom` (`acceptedVendor` TEXT NOT NULL, PRIMARY KEY(`acceptedVendor`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SourcePointVendorGrantsRoom` (`id` TEXT NOT NULL, `granted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, holding a single row under a fixed id. That row stores the
        // identity hash that RoomOpenHelper checks when it opens the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7bc5b17568d9f602bad35fdf66839a8')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on the destructive-migration path. After the tables are dropped, each registered
        // callback is told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `LocationRoom`");
        db.execSQL("DROP TABLE IF EXISTS `WidgetRoom`");
        db.execSQL("DROP TABLE IF EXISTS `VacationWidgetRoom`");
        db.execSQL("DROP TABLE IF EXISTS `ProfileRoom`");
        db.execSQL("DROP TABLE IF EXISTS `ProfileLocationCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `SourcePointAcceptedVendorsRoom`");
        db.execSQL("DROP TABLE IF EXISTS `SourcePointVendorGrantsRoom`");
        // The callback list is read into a local once, so the loop works on one consistent
        // reference. It is null when no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so the invalidation tracker and the user callbacks below already
        // see the open connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is initialised on this connection before the user onOpen callbacks, so
        // changes those callbacks make are already observed.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run. Nothing is recreated afterwards,
        // because onPostMigrate is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // For each table, an expected TableInfo is built and compared with TableInfo.read of the
        // live table. The Column arguments are name, SQL type, not-null, position in the primary
        // key (0 = not part of it) and default-value SQL. For example, key gets position 1 because
        // it is the sole primary-key column.
        final HashMap<String, TableInfo.Column> _columnsLocationRoom = new HashMap<String, TableInfo.Column>(12);
        _columnsLocationRoom.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("geoHash", new TableInfo.Column("geoHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("displayNameExtra", new TableInfo.Column("displayNameExtra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("currentTemperature", new TableInfo.Column("currentTemperature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("currentConditionIcon", new TableInfo.Column("currentConditionIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRoom.put("sunElevation", new TableInfo.Column("sunElevation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the literal SQL text. "0" here must match DEFAULT 0 in the CREATE TABLE
        // statement.
        _columnsLocationRoom.put("lastGpsUpdate", new TableInfo.Column("lastGpsUpdate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationRoom = new TableInfo("LocationRoom", _columnsLocationRoom, _foreignKeysLocationRoom, _indicesLocationRoom);
        final TableInfo _existingLocationRoom = TableInfo.read(db, "LocationRoom");
        // Validation stops at the first table that differs. It returns a failure carrying both the
        // expected and the found description, and Room refuses to open the database on a failed
        // result.
        if (!_infoLocationRoom.equals(_existingLocationRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationRoom(de.elletec.wetter.data.db.room.LocationRoom).\n"
                  + " Expected:\n" + _infoLocationRoom + "\n"
                  + " Found:\n" + _existingLocationRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsWidgetRoom = new HashMap<String, TableInfo.Column>(5);
        _columnsWidgetRoom.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetRoom.put("locationKey", new TableInfo.Column("locationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetRoom.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // String defaults keep their single quotes, because the value is compared as SQL text
        // against the DEFAULT clause in createAllTables.
        _columnsWidgetRoom.put("background", new TableInfo.Column("background", "TEXT", true, 0, "'#FA0b2c4f'", TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetRoom.put("foreground", new TableInfo.Column("foreground", "TEXT", true, 0, "'#FFFFFFFF'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetRoom = new TableInfo("WidgetRoom", _columnsWidgetRoom, _foreignKeysWidgetRoom, _indicesWidgetRoom);
        final TableInfo _existingWidgetRoom = TableInfo.read(db, "WidgetRoom");
        if (!_infoWidgetRoom.equals(_existingWidgetRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "WidgetRoom(de.elletec.wetter.data.db.room.WidgetRoom).\n"
                  + " Expected:\n" + _infoWidgetRoom + "\n"
                  + " Found:\n" + _existingWidgetRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsVacationWidgetRoom = new HashMap<String, TableInfo.Column>(5);
        _columnsVacationWidgetRoom.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVacationWidgetRoom.put("widgetName", new TableInfo.Column("widgetName", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsVacationWidgetRoom.put("start", new TableInfo.Column("start", "TEXT", true, 0, "'1970-01-01'", TableInfo.CREATED_FROM_ENTITY));
        _columnsVacationWidgetRoom.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVacationWidgetRoom.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVacationWidgetRoom = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. These match the FOREIGN KEY clause
        // of VacationWidgetRoom.
        _foreignKeysVacationWidgetRoom.add(new TableInfo.ForeignKey("WidgetRoom", "CASCADE", "NO ACTION", Arrays.asList("widgetId"), Arrays.asList("widgetId")));
        final HashSet<TableInfo.Index> _indicesVacationWidgetRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVacationWidgetRoom = new TableInfo("VacationWidgetRoom", _columnsVacationWidgetRoom, _foreignKeysVacationWidgetRoom, _indicesVacationWidgetRoom);
        final TableInfo _existingVacationWidgetRoom = TableInfo.read(db, "VacationWidgetRoom");
        if (!_infoVacationWidgetRoom.equals(_existingVacationWidgetRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "VacationWidgetRoom(de.elletec.wetter.data.db.room.VacationWidgetRoom).\n"
                  + " Expected:\n" + _infoVacationWidgetRoom + "\n"
                  + " Found:\n" + _existingVacationWidgetRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileRoom = new HashMap<String, TableInfo.Column>(2);
        _columnsProfileRoom.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileRoom.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileRoom = new HashSet<TableInfo.Index>(1);
        // The Index arguments are the name, uniqueness, the columns and the sort order per column.
        // The name must equal the one used in CREATE UNIQUE INDEX.
        _indicesProfileRoom.add(new TableInfo.Index("index_ProfileRoom_order", true, Arrays.asList("order"), Arrays.asList("ASC")));
        final TableInfo _infoProfileRoom = new TableInfo("ProfileRoom", _columnsProfileRoom, _foreignKeysProfileRoom, _indicesProfileRoom);
        final TableInfo _existingProfileRoom = TableInfo.read(db, "ProfileRoom");
        if (!_infoProfileRoom.equals(_existingProfileRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileRoom(de.elletec.wetter.data.db.room.ProfileRoom).\n"
                  + " Expected:\n" + _infoProfileRoom + "\n"
                  + " Found:\n" + _existingProfileRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileLocationCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsProfileLocationCrossRef.put("locationKey", new TableInfo.Column("locationKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key positions 1 and 2 encode the composite key order (locationKey, type).
        // Swapping them would no longer match PRIMARY KEY(`locationKey`, `type`).
        _columnsProfileLocationCrossRef.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileLocationCrossRef.put("orderForType", new TableInfo.Column("orderForType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileLocationCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysProfileLocationCrossRef.add(new TableInfo.ForeignKey("ProfileRoom", "CASCADE", "NO ACTION", Arrays.asList("type"), Arrays.asList("type")));
        // The local column locationKey maps to the column named key in LocationRoom, not to a
        // column of the same name.
        _foreignKeysProfileLocationCrossRef.add(new TableInfo.ForeignKey("LocationRoom", "CASCADE", "NO ACTION", Arrays.asList("locationKey"), Arrays.asList("key")));
        final HashSet<TableInfo.Index> _indicesProfileLocationCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesProfileLocationCrossRef.add(new TableInfo.Index("index_ProfileLocationCrossRef_type_order_unq", true, Arrays.asList("type", "orderForType"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoProfileLocationCrossRef = new TableInfo("ProfileLocationCrossRef", _columnsProfileLocationCrossRef, _foreignKeysProfileLocationCrossRef, _indicesProfileLocationCrossRef);
        final TableInfo _existingProfileLocationCrossRef = TableInfo.read(db, "ProfileLocationCrossRef");
        if (!_infoProfileLocationCrossRef.equals(_existingProfileLocationCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileLocationCrossRef(de.elletec.wetter.data.db.room.ProfileLocationCrossRef).\n"
                  + " Expected:\n" + _infoProfileLocationCrossRef + "\n"
                  + " Found:\n" + _existingProfileLocationCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsSourcePointAcceptedVendorsRoom = new HashMap<String, TableInfo.Column>(1);
        _columnsSourcePointAcceptedVendorsRoom.put("acceptedVendor", new TableInfo.Column("acceptedVendor", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSourcePointAcceptedVendorsRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSourcePointAcceptedVendorsRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSourcePointAcceptedVendorsRoom = new TableInfo("SourcePointAcceptedVendorsRoom", _columnsSourcePointAcceptedVendorsRoom, _foreignKeysSourcePointAcceptedVendorsRoom, _indicesSourcePointAcceptedVendorsRoom);
        final TableInfo _existingSourcePointAcceptedVendorsRoom = TableInfo.read(db, "SourcePointAcceptedVendorsRoom");
        if (!_infoSourcePointAcceptedVendorsRoom.equals(_existingSourcePointAcceptedVendorsRoom)) {
          // The class name inside this message differs from the table name. It only appears in the
          // error text and plays no part in the comparison.
          return new RoomOpenHelper.ValidationResult(false, "SourcePointAcceptedVendorsRoom(de.elletec.wetter.data.db.room.SourcePointAcceptedVendors).\n"
                  + " Expected:\n" + _infoSourcePointAcceptedVendorsRoom + "\n"
                  + " Found:\n" + _existingSourcePointAcceptedVendorsRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsSourcePointVendorGrantsRoom = new HashMap<String, TableInfo.Column>(2);
        _columnsSourcePointVendorGrantsRoom.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSourcePointVendorGrantsRoom.put("granted", new TableInfo.Column("granted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSourcePointVendorGrantsRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSourcePointVendorGrantsRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSourcePointVendorGrantsRoom = new TableInfo("SourcePointVendorGrantsRoom", _columnsSourcePointVendorGrantsRoom, _foreignKeysSourcePointVendorGrantsRoom, _indicesSourcePointVendorGrantsRoom);
        final TableInfo _existingSourcePointVendorGrantsRoom = TableInfo.read(db, "SourcePointVendorGrantsRoom");
        if (!_infoSourcePointVendorGrantsRoom.equals(_existingSourcePointVendorGrantsRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "SourcePointVendorGrantsRoom(de.elletec.wetter.data.db.room.SourcePointVendorGrants).\n"
                  + " Expected:\n" + _infoSourcePointVendorGrantsRoom + "\n"
                  + " Found:\n" + _existingSourcePointVendorGrantsRoom);
        }
        // Reached only after all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d7bc5b17568d9f602bad35fdf66839a8", "4ab63a7f760882dc068380402465a044");
    // The helper is configured with the database name from the Room configuration and with the
    // callback above, then built by whichever SupportSQLiteOpenHelper factory that configuration
    // supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps stay empty. The names that follow are
    // the tables whose changes are reported to observers; a table left out would never trigger
    // them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocationRoom","WidgetRoom","VacationWidgetRoom","ProfileRoom","ProfileLocationCrossRef","SourcePointAcceptedVendorsRoom","SourcePointVendorGrantsRoom");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and the VACUUM below
    // all block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign-key checks are deferred until commit. Rows can then be deleted in the listed
      // order, with parents such as LocationRoom and WidgetRoom before their children, without a
      // mid-transaction violation. Once every table is empty, no violation remains at commit.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `LocationRoom`");
      _db.execSQL("DELETE FROM `WidgetRoom`");
      _db.execSQL("DELETE FROM `VacationWidgetRoom`");
      _db.execSQL("DELETE FROM `ProfileRoom`");
      _db.execSQL("DELETE FROM `ProfileLocationCrossRef`");
      _db.execSQL("DELETE FROM `SourcePointAcceptedVendorsRoom`");
      _db.execSQL("DELETE FROM `SourcePointVendorGrantsRoom`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs in finally, so it happens even when a DELETE throws. In that case the
      // transaction ends without the successful flag and is rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main database file. Its cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, endTransaction leaves that one open and the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type-converter classes its implementation reports needing.
    // Room checks these against the converters supplied to the database.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationRoomDao.class, LocationRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WidgetRoomDao.class, WidgetRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VacationWidgetRoomDao.class, VacationWidgetRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileRoomDao.class, ProfileRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SourcePointAcceptedVendorsRoomDao.class, SourcePointAcceptedVendorsRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SourcePointVendorGrantsRoomDao.class, SourcePointVendorGrantsRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the returned set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are provided. Any version upgrades therefore rely on migrations added to
    // the Room builder outside this class.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked locking. The unlocked read serves the common case; the second null check
  // under the lock makes sure two racing first callers build only one LocationRoomDao_Impl.
  @Override
  public LocationRoomDao locationRoomDao() {
    if (_locationRoomDao != null) {
      return _locationRoomDao;
    } else {
      synchronized(this) {
        if(_locationRoomDao == null) {
          _locationRoomDao = new LocationRoomDao_Impl(this);
        }
        return _locationRoomDao;
      }
    }
  }

  @Override
  public WidgetRoomDao widgetRoomDao() {
    if (_widgetRoomDao != null) {
      return _widgetRoomDao;
    } else {
      synchronized(this) {
        if(_widgetRoomDao == null) {
          _widgetRoomDao = new WidgetRoomDao_Impl(this);
        }
        return _widgetRoomDao;
      }
    }
  }

  // The accessor name differs from the field and DAO type, but it is the name that the AppDatabase
  // declaration fixes.
  @Override
  public VacationWidgetRoomDao vacationRoomDao() {
    if (_vacationWidgetRoomDao != null) {
      return _vacationWidgetRoomDao;
    } else {
      synchronized(this) {
        if(_vacationWidgetRoomDao == null) {
          _vacationWidgetRoomDao = new VacationWidgetRoomDao_Impl(this);
        }
        return _vacationWidgetRoomDao;
      }
    }
  }

  @Override
  public ProfileRoomDao profilesRoomDao() {
    if (_profileRoomDao != null) {
      return _profileRoomDao;
    } else {
      synchronized(this) {
        if(_profileRoomDao == null) {
          _profileRoomDao = new ProfileRoomDao_Impl(this);
        }
        return _profileRoomDao;
      }
    }
  }

  @Override
  public SourcePointAcceptedVendorsRoomDao sourcePointAcceptedVendorsRoomDao() {
    if (_sourcePointAcceptedVendorsRoomDao != null) {
      return _sourcePointAcceptedVendorsRoomDao;
    } else {
      synchronized(this) {
        if(_sourcePointAcceptedVendorsRoomDao == null) {
          _sourcePointAcceptedVendorsRoomDao = new SourcePointAcceptedVendorsRoomDao_Impl(this);
        }
        return _sourcePointAcceptedVendorsRoomDao;
      }
    }
  }

  @Override
  public SourcePointVendorGrantsRoomDao sourcePointVendorGrantsRoomDao() {
    if (_sourcePointVendorGrantsRoomDao != null) {
      return _sourcePointVendorGrantsRoomDao;
    } else {
      synchronized(this) {
        if(_sourcePointVendorGrantsRoomDao == null) {
          _sourcePointVendorGrantsRoomDao = new SourcePointVendorGrantsRoomDao_Impl(this);
        }
        return _sourcePointVendorGrantsRoomDao;
      }
    }
  }
}

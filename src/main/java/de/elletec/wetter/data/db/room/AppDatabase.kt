/*
 * Defines the app's Room database, which spans seven entity tables at schema version 25 and
 * exposes six DAOs. Its companion holds the migrations that carry an installed database step by
 * step from version 1 up to 25, plus the accessor that builds the database. getInstance returns a
 * fresh in-memory database when TEST_MODE is set. Otherwise it builds the file-backed database
 * once under a lock and registers every migration, so Room can chain them from whatever version is
 * on the device. Most later migrations rebuild a table the same way: create a Temp table, copy
 * rows with INSERT ... SELECT, drop the old table and rename the copy. Two migrations take a
 * LegacyPreferencesHelper so they can move data out of preferences into new tables and then delete
 * it there.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.dao.ProfileRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao
import de.elletec.wetter.data.local.room.entity.ProfileLocationCrossRef
import de.elletec.wetter.data.local.room.entity.ProfileRoom
import de.elletec.wetter.data.local.room.entity.SourcePointAcceptedVendorsRoom
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.VisibleForTesting
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.elletec.wetter.data.helper.LegacyPreferencesHelper
import de.elletec.wetter.presentation.utils.KotlinUtils
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import timber.log.Timber

/**
 * Room checks on open that the schema left by the migrations matches the schema it derives from
 * these entities, and fails if they differ. So every table a migration creates must match its
 * entity column for column, including NOT NULL, defaults, keys and indexes. The version must equal
 * the end version of the last migration in the chain.
 */
@Database(
    entities = [LocationRoom::class,
        ProfileRoom::class,
        ProfileLocationCrossRef::class,
        WidgetRoom::class,
        VacationWidgetRoom::class,
        SourcePointAcceptedVendorsRoom::class,
        SourcePointVendorGrantsRoom::class],
    version = 25
)

/**
 * OpenTypeConverter is registered at database level, so its conversions are available to every DAO
 * and entity listed here.
 */
@TypeConverters(OpenTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these accessors, and each returned DAO runs its queries against
     * this database instance.
     */
    abstract fun locationRoomDao(): LocationRoomDao
    abstract fun profilesRoomDao(): ProfileRoomDao
    abstract fun widgetRoomDao(): WidgetRoomDao
    abstract fun vacationRoomDao(): VacationWidgetRoomDao
    abstract fun sourcePointAcceptedVendorsRoomDao(): SourcePointAcceptedVendorsRoomDao
    abstract fun sourcePointVendorGrantsRoomDao(): SourcePointVendorGrantsRoomDao

    companion object {
        /**
         * Volatile makes a value written inside the synchronized block in getInstance visible to
         * the unsynchronized first read on other threads. That first read is what lets later calls
         * skip the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Checked before INSTANCE in getInstance, so setting it wins even after the file database
         * has been built. Each call in this mode builds a new in-memory database with no
         * migrations and main-thread queries allowed, and does not store it in INSTANCE.
         */
        @VisibleForTesting
        var TEST_MODE = false

        /**
         * SQLite only accepts a NOT NULL column on ALTER TABLE ADD COLUMN if it has a non-null
         * default, so every existing row gets the empty string for profile.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN profile TEXT NOT NULL DEFAULT ''")
            }
        }
        /**
         * The column is nullable with no default, so rows that already exist get NULL for
         * searchedName.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN searchedName TEXT ")
            }
        }
        /**
         * Existing rows get NULL here; the 4 to 5 migration computes real geoHash values from the
         * coordinates.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN geoHash TEXT ")
            }
        }
        /**
         * Makes geoHash the primary key of LocationRoom. ALTER TABLE cannot change a primary key,
         * so the rows are read into memory, geoHash is computed from each row's latitude and
         * longitude, and then the table is dropped, recreated and refilled.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The rows must be buffered in memory because the table is dropped before they are
                // written back.
                val entities = mutableListOf<ContentValues>()
                try {
                    // use closes the cursor even when a read throws. Any exception ends the whole
                    // read loop, and only the rows collected before it are reinserted below.
                    db.query("SELECT * FROM LocationRoom").use { cursor ->
                    if (cursor.moveToFirst()){
                        do {
                            // Each lookup uses the version-4 column names by string, so this loop
                            // depends on the exact column names the earlier migrations created.
                            val lat = cursor.getDouble(cursor.getColumnIndex("latitude"))
                            val long = cursor.getDouble(cursor.getColumnIndex("longitude"))
                            val name = cursor.getString(cursor.getColumnIndex("name"))
                            val currentTemperature = cursor.getString(cursor.getColumnIndex("currentTemperature"))
                            val currentConditionIcon = cursor.getString(cursor.getColumnIndex("currentConditionIcon"))
                            val currentConditionText = cursor.getString(cursor.getColumnIndex("currentConditionText"))
                            val currentRainChance = cursor.getString(cursor.getColumnIndex("currentRainChance"))
                            val isActive = cursor.getInt(cursor.getColumnIndex("isActive"))
                            val isCurrentLocation = cursor.getInt(cursor.getColumnIndex("isCurrentLocation"))
                            val order = cursor.getInt(cursor.getColumnIndex("order"))
                            val profile = cursor.getString(cursor.getColumnIndex("profile"))
                            val searchedName = cursor.getString(cursor.getColumnIndex("searchedName"))
                            // The key is derived only from the coordinates. Two locations with
                            // coordinates that produce the same geoHash end up as a single row in
                            // the new table.
                            val geoHash = KotlinUtils.getGeoHashFromCoordinates(lat, long)
                            entities.add(ContentValues().apply {
                                put("name",name)
                                put("latitude",lat)
                                put("longitude",long)
                                put("currentTemperature",currentTemperature)
                                put("currentConditionIcon",currentConditionIcon)
                                put("currentConditionText",currentConditionText)
                                put("currentRainChance",currentRainChance)
                                put("isActive",isActive)
                                put("isCurrentLocation",isCurrentLocation)
                                // The key is backticked because ContentValues keys become column
                                // names in the generated SQL, and order is an SQL keyword.
                                put("`order`",order)
                                put("profile",profile)
                                put("searchedName",searchedName)
                                put("geoHash",geoHash)
                            })
                        } while (cursor.moveToNext())
                    }
                    }
                } catch (e:Exception) {
                    // Logging is the only handling here. Execution goes on to drop and recreate
                    // the table, and only the rows collected so far are inserted.
                    Timber.e(e, "Database migration from 4 to 5 failed.")
                }
                // The new table makes geoHash the primary key and the text columns NOT NULL. Rows
                // with NULL in those columns cannot be inserted as they are.
                db.execSQL("DROP TABLE IF EXISTS `LocationRoom`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `LocationRoom` (\n" +
                    "    `geoHash` TEXT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `latitude` REAL NOT NULL, \n" +
                    "    `longitude` REAL NOT NULL, \n" +
                    "    `currentTemperature` TEXT NOT NULL, \n" +
                    "    `currentConditionIcon` TEXT NOT NULL, \n" +
                    "    `currentConditionText` TEXT NOT NULL, \n" +
                    "    `currentRainChance` TEXT NOT NULL, \n" +
                    "    `isActive` INTEGER, \n" +
                    "    `isCurrentLocation` INTEGER, \n" +
                    "    `order` INTEGER NOT NULL, \n" +
                    "    `profile` TEXT NOT NULL, \n" +
                    "    `searchedName` TEXT, \n" +
                    "    PRIMARY KEY(`geoHash`)\n" +
                    ")")

                // All inserts run in one transaction. A row whose insert fails is skipped alone, so
                // it does not roll back the other copied rows.
                try {
                    db.beginTransaction()
                    entities.forEach {
                        try {
                            // 5 is the value of SQLiteDatabase.CONFLICT_REPLACE. If two rows
                            // produce the same geoHash, the later insert overwrites the earlier
                            // one instead of failing. For example, rows A then B with equal
                            // geoHash leave only B.
                            db.insert("LocationRoom",5,it)
                        } catch (e:Exception) {
                            Timber.e(e, "Database migration from 4 to 5 skipped a location.")
                        }
                    }
                    // Marks the transaction for commit. Without this call, endTransaction would
                    // roll back every insert made in this block.
                    db.setTransactionSuccessful()
                } catch (e:Exception) {
                    Timber.e(e, "Database migration from 4 to 5 failed.")
                } finally {
                    // In finally, so the transaction is closed on both the success and failure
                    // paths. It commits only if setTransactionSuccessful was reached.
                    db.endTransaction()
                }
            }
        }
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both columns are NOT NULL, so the defaults fill every existing row: timeZone
                // gets the literal zone ID and currentRainAmount gets the empty string.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN timeZone TEXT NOT NULL DEFAULT 'Europe/Berlin'")
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN currentRainAmount TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Creates CacheRoom. The 7 to 8 migration drops it again, so a database that passes
         * through both steps ends up without this table, which is also not in the entity list.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                        CREATE TABLE IF NOT EXISTS `CacheRoom` (
                            `key` TEXT NOT NULL, 
                            `cache` TEXT NOT NULL, 
                            `timestamp` INTEGER NOT NULL, 
                            PRIMARY KEY(`key`)
                            )
                        """)
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF EXISTS keeps this step from failing if CacheRoom is already absent.
                db.execSQL("DROP TABLE IF EXISTS `CacheRoom`")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get 0 for sunElevation, because a NOT NULL column added this way
                // needs a default.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN sunElevation REAL NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get the empty string for district.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN district TEXT NOT NULL DEFAULT '' ")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every non-key column has a default, and rowId is AUTOINCREMENT, so the first
                // WidgetRoom layout assigns its own row ids. The 16 to 17 migration later replaces
                // this layout.
                db.execSQL("""
                        CREATE TABLE IF NOT EXISTS `WidgetRoom` (
                            `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            `widgetId` INTEGER NOT NULL DEFAULT 0, 
                            `geoHash` TEXT NOT NULL DEFAULT '', 
                            `isCurrent` INTEGER NOT NULL DEFAULT 0, 
                            `last_update` INTEGER NOT NULL DEFAULT 0, 
                            `background` TEXT NOT NULL DEFAULT '', 
                            `foreground` TEXT NOT NULL DEFAULT ''
                            )
                        """)
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The vacation widget table and the new WidgetRoom column are added in the same
                // step, so every database at version 12 has both.
                db.execSQL("""
                        CREATE TABLE IF NOT EXISTS `VacationWidgetRoom` (
                            `holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            `widgetId` INTEGER NOT NULL DEFAULT 0, 
                            `widgetName` TEXT NOT NULL DEFAULT '', 
                            `start` INTEGER NOT NULL DEFAULT 0, 
                            `type` TEXT NOT NULL DEFAULT '', 
                            `searchedName` TEXT NOT NULL DEFAULT ''
                            )
                        """)
                // Existing widget rows get 0 for last_gps_update.
                db.execSQL("ALTER TABLE WidgetRoom ADD COLUMN last_gps_update INTEGER NOT NULL DEFAULT 0 ")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Rebuilds LocationRoom with the composite key (geoHash, isCurrentLocation) and
                // makes isCurrentLocation NOT NULL with default 0. After this step the same
                // geoHash can exist once as the GPS row (1) and once as a favorite (0).
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (\n" +
                        "    `geoHash` TEXT NOT NULL, \n" +
                        "    `isCurrentLocation` INTEGER DEFAULT 0 NOT NULL,\n" +
                        "    `name` TEXT NOT NULL, \n" +
                        "    `latitude` REAL NOT NULL, \n" +
                        "    `longitude` REAL NOT NULL, \n" +
                        "    `currentTemperature` TEXT NOT NULL, \n" +
                        "    `currentConditionIcon` TEXT NOT NULL, \n" +
                        "    `currentConditionText` TEXT NOT NULL, \n" +
                        "    `currentRainChance` TEXT NOT NULL, \n" +
                        "    `isActive` INTEGER, \n" +
                        "    `order` INTEGER NOT NULL, \n" +
                        "    `profile` TEXT NOT NULL, \n" +
                        "    `searchedName` TEXT, \n" +
                        "    `timeZone` TEXT NOT NULL, \n" +
                        "    `currentRainAmount` TEXT NOT NULL, \n" +
                        "    `sunElevation` REAL NOT NULL, \n" +
                        "    `district` TEXT NOT NULL, \n" +
                        "    PRIMARY KEY(`geoHash`, `isCurrentLocation`)\n" +
                        ")")

                // The target and SELECT column lists are matched by position, not by name, so both
                // lists must keep the same order.
                db.execSQL("INSERT INTO `LocationRoomTemp` (\n" +
                                "    `geoHash`,\n" +
                                "    `isCurrentLocation`,\n" +
                                "    `name`,\n" +
                                "    `latitude`,\n" +
                                "    `longitude`,\n" +
                                "    `currentTemperature`,\n" +
                                "    `currentConditionIcon`,\n" +
                                "    `currentConditionText`,\n" +
                                "    `currentRainChance`,\n" +
                                "    `isActive`,\n" +
                                "    `order`,\n" +
                                "    `profile`,\n" +
                                "    `searchedName`,\n" +
                                "    `timeZone`,\n" +
                                "    `currentRainAmount`,\n" +
                                "    `sunElevation`,\n" +
                                "    `district`\n" +
                                ") SELECT\n" +
                                "    `geoHash`,\n" +
                                "    IFNULL(`isCurrentLocation`, 0),\n" +
                                "    `name`,\n" +
                                "    `latitude`,\n" +
                                "    `longitude`,\n" +
                                "    `currentTemperature`,\n" +
                                "    `currentConditionIcon`,\n" +
                                "    `currentConditionText`,\n" +
                                "    `currentRainChance`,\n" +
                                "    `isActive`,\n" +
                                "    `order`,\n" +
                                "    `profile`,\n" +
                                "    `searchedName`,\n" +
                                "    `timeZone`,\n" +
                                "    `currentRainAmount`,\n" +
                                "    `sunElevation`,\n" +
                                "    `district`\n" +
                                "FROM LocationRoom")
                // The drop must come after the copy, and the rename gives the copied table the
                // name the entity expects. The same order is used in every rebuild below.
                db.execSQL("DROP TABLE LocationRoom")
                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The same rebuild as 12 to 13, but the new table leaves out currentConditionText,
                // currentRainChance, profile and currentRainAmount. Those columns are dropped
                // simply by not copying them. The key stays (geoHash, isCurrentLocation).
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (\n" +
                        "    `geoHash` TEXT NOT NULL, \n" +
                        "    `isCurrentLocation` INTEGER DEFAULT 0 NOT NULL,\n" +
                        "    `name` TEXT NOT NULL, \n" +
                        "    `latitude` REAL NOT NULL, \n" +
                        "    `longitude` REAL NOT NULL, \n" +
                        "    `currentTemperature` TEXT NOT NULL, \n" +
                        "    `currentConditionIcon` TEXT NOT NULL, \n" +
                        "    `isActive` INTEGER, \n" +
                        "    `order` INTEGER NOT NULL, \n" +
                        "    `searchedName` TEXT, \n" +
                        "    `timeZone` TEXT NOT NULL, \n" +
                        "    `sunElevation` REAL NOT NULL, \n" +
                        "    `district` TEXT NOT NULL, \n" +
                        "    PRIMARY KEY(`geoHash`, `isCurrentLocation`)\n" +
                        ")")

                db.execSQL("INSERT INTO `LocationRoomTemp` (\n" +
                        "    `geoHash`,\n" +
                        "    `isCurrentLocation`,\n" +
                        "    `name`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `isActive`,\n" +
                        "    `order`,\n" +
                        "    `searchedName`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `district`\n" +
                        ") SELECT\n" +
                        "    `geoHash`,\n" +
                        "    IFNULL(`isCurrentLocation`, 0),\n" +
                        "    `name`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `isActive`,\n" +
                        "    `order`,\n" +
                        "    `searchedName`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `district`\n" +
                        "FROM LocationRoom")
                db.execSQL("DROP TABLE LocationRoom")
                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        /**
         * Keeps only one GPS row (isCurrentLocation = 1) and renumbers order so values run 0..n-1
         * with that GPS row first. Example: with A(fav, order 3), B(GPS, 5), C(GPS, 7), D(fav, 9),
         * C is deleted and the result is B=0, A=1, D=2.
         */
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val gpsAndFavEntries = ArrayList<Pair<String, Int>>()

                // Sorting by order here is what lets the loop below hand out new order values by
                // list position.
                val cursor = db.query("SELECT geoHash, isCurrentLocation FROM LocationRoom ORDER BY `order` ASC")
                if (cursor.moveToFirst()) {
                    do {
                        gpsAndFavEntries.add(cursor.getString(cursor.getColumnIndex("geoHash")) to cursor.getInt(cursor.getColumnIndex("isCurrentLocation")))
                    } while (cursor.moveToNext())
                }
                // Closed by hand, so the cursor is released only if the read loop finishes without
                // throwing.
                cursor.close()

                // keep only the first GPS location ("isCurrentLocation = 1") and delete the other GPS entries
                val gpsLoc = gpsAndFavEntries.firstOrNull { it.second == 1 }
                val gpsAdjustedList = if (gpsLoc != null) {
                    // The delete checks both key columns. A favorite row with the same geoHash as
                    // a removed GPS row is left untouched. The composite key allows at most one
                    // GPS row per geoHash, so exactly the extra GPS rows are removed.
                    gpsAndFavEntries.filter { it.second == 1 }.filter { it != gpsLoc }.forEach {
                        db.delete("LocationRoom", "isCurrentLocation = 1 AND geoHash = ?", arrayOf(it.first))
                    }
                    // Puts the kept GPS row ahead of all favorites, which gives it order 0 in the
                    // loop below.
                    listOf(gpsLoc) + gpsAndFavEntries.filter { it.second != 1 }
                } else {
                    gpsAndFavEntries
                }

                // fix the favorites order, thanks to the fact that the previous query sorted by order we can just iterate over the items and reset their order
                gpsAdjustedList.forEachIndexed { idx, entry ->
                    val geoHashToUpdate = entry.first
                    // After the deletes only one GPS row remains, so the flag alone selects it and
                    // no arguments are needed. Favorites are matched by flag and geoHash together.
                    val (selection, args) = if (entry.second == 1) {
                        "isCurrentLocation = 1" to arrayOf<String>()
                    } else {
                        "isCurrentLocation = 0 AND geoHash = ?" to arrayOf(geoHashToUpdate)
                    }
                    // CONFLICT_IGNORE makes an update that would break a constraint do nothing
                    // instead of throwing. Order is backticked because it is an SQL keyword.
                    db.update("LocationRoom", SQLiteDatabase.CONFLICT_IGNORE, ContentValues(1).apply { put("`order`", idx) }, selection, args)
                }
            }
        }

        /**
         * The CASE below builds the new key: a GPS row (X, 1) becomes key '_current' and a
         * favorite (X, 0) becomes key 'X'. This works as a unique primary key because the 14 to 15
         * migration left at most one GPS row.
         */
        val MIGRATION_15_16 = object : Migration(15, 16) { // replaces the geoHash/isCurrentLocation primary key of LocationRoom with a single "key" column
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (\n" +
                        "    `key` TEXT NOT NULL, \n" +
                        "    `geoHash` TEXT NOT NULL, \n" +
                        "    `name` TEXT NOT NULL, \n" +
                        "    `latitude` REAL NOT NULL, \n" +
                        "    `longitude` REAL NOT NULL, \n" +
                        "    `currentTemperature` TEXT NOT NULL, \n" +
                        "    `currentConditionIcon` TEXT NOT NULL, \n" +
                        "    `isActive` INTEGER, `order` INTEGER NOT NULL, \n" +
                        "    `searchedName` TEXT, \n" +
                        "    `timeZone` TEXT NOT NULL, \n" +
                        "    `sunElevation` REAL NOT NULL, \n" +
                        "    `district` TEXT NOT NULL, \n" +
                        "    PRIMARY KEY(`key`)\n" +
                        ")")

                db.execSQL("INSERT INTO `LocationRoomTemp` (\n" +
                        "    `key`,\n" +
                        "    `geoHash`,\n" +
                        "    `name`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `isActive`,\n" +
                        "    `order`,\n" +
                        "    `searchedName`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `district`\n" +
                        ") SELECT\n" +
                        "    CASE isCurrentLocation\n" +
                        "        WHEN 1 THEN '_current'\n" +
                        "        ELSE geoHash\n" +
                        "    END,\n" +
                        "    `geoHash`,\n" +
                        "    `name`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `isActive`,\n" +
                        "    `order`,\n" +
                        "    `searchedName`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `district`\n" +
                        "FROM LocationRoom")
                db.execSQL("DROP TABLE LocationRoom")
                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        /**
         * Adds lastGpsUpdate to LocationRoom and rebuilds WidgetRoom with widgetId as its primary
         * key. The rowId, geoHash, isCurrent and last_gps_update columns are dropped, and a new
         * locationKey column is filled the same way LocationRoom.key was in 15 to 16.
         */
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("""CREATE TABLE IF NOT EXISTS WidgetRoomTemp (
    `widgetId` INTEGER NOT NULL, 
    `locationKey` TEXT NOT NULL, 
    `last_update` INTEGER NOT NULL DEFAULT 0, 
    `background` TEXT NOT NULL DEFAULT '#FA0b2c4f', 
    `foreground` TEXT NOT NULL DEFAULT '#FFFFFFFF', 
    PRIMARY KEY(`widgetId`)
)""")
                // OR REPLACE handles old rows that share a widgetId: the row inserted last wins.
                // No ORDER BY is given, so which of them survives follows the SELECT's row order.
                db.execSQL("""INSERT OR REPLACE INTO WidgetRoomTemp (
    `widgetId`,
    `locationKey`,
    `last_update`,
    `background`,
    `foreground`
) SELECT 
    widgetId,
    CASE isCurrent
        WHEN 1 THEN '_current'
        ELSE geoHash
    END,
    last_update,
    background,
    foreground
FROM WidgetRoom""")
                db.execSQL("DROP TABLE WidgetRoom")
                db.execSQL("ALTER TABLE WidgetRoomTemp RENAME TO WidgetRoom")
            }
        }

        /**
         * A class rather than an object because it needs the preferences helper passed in from
         * getInstance. It creates the profile tables, copies the legacy profiles and their
         * location links into them, and then clears the legacy profiles.
         */
        class MIGRATION_17_18(private val legacyPreferencesHelper: LegacyPreferencesHelper) : Migration(17, 18) { // this is not used for fresh installs
            override fun migrate(db: SupportSQLiteDatabase) {
                // Read before any schema change, so the legacy list is available for both insert
                // passes below.
                val legacyProfileItems = legacyPreferencesHelper.getLegacyProfileItems()

                db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileRoom` (\n" +
                        "    `type` TEXT PRIMARY KEY NOT NULL,\n" +
                        "    `name` TEXT NOT NULL,\n" +
                        "    `order` INTEGER NOT NULL\n" +
                        ")")

                // A unique index on order means two profiles cannot share an order value. Inserts
                // that would duplicate one are ignored below.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileRoom_order` ON `ProfileRoom` (`order`)")

                // A location can belong to several profiles. Each link row references both parent
                // tables with ON DELETE CASCADE, so deleting a profile or a location also deletes
                // its links.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ProfileLocationCrossRef` (\n" +
                    "    `locationKey` TEXT NOT NULL, \n" +
                    "    `type` TEXT NOT NULL,\n" +
                    "    `orderForType` INTEGER NOT NULL,\n" +
                    "    PRIMARY KEY(`locationKey`, `type`), \n" +
                    "    FOREIGN KEY(`type`) \n" +
                        "        REFERENCES `ProfileRoom`(`type`) \n" +
                        "        ON UPDATE NO ACTION ON DELETE CASCADE , \n" +
                    "    FOREIGN KEY(`locationKey`) \n" +
                        "        REFERENCES `LocationRoom`(`key`) \n" +
                        "        ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

                // Within one profile type, no two links may share orderForType. That is why the
                // second pass below hands out orderForType only to links that were actually
                // inserted.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileLocationCrossRef_type_order_unq` ON `ProfileLocationCrossRef` (`type`, `orderForType`)")

                // The profile's order is its index in the legacy list. A failure on one profile is
                // logged and does not stop the remaining profiles.
                legacyProfileItems.forEachIndexed { index, profileItem ->
                    try {
                        val payload = ContentValues(3).apply {
                            put("name", profileItem.name)
                            put("type", profileItem.type.name)
                            put("`order`", index)
                        }
                        // The enum constant's name is stored as the type text. CONFLICT_IGNORE
                        // makes a duplicate type or order return -1 instead of throwing.
                        db.insert("ProfileRoom",SQLiteDatabase.CONFLICT_IGNORE, payload)
                    } catch (throwable: Throwable) {
                        Timber.e(throwable, "Database migration from 17 to 18 failed.")
                    }
                }


                // Runs only after every profile row exists, because each link references
                // ProfileRoom.type.
                legacyProfileItems.forEach { profileItem ->
                    var realOrderForType = 0 // counts only the locations that were actually inserted
                    profileItem.locations.forEach { profileLocation ->
                        val key: LocationKey = when {
                            profileLocation.isCurrent -> LocationKey.Special.Current
                            else -> LocationKey.Favorite(profileLocation.geoHash)
                        }

                        try {
                            // key is the primary key of LocationRoom, so the count here is either
                            // 0 or 1.
                            if (db.query("SELECT 1 FROM LocationRoom where key=?", arrayOf(key.dbValue)).use { it.count } == 1) { // foreign key constraint -> only put those locations which exist in the locations table
                                val cv = ContentValues(3).apply {
                                    put("type", profileItem.type.name)
                                    put("locationKey", key.dbValue)
                                    put("orderForType", realOrderForType)
                                }
                                // Example: for locations [A, B, C] where B has no LocationRoom
                                // row, A gets orderForType 0, B is skipped, and C gets 1, so the
                                // numbering has no gaps.
                                val insertedRow = db.insert("ProfileLocationCrossRef", SQLiteDatabase.CONFLICT_IGNORE, cv)
                                if (insertedRow != -1L) { // only increment if there was no error with the insert
                                    realOrderForType++
                                }
                            }
                        } catch (throwable: Throwable) {
                            Timber.e(throwable, "Database migration from 17 to 18 failed.")
                        }
                    }
                }
                // Runs after both passes whether or not some inserts were skipped or logged,
                // because each loop catches its own failures.
                legacyPreferencesHelper.removeAllLegacyProfileItems()
            }
        }

        val MIGRATION_18_19 = object : Migration(18, 19) { // removes the "name" column from ProfileRoom
            override fun migrate(db: SupportSQLiteDatabase) {
                // The new profile table keeps only type and order. Dropping name needs a full
                // rebuild, done here the same way as the LocationRoom rebuilds.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileRoomTemp` (\n" +
                        "    `type` TEXT PRIMARY KEY NOT NULL,\n" +
                        "    `order` INTEGER NOT NULL\n" +
                        ")")

                db.execSQL("INSERT INTO ProfileRoomTemp (\n" +
                        "    `type`,\n" +
                        "    `order`\n" +
                        ")\n" +
                        "SELECT\n" +
                        "    `type`,\n" +
                        "    `order`\n" +
                        "FROM ProfileRoom")
                db.execSQL("DROP TABLE ProfileRoom")
                db.execSQL("ALTER TABLE ProfileRoomTemp RENAME TO ProfileRoom")
                // Dropping ProfileRoom also dropped its index, so the index is created again to
                // match the entity schema Room checks on open.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileRoom_order` ON `ProfileRoom` (`order`)")
            }
        }

        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Rebuilds LocationRoom with displayName and displayNameExtra in place of name,
                // searchedName and district.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (\n" +
                                "    `key` TEXT NOT NULL, \n" +
                                "    `geoHash` TEXT NOT NULL, \n" +
                                "    `displayName` TEXT NOT NULL,\n" +
                                "    `displayNameExtra` TEXT NOT NULL,\n" +
                                "    `latitude` REAL NOT NULL, \n" +
                                "    `longitude` REAL NOT NULL, \n" +
                                "    `currentTemperature` TEXT NOT NULL, \n" +
                                "    `currentConditionIcon` TEXT NOT NULL, \n" +
                                "    `isActive` INTEGER, \n" +
                                "    `order` INTEGER NOT NULL, \n" +
                                "    `timeZone` TEXT NOT NULL, \n" +
                                "    `sunElevation` REAL NOT NULL, \n" +
                                "    `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0,\n" +
                                "    PRIMARY KEY(`key`)\n" +
                                ")")

                db.execSQL("INSERT INTO `LocationRoomTemp` (\n" +
                        "    `key`,\n" +
                        "    `geoHash`,\n" +
                        "    `displayName`,\n" +
                        "    `displayNameExtra`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `isActive`,\n" +
                        "    `order`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `lastGpsUpdate`\n" +
                        ") SELECT\n" +
                        "    `key`,\n" +
                        "    `geoHash`,\n" +
                        "    COALESCE(NULLIF(`searchedName`,''), `name`),\n" +
                        "    `district`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `isActive`,\n" +
                        "    `order`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `lastGpsUpdate`\n" +
                        "FROM LocationRoom")
                db.execSQL("DROP TABLE LocationRoom")
                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")

                // Renames searchedName to displayName in VacationWidgetRoom, and removes the
                // defaults from widgetId, start and type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `VacationWidgetRoomTemp` (\n" +
                        "    `holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                        "    `widgetId` INTEGER NOT NULL, \n" +
                        "    `widgetName` TEXT NOT NULL DEFAULT '', \n" +
                        "    `start` INTEGER NOT NULL, \n" +
                        "    `type` TEXT NOT NULL, \n" +
                        "    `displayName` TEXT NOT NULL\n" +
                        ")")

                // holidayId is copied explicitly, so existing vacation widgets keep their ids even
                // though the column is AUTOINCREMENT.
                db.execSQL("INSERT INTO `VacationWidgetRoomTemp` (\n" +
                        "    `holidayId`, \n" +
                        "    `widgetId`, \n" +
                        "    `widgetName`, \n" +
                        "    `start`, \n" +
                        "    `type`, \n" +
                        "    `displayName`\n" +
                        ") SELECT\n" +
                        "    `holidayId`, \n" +
                        "    `widgetId`, \n" +
                        "    `widgetName`, \n" +
                        "    `start`, \n" +
                        "    `type`, \n" +
                        "    `searchedName`\n" +
                        "FROM VacationWidgetRoom")
                db.execSQL("DROP TABLE VacationWidgetRoom")
                db.execSQL("ALTER TABLE VacationWidgetRoomTemp RENAME TO VacationWidgetRoom")
            }
        }

        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // The same LocationRoom layout as in 19 to 20, minus the isActive column, which is
                // dropped by not copying it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (\n" +
                        "    `key` TEXT NOT NULL, \n" +
                        "    `geoHash` TEXT NOT NULL, \n" +
                        "    `displayName` TEXT NOT NULL,\n" +
                        "    `displayNameExtra` TEXT NOT NULL,\n" +
                        "    `latitude` REAL NOT NULL, \n" +
                        "    `longitude` REAL NOT NULL, \n" +
                        "    `currentTemperature` TEXT NOT NULL, \n" +
                        "    `currentConditionIcon` TEXT NOT NULL, \n" +
                        "    `order` INTEGER NOT NULL, \n" +
                        "    `timeZone` TEXT NOT NULL, \n" +
                        "    `sunElevation` REAL NOT NULL, \n" +
                        "    `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0,\n" +
                        "    PRIMARY KEY(`key`)\n" +
                        ")")

                db.execSQL("INSERT INTO `LocationRoomTemp` (\n" +
                        "    `key`,\n" +
                        "    `geoHash`,\n" +
                        "    `displayName`,\n" +
                        "    `displayNameExtra`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `order`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `lastGpsUpdate`\n" +
                        ") SELECT\n" +
                        "    `key`,\n" +
                        "    `geoHash`,\n" +
                        "    `displayName`,\n" +
                        "    `displayNameExtra`,\n" +
                        "    `latitude`,\n" +
                        "    `longitude`,\n" +
                        "    `currentTemperature`,\n" +
                        "    `currentConditionIcon`,\n" +
                        "    `order`,\n" +
                        "    `timeZone`,\n" +
                        "    `sunElevation`,\n" +
                        "    `lastGpsUpdate`\n" +
                        "FROM LocationRoom")
                db.execSQL("DROP TABLE LocationRoom")
                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        /**
         * Copies row by row instead of with INSERT ... SELECT, because each start value is
         * converted in Kotlin with java.time.
         */
        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // "start" changes from epoch millis to an ISO local date string
                db.execSQL("CREATE TABLE IF NOT EXISTS `VacationWidgetRoomTemp` (\n" +
                        "    `holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                        "    `widgetId` INTEGER NOT NULL, \n" +
                        "    `widgetName` TEXT NOT NULL DEFAULT '', \n" +
                        "    `start` TEXT NOT NULL DEFAULT '1970-01-01', \n" +
                        "    `type` TEXT NOT NULL, \n" +
                        "    `displayName` TEXT NOT NULL\n" +
                        ")")

                // On an empty table the loop body never runs, and an empty Temp table replaces the
                // old one.
                db.query("SELECT * FROM VacationWidgetRoom").use { c ->
                    if (c.moveToFirst()) {
                        do {
                            val payload = ContentValues().apply {
                                put("holidayId", c.getInt(c.getColumnIndex("holidayId")))
                                put("widgetId", c.getInt(c.getColumnIndex("widgetId")))
                                put("widgetName", c.getString(c.getColumnIndex("widgetName")))
                                // The millis are converted to a local date in the device's current
                                // default zone. An instant late in the evening UTC can therefore
                                // become the next day's date on a device east of UTC.
                                put("start", Instant.ofEpochMilli(c.getLong(c.getColumnIndex("start"))).atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE))
                                put("type", c.getString(c.getColumnIndex("type")))
                                put("displayName", c.getString(c.getColumnIndex("displayName")))
                            }
                            // holidayId is copied from the old row, and CONFLICT_REPLACE would let
                            // a repeated id overwrite the earlier copy.
                            db.insert("VacationWidgetRoomTemp", SQLiteDatabase.CONFLICT_REPLACE, payload)
                        } while (c.moveToNext())
                    }
                }
                db.execSQL("DROP TABLE VacationWidgetRoom")
                db.execSQL("ALTER TABLE VacationWidgetRoomTemp RENAME TO VacationWidgetRoom")
            }
        }

        /**
         * A class so the preferences helper can be passed in. It reads both legacy vendor
         * collections, writes them into two new tables, and then removes them from preferences.
         */
        class MIGRATION_22_23(private val legacyPreferencesHelper: LegacyPreferencesHelper) : Migration(22, 23) { // this is not used for fresh installs
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both legacy collections are read up front, before the tables they are copied
                // into are created.
                val legacyAcceptedVendors = legacyPreferencesHelper.getLegacySourcePointAcceptedVendors()
                val legacyVendorGrants = legacyPreferencesHelper.getLegacySourcePointVendorGrants()

                db.execSQL("CREATE TABLE IF NOT EXISTS `SourcePointAcceptedVendorsRoom` (\n" +
                        "    `acceptedVendor` TEXT NOT NULL,\n" +
                        "    PRIMARY KEY(`acceptedVendor`)\n" +
                        ")")

                legacyAcceptedVendors.forEach { item ->
                    val cv = ContentValues().apply {
                        put("acceptedVendor", item)
                    }
                    // CONFLICT_REPLACE on the single-column key collapses duplicate vendor strings
                    // into one row.
                    db.insert("SourcePointAcceptedVendorsRoom", SQLiteDatabase.CONFLICT_REPLACE, cv)
                }

                db.execSQL("CREATE TABLE IF NOT EXISTS `SourcePointVendorGrantsRoom` (\n" +
                        "    `id` TEXT NOT NULL,\n" +
                        "    `granted` INTEGER NOT NULL DEFAULT 0,\n" +
                        "    PRIMARY KEY(`id`)\n" +
                        ")")

                legacyVendorGrants.keys.forEach { key ->
                    val cv = ContentValues().apply {
                        put("id", key)
                        // A missing or null grant entry is stored as false. SQLite stores the
                        // Boolean as integer 1 or 0, which matches the INTEGER column.
                        put("granted", legacyVendorGrants[key]?.granted ?: false)
                    }
                    db.insert("SourcePointVendorGrantsRoom", SQLiteDatabase.CONFLICT_REPLACE, cv)
                }

                // Both removals run only after all inserts have been issued.
                legacyPreferencesHelper.removeLegacySourcePointAcceptedVendors()
                legacyPreferencesHelper.removeLegacySourcePointVendorGrants()
            }
        }

        /**
         * If the id held in FIREBASE_ID_OLD is among the accepted vendors or the vendor grants, a
         * second id is added next to it. The old rows are left in place. The replacement id
         * literal appears in both inserts, and the two must be kept equal.
         */
        object MIGRATION_23_24 : Migration(23, 24) {
            /**
             * Used as the bound argument in both lookups below, so changing it changes which row
             * both checks look for.
             */
            const val FIREBASE_ID_OLD = "5ee9e9b4182da52f42468bb8"

            override fun migrate(db: SupportSQLiteDatabase) {
                db.query("SELECT acceptedVendor FROM SourcePointAcceptedVendorsRoom WHERE acceptedVendor=? LIMIT 1", arrayOf(FIREBASE_ID_OLD)).use { c ->
                    if (c.moveToFirst()) { // old firebase id included -> add the new ID as well
                        // CONFLICT_IGNORE leaves an already existing row for the new id unchanged.
                        db.insert(
                            "SourcePointAcceptedVendorsRoom",
                            SQLiteDatabase.CONFLICT_IGNORE,
                            ContentValues(1).apply { put("acceptedVendor", "6437af0c1c7eae0663c90244") })
                    }
                }

                db.query("SELECT * FROM SourcePointVendorGrantsRoom WHERE id=? LIMIT 1", arrayOf(FIREBASE_ID_OLD)).use { c ->
                    if (c.moveToFirst()) { // old firebase id included -> copy its grant to the new ID
                        // The new id gets the same granted value as the old id's row. If the new
                        // id already has a row, the insert is ignored and its value stays as it
                        // is.
                        db.insert(
                            "SourcePointVendorGrantsRoom",
                            SQLiteDatabase.CONFLICT_IGNORE,
                            ContentValues(2).apply {
                                put("id", "6437af0c1c7eae0663c90244")
                                // getColumnIndexOrThrow throws if the column is missing instead of
                                // returning -1.
                                put("granted", c.getInt(c.getColumnIndexOrThrow("granted")))
                            })
                    }
                }
            }
        }

        object MIGRATION_24_25 : Migration(24, 25) { // drop duplicate widgetIds and add foreign key from vacation widget table to widget table

            override fun migrate(db: SupportSQLiteDatabase) {

                // No IF NOT EXISTS here. holidayId is dropped and widgetId becomes the primary
                // key, so each widget can have at most one vacation row, tied to WidgetRoom by a
                // cascading foreign key.
                db.execSQL("""CREATE TABLE `VacationWidgetRoomTemp` (
    `widgetId` INTEGER NOT NULL, 
    `widgetName` TEXT NOT NULL DEFAULT '', 
    `start` TEXT NOT NULL DEFAULT '1970-01-01', 
    `type` TEXT NOT NULL, 
    `displayName` TEXT NOT NULL, 
    PRIMARY KEY(`widgetId`), 
    FOREIGN KEY(`widgetId`) REFERENCES `WidgetRoom`(`widgetId`) ON UPDATE NO ACTION ON DELETE CASCADE 
)""")

                // The JOIN drops vacation rows whose widget no longer exists. With ORDER BY
                // widgetId, start DESC and INSERT OR IGNORE, the first row per widget is kept,
                // which is the one whose ISO start text sorts highest. ISO local dates sort in
                // date order as text.
                db.execSQL("""INSERT OR IGNORE INTO `VacationWidgetRoomTemp` (
    widgetId,
    widgetName,
    start,
    type,
    displayName
) SELECT 
    VacationWidgetRoom.widgetId,
    widgetName,
    start,
    type,
    displayName
FROM VacationWidgetRoom 
JOIN WidgetRoom ON VacationWidgetRoom.widgetId = WidgetRoom.widgetId
ORDER BY VacationWidgetRoom.widgetId, start DESC""")


                // The Temp table is already filled from the join above, so the old table can be
                // dropped and the copy renamed.
                db.execSQL("DROP TABLE VacationWidgetRoom")
                db.execSQL("ALTER TABLE VacationWidgetRoomTemp RENAME TO VacationWidgetRoom")
            }
        }

        /**
         * Building the database does not open it. Room runs the needed migrations on first access,
         * on the thread that makes that access. legacyPreferencesHelper is used only by the call
         * that builds INSTANCE, and later calls ignore it.
         */
        fun getInstance(context: Context, legacyPreferencesHelper: LegacyPreferencesHelper): AppDatabase =
            TEST_MODE.takeIf { it }?.let {
                Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
                    .allowMainThreadQueries()
                    .build()
            }
            ?: INSTANCE
            ?: synchronized(AppDatabase::class) {
                // INSTANCE is checked again inside the lock, so two threads that both saw null
                // build only one database. The order of migrations in the list does not matter,
                // because Room picks them by their start and end versions. No destructive fallback
                // is set, so a missing step makes opening fail instead of wiping the file.
                INSTANCE ?: Room.databaseBuilder(context, AppDatabase::class.java, "weather.db")
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13,
                        MIGRATION_13_14,
                        MIGRATION_14_15,
                        MIGRATION_15_16,
                        MIGRATION_16_17,
                        MIGRATION_17_18(legacyPreferencesHelper),
                        MIGRATION_18_19,
                        MIGRATION_19_20,
                        MIGRATION_20_21,
                        MIGRATION_21_22,
                        MIGRATION_22_23(legacyPreferencesHelper),
                        MIGRATION_23_24,
                        MIGRATION_24_25,
                    )
                    .build()
                    .also { INSTANCE = it }
            }
    }
}

/*
 * Defines the app's Room database: the entity list and schema version, the converter classes, one
 * abstract accessor per DAO, and every schema migration step from version 1 up to 27. Each
 * Migration(n, n+1) moves the on-disk schema from n to n+1 with raw SQL on a
 * SupportSQLiteDatabase, and Room chains these steps when it opens an older file, so the final
 * result must match the entities declared for version 27. Many steps rebuild a table to drop
 * columns or change a primary key: they create a Temp copy, copy the rows, drop the original and
 * rename the copy. Two steps read legacy preference data through a MigratePreferencesToRoomHelper
 * and clear it afterwards, so they are classes that need that helper when constructed.
 */
package de.elletec.wetter.data.local.room

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.dao.CurrentConditionDao
import de.elletec.wetter.data.local.room.dao.DayBoxDao
import de.elletec.wetter.data.local.room.dao.LocationRoomDao
import de.elletec.wetter.data.local.room.dao.ProfileRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao
import de.elletec.wetter.data.local.room.dao.VacationWidgetRoomDao
import de.elletec.wetter.data.local.room.dao.WarningDao
import de.elletec.wetter.data.local.room.dao.WidgetRoomDao
import de.elletec.wetter.data.local.room.dao.YesterdayConditionDao
import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import de.elletec.wetter.data.local.room.entity.DayBoxHoursRoom
import de.elletec.wetter.data.local.room.entity.DayBoxRoom
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.ProfileLocationCrossRef
import de.elletec.wetter.data.local.room.entity.ProfileRoom
import de.elletec.wetter.data.local.room.entity.SourcePointAcceptedVendorsRoom
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom
import de.elletec.wetter.data.local.room.entity.WarningElementRoom
import de.elletec.wetter.data.local.room.entity.WarningOverviewRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom
import de.elletec.wetter.util.CoordinatesUtils
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import timber.log.Timber

/**
 * These entity classes define the schema Room expects at version 27. After the last migration
 * runs, Room checks the tables against them and refuses to open the database on a mismatch. Any
 * entity change therefore needs a version bump and a matching migration below.
 */
@Database(
    entities = [
        LocationRoom::class,
        DayBoxRoom::class,
        DayBoxHoursRoom::class,
        WarningOverviewRoom::class,
        WarningElementRoom::class,
        CurrentConditionRoom::class,
        YesterdayConditionRoom::class,
        WidgetRoom::class,
        VacationWidgetRoom::class,
        ProfileRoom::class,
        ProfileLocationCrossRef::class,
        SourcePointAcceptedVendorsRoom::class,
        SourcePointVendorGrantsRoom::class,
    ],
    version = 27
)
/**
 * Registers the listed converter classes for every DAO and entity of this database, so fields of
 * those types can be stored in columns. The mapping itself is defined in those classes.
 */
@TypeConverters(
    LocationKeyTypeConverter::class,
    InstantConverter::class,
    LocalDateTypeConverter::class,
    ZoneIdTypeConverter::class,
)
/**
 * Room generates the implementing subclass at build time, including the bodies of the abstract DAO
 * accessors below.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns the generated implementation of that DAO, bound to this database
     * instance.
     */
    abstract fun locationRoomDao(): LocationRoomDao
    abstract fun profilesRoomDao(): ProfileRoomDao
    abstract fun widgetRoomDao(): WidgetRoomDao
    abstract fun vacationRoomDao(): VacationWidgetRoomDao
    abstract fun sourcePointAcceptedVendorsRoomDao(): SourcePointAcceptedVendorsRoomDao
    abstract fun sourcePointVendorGrantsRoomDao(): SourcePointVendorGrantsRoomDao
    abstract fun dayBoxRoomDao(): DayBoxDao
    abstract fun warningRoomDao(): WarningDao
    abstract fun currentConditionRoomDao(): CurrentConditionDao
    abstract fun yesterdayConditionRoomDao(): YesterdayConditionDao

    /**
     * Holds every migration step. Most are plain values or objects, but MIGRATION_17_18 and
     * MIGRATION_22_23 are classes and must be built with a MigratePreferencesToRoomHelper before
     * they can be handed to Room.
     */
    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given.
                // Existing rows get an empty profile string.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN profile TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // searchedName is nullable and has no default, so every existing row gets NULL
                // here.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN searchedName TEXT ")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // geoHash starts as NULL for existing rows. MIGRATION_4_5 computes it from the
                // coordinates instead of reading this column.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN geoHash TEXT ")
            }
        }

        /**
         * Rebuilds LocationRoom with geoHash as its primary key. The rows are read into memory
         * first because the table is dropped and recreated before they are written back. Each
         * row's geoHash is computed from its latitude and longitude.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Holds one ContentValues per old row between the read and the drop. If the read
                // fails, it holds only the rows read before the failure.
                val locations = ArrayList<ContentValues>()

                try {
                    // get old values and put them in a memory list
                    db.query("SELECT * FROM LocationRoom").use { cursor: Cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            // Each column is looked up by name, so the column order of the old
                            // table does not matter.
                            val lat = cursor.getDouble(cursor.getColumnIndex("latitude"))
                            val lon = cursor.getDouble(cursor.getColumnIndex("longitude"))
                            // getString yields null for a NULL cell, and that null is passed on
                            // unchanged to the insert below.
                            val currentTemperature = cursor.getString(cursor.getColumnIndex("currentTemperature"))
                            val currentConditionIcon = cursor.getString(cursor.getColumnIndex("currentConditionIcon"))
                            val currentConditionText = cursor.getString(cursor.getColumnIndex("currentConditionText"))
                            val currentRainChance = cursor.getString(cursor.getColumnIndex("currentRainChance"))
                            val isActive = cursor.getInt(cursor.getColumnIndex("isActive"))
                            val isCurrentLocation = cursor.getInt(cursor.getColumnIndex("isCurrentLocation"))
                            val order = cursor.getInt(cursor.getColumnIndex("order"))
                            val profile = cursor.getString(cursor.getColumnIndex("profile"))
                            val searchedName = cursor.getString(cursor.getColumnIndex("searchedName"))
                            val name = cursor.getString(cursor.getColumnIndex("name"))
                            // Computed from the coordinates, so two locations whose coordinates
                            // hash to the same value share one key in the new table.
                            val geoHash = CoordinatesUtils.getGeoHashFromCoordinates(lat, lon)

                            val value = ContentValues()
                            value.put("name", name)
                            value.put("latitude", lat)
                            value.put("longitude", lon)
                            value.put("currentTemperature", currentTemperature)
                            value.put("currentConditionIcon", currentConditionIcon)
                            value.put("currentConditionText", currentConditionText)
                            value.put("currentRainChance", currentRainChance)
                            value.put("isActive", isActive)
                            value.put("isCurrentLocation", isCurrentLocation)
                            // order is an SQL keyword. The backticks in this key quote it in the
                            // column list that insert builds.
                            value.put("`order`", order)
                            value.put("profile", profile)
                            value.put("searchedName", searchedName)
                            value.put("geoHash", geoHash)

                            locations.add(value)
                        } while (cursor.moveToNext())
                    }
                    }
                } catch (e: Exception) {
                    // Logged, not rethrown. The migration goes on to drop and recreate the table
                    // and writes back only the rows read before the failure.
                    Timber.e(e, "Database migration from 4 to 5 failed.")
                }

                // Dropped only after the read. From here on the old rows exist only in the
                // locations list.
                db.execSQL("DROP TABLE IF EXISTS `LocationRoom`")

                // geoHash is now NOT NULL and the primary key, and most text columns are NOT NULL
                // with no default. A row carrying NULL in one of them makes its insert throw.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `LocationRoom` (
    `geoHash` TEXT NOT NULL, 
    `name` TEXT NOT NULL, 
    `latitude` REAL NOT NULL, 
    `longitude` REAL NOT NULL, 
    `currentTemperature` TEXT NOT NULL, 
    `currentConditionIcon` TEXT NOT NULL, 
    `currentConditionText` TEXT NOT NULL, 
    `currentRainChance` TEXT NOT NULL, 
    `isActive` INTEGER, 
    `isCurrentLocation` INTEGER, 
    `order` INTEGER NOT NULL, 
    `profile` TEXT NOT NULL, 
    `searchedName` TEXT, 
    PRIMARY KEY(`geoHash`)
)""")

                // The inserts are grouped in one transaction. endTransaction in finally rolls them
                // back if setTransactionSuccessful is not reached. A row whose insert fails is
                // skipped alone, so it does not roll back the others.
                try {
                    db.beginTransaction()

                    // put old values in the new table
                    for (location in locations) {
                        try {
                            // With CONFLICT_REPLACE, when two old rows map to the same geoHash the
                            // later insert replaces the earlier one. For example, rows A then B
                            // with equal hashes leave only B.
                            db.insert("LocationRoom", SQLiteDatabase.CONFLICT_REPLACE, location)
                        } catch (e: Exception) {
                            Timber.e(e, "Database migration from 4 to 5 skipped a location.")
                        }
                    }

                    // Marks the batch for commit. Any exception thrown before this line leaves the
                    // mark unset, and endTransaction then discards the inserts.
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                    Timber.e(e, "Database migration from 4 to 5 failed.")
                } finally {
                    db.endTransaction()
                }
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get the zone 'Europe/Berlin' and an empty rain amount, because
                // SQLite needs a default for each NOT NULL column added.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN timeZone TEXT NOT NULL DEFAULT 'Europe/Berlin'")
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN currentRainAmount TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // CacheRoom exists only at version 7. The next step drops it, so a file migrated
                // from 6 to 8 ends with no such table.
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `CacheRoom` (
                            `key` TEXT NOT NULL, 
                            `cache` TEXT NOT NULL, 
                            `timestamp` INTEGER NOT NULL, 
                            PRIMARY KEY(`key`)
                            )
                        """,
                )
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF EXISTS lets the drop succeed even if the table was never created.
                db.execSQL("DROP TABLE IF EXISTS `CacheRoom`")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get a sun elevation of 0.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN sunElevation REAL NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get an empty district string.
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN district TEXT NOT NULL DEFAULT '' ")
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Widget rows get an auto-incrementing rowId, so one widgetId can appear in
                // several rows. MIGRATION_16_17 later rebuilds this table keyed by widgetId.
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `WidgetRoom` (
                            `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            `widgetId` INTEGER NOT NULL DEFAULT 0, 
                            `geoHash` TEXT NOT NULL DEFAULT '', 
                            `isCurrent` INTEGER NOT NULL DEFAULT 0, 
                            `last_update` INTEGER NOT NULL DEFAULT 0, 
                            `background` TEXT NOT NULL DEFAULT '', 
                            `foreground` TEXT NOT NULL DEFAULT ''
                            )
                        """,
                )
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // start is an INTEGER here. MIGRATION_21_22 later reads it as epoch milliseconds
                // and converts it to a date string.
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `VacationWidgetRoom` (
                            `holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            `widgetId` INTEGER NOT NULL DEFAULT 0, 
                            `widgetName` TEXT NOT NULL DEFAULT '', 
                            `start` INTEGER NOT NULL DEFAULT 0, 
                            `type` TEXT NOT NULL DEFAULT '', 
                            `searchedName` TEXT NOT NULL DEFAULT ''
                            )
                        """,
                )

                // Adds the column to the WidgetRoom created in the previous step. MIGRATION_16_17
                // does not copy it when it rebuilds that table.
                db.execSQL("ALTER TABLE WidgetRoom ADD COLUMN last_gps_update INTEGER NOT NULL DEFAULT 0 ")
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            // A primary key cannot be changed in place, so the table is rebuilt under a temporary
            // name, filled from the old one, and swapped in with a drop and a rename.
            override fun migrate(db: SupportSQLiteDatabase) {
                // make "isCurrentLocation" part of the primary key
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (
    `geoHash` TEXT NOT NULL, 
    `isCurrentLocation` INTEGER DEFAULT 0 NOT NULL,
    `name` TEXT NOT NULL, 
    `latitude` REAL NOT NULL, 
    `longitude` REAL NOT NULL, 
    `currentTemperature` TEXT NOT NULL, 
    `currentConditionIcon` TEXT NOT NULL, 
    `currentConditionText` TEXT NOT NULL, 
    `currentRainChance` TEXT NOT NULL, 
    `isActive` INTEGER, 
    `order` INTEGER NOT NULL, 
    `profile` TEXT NOT NULL, 
    `searchedName` TEXT, 
    `timeZone` TEXT NOT NULL, 
    `currentRainAmount` TEXT NOT NULL, 
    `sunElevation` REAL NOT NULL, 
    `district` TEXT NOT NULL, 
    PRIMARY KEY(`geoHash`, `isCurrentLocation`)
)""",
                )

                // IFNULL turns a NULL isCurrentLocation into 0, since that column is now NOT NULL
                // and part of the key. One geoHash can then appear twice: once with 0 and once
                // with 1.
                db.execSQL(
                    """INSERT INTO `LocationRoomTemp` (
    `geoHash`,
    `isCurrentLocation`,
    `name`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `currentConditionText`,
    `currentRainChance`,
    `isActive`,
    `order`,
    `profile`,
    `searchedName`,
    `timeZone`,
    `currentRainAmount`,
    `sunElevation`,
    `district`
) SELECT
    `geoHash`,
    IFNULL(`isCurrentLocation`, 0),
    `name`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `currentConditionText`,
    `currentRainChance`,
    `isActive`,
    `order`,
    `profile`,
    `searchedName`,
    `timeZone`,
    `currentRainAmount`,
    `sunElevation`,
    `district`
FROM LocationRoom""",
                )

                // Dropping first frees the name LocationRoom for the renamed copy.
                db.execSQL("DROP TABLE LocationRoom")

                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // drop columns currentConditionText, currentRainChance, profile and currentRainAmount
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (
    `geoHash` TEXT NOT NULL, 
    `isCurrentLocation` INTEGER DEFAULT 0 NOT NULL,
    `name` TEXT NOT NULL, 
    `latitude` REAL NOT NULL, 
    `longitude` REAL NOT NULL, 
    `currentTemperature` TEXT NOT NULL, 
    `currentConditionIcon` TEXT NOT NULL, 
    `isActive` INTEGER, 
    `order` INTEGER NOT NULL, 
    `searchedName` TEXT, 
    `timeZone` TEXT NOT NULL, 
    `sunElevation` REAL NOT NULL, 
    `district` TEXT NOT NULL, 
    PRIMARY KEY(`geoHash`, `isCurrentLocation`)
)""",
                )

                // Only the kept columns are selected, so the values of the dropped ones are
                // discarded. IFNULL again maps a NULL isCurrentLocation to 0.
                db.execSQL(
                    """INSERT INTO `LocationRoomTemp` (
    `geoHash`,
    `isCurrentLocation`,
    `name`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `isActive`,
    `order`,
    `searchedName`,
    `timeZone`,
    `sunElevation`,
    `district`
) SELECT
    `geoHash`,
    IFNULL(`isCurrentLocation`, 0),
    `name`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `isActive`,
    `order`,
    `searchedName`,
    `timeZone`,
    `sunElevation`,
    `district`
FROM LocationRoom""",
                )

                db.execSQL("DROP TABLE LocationRoom")

                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        /**
         * Leaves at most one row with isCurrentLocation set and renumbers order. That row comes
         * first, followed by the others in their previous order.
         */
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {

                val locationKeys = mutableListOf<Pair<String, Int>>()

                // Sorting by order keeps the existing sequence in the list and therefore in the
                // new numbering.
                val cursor = db.query("SELECT geoHash, isCurrentLocation FROM LocationRoom ORDER BY `order` ASC")

                if (cursor.moveToFirst()) {
                    do {
                        // (geoHash, isCurrentLocation) is the primary key, so every pair added to
                        // this list is unique.
                        locationKeys.add(Pair(cursor.getString(cursor.getColumnIndex("geoHash")), cursor.getInt(cursor.getColumnIndex("isCurrentLocation"))))
                    } while (cursor.moveToNext())
                }
                // Closed by hand, because this cursor is not wrapped in use.
                cursor.close()

                // MOVE CURRENT LOCATION TO TOP
                var sorted: List<Pair<String, Int>> = locationKeys
                // The first flagged row in order is the one that survives.
                val currentItem = locationKeys.find { (_, currentLocation) -> currentLocation == 1 }
                if (currentItem != null) {
                    // delete duplicated entries
                    val currentLocations = locationKeys.filter { (_, currentLocation) -> currentLocation == 1 }
                    val duplicatedLocations = currentLocations.filterNot { (geoHash, _) -> currentItem.first == geoHash }
                    // Deletes every other flagged row. For example, keys in order A0, B1, C1, D0
                    // give currentItem B1. C1 is deleted, and sorted becomes B1, A0, D0.
                    duplicatedLocations.forEach { db.delete("LocationRoom", "isCurrentLocation = 1 AND geoHash = ?", arrayOf(it.first)) }

                    // move current location to top
                    val otherItems = locationKeys.filter { (_, currentLocation) -> currentLocation != 1 }
                    // The current item is put first, and the remaining rows keep their relative
                    // order.
                    sorted = listOf(currentItem) + otherItems
                }

                // update order for each position
                for ((index, item) in sorted.withIndex()) {
                    // The current row is matched by the flag alone, which selects exactly one row
                    // once the duplicates are deleted. The other rows are matched by flag and
                    // geoHash, which together form the primary key.
                    val (whereClause, whereArgs) = if (item.second == 1) {
                        "isCurrentLocation = 1" to emptyArray<String>()
                    } else {
                        "isCurrentLocation = 0 AND geoHash = ?" to arrayOf(item.first)
                    }

                    val values = ContentValues(1).apply {
                        // The list position becomes the new order. In the example above, B1 gets
                        // 0, A0 gets 1 and D0 gets 2.
                        put("`order`", index)
                    }
                    // CONFLICT_IGNORE makes an update that would break a constraint leave that row
                    // unchanged instead of throwing.
                    db.update("LocationRoom", SQLiteDatabase.CONFLICT_IGNORE, values, whereClause, whereArgs)
                }
            }
        }

        /**
         * Gives LocationRoom a single text primary key named key, replacing the pair (geoHash,
         * isCurrentLocation).
         */
        val MIGRATION_15_16 = object : Migration(15, 16) {
            // The flagged row gets the key '_current', and every other row uses its geoHash as
            // key. For example, rows (abc, 1) and (abc, 0) become '_current' and 'abc'. Keys stay
            // unique because MIGRATION_14_15 left at most one flagged row and unflagged geoHashes
            // were already unique under the old key. The flag column itself is not copied.
            override fun migrate(db: SupportSQLiteDatabase) {

                // create new table
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (
    `key` TEXT NOT NULL, 
    `geoHash` TEXT NOT NULL, 
    `name` TEXT NOT NULL, 
    `latitude` REAL NOT NULL, 
    `longitude` REAL NOT NULL, 
    `currentTemperature` TEXT NOT NULL, 
    `currentConditionIcon` TEXT NOT NULL, 
    `isActive` INTEGER, `order` INTEGER NOT NULL, 
    `searchedName` TEXT, 
    `timeZone` TEXT NOT NULL, 
    `sunElevation` REAL NOT NULL, 
    `district` TEXT NOT NULL, 
    PRIMARY KEY(`key`)
)""",
                )

                // copy all values to new table, add new column with key
                // for current location "_current" else geo hash
                db.execSQL(
                    """INSERT INTO `LocationRoomTemp` (
    `key`,
    `geoHash`,
    `name`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `isActive`,
    `order`,
    `searchedName`,
    `timeZone`,
    `sunElevation`,
    `district`
) SELECT
    CASE isCurrentLocation
        WHEN 1 THEN '_current'
        ELSE geoHash
    END,
    `geoHash`,
    `name`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `isActive`,
    `order`,
    `searchedName`,
    `timeZone`,
    `sunElevation`,
    `district`
FROM LocationRoom""",
                )

                // remove old table
                db.execSQL("DROP TABLE LocationRoom")
                // rename new to old table
                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        /**
         * Adds lastGpsUpdate to LocationRoom with a default of 0. It also rebuilds WidgetRoom
         * keyed by widgetId, with a locationKey in place of the geoHash and isCurrent pair.
         */
        val MIGRATION_16_17 = object : Migration(16, 17) {
            // Each widget's locationKey follows the rule of MIGRATION_15_16: '_current' when
            // isCurrent is 1, otherwise the geoHash. INSERT OR REPLACE keeps one row per widgetId,
            // namely the last one copied when several old rows share it. rowId and last_gps_update
            // are not copied. The stored colours are copied as they are; the new column defaults
            // only apply to later inserts that omit those columns.
            override fun migrate(db: SupportSQLiteDatabase) {

                // set last gps update for location table
                db.execSQL("ALTER TABLE LocationRoom ADD COLUMN `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0")

                // create new table
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS WidgetRoomTemp (
    `widgetId` INTEGER NOT NULL, 
    `locationKey` TEXT NOT NULL, 
    `last_update` INTEGER NOT NULL DEFAULT 0, 
    `background` TEXT NOT NULL DEFAULT '#FA0b2c4f', 
    `foreground` TEXT NOT NULL DEFAULT '#FFFFFFFF', 
    PRIMARY KEY(`widgetId`)
)""",
                )

                // copy all values to new table, add new column with locationkey
                // for current location "_current" else geo hash
                db.execSQL(
                    """INSERT OR REPLACE INTO WidgetRoomTemp (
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
FROM WidgetRoom""",
                )

                // remove old table
                db.execSQL("DROP TABLE WidgetRoom")

                // rename new to old table
                db.execSQL("ALTER TABLE WidgetRoomTemp RENAME TO WidgetRoom")
            }
        }

        /**
         * Moves legacy profiles from preferences into ProfileRoom and ProfileLocationCrossRef,
         * then clears the legacy data.
         */
        class MIGRATION_17_18(private val migratePreferencesToRoomHelper: MigratePreferencesToRoomHelper) : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // get profile preferences
                val savedProfiles = migratePreferencesToRoomHelper.getLegacyProfileItems()

                // ProfileRoom is keyed by the profile type's name. The unique index on order below
                // keeps two profiles from sharing a position.
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `ProfileRoom` (
    `type` TEXT PRIMARY KEY NOT NULL,
    `name` TEXT NOT NULL,
    `order` INTEGER NOT NULL
)""",
                )
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileRoom_order` ON `ProfileRoom` (`order`)")

                // Each cross-ref row links one location key to one profile type. Both foreign keys
                // cascade on delete, so removing a profile or a location also removes its links.
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `ProfileLocationCrossRef` (
    `locationKey` TEXT NOT NULL, 
    `type` TEXT NOT NULL,
    `orderForType` INTEGER NOT NULL,
    PRIMARY KEY(`locationKey`, `type`), 
    FOREIGN KEY(`type`) 
        REFERENCES `ProfileRoom`(`type`) 
        ON UPDATE NO ACTION ON DELETE CASCADE , 
    FOREIGN KEY(`locationKey`) 
        REFERENCES `LocationRoom`(`key`) 
        ON UPDATE NO ACTION ON DELETE CASCADE 
)""",
                )
                // The unique index on (type, orderForType) allows each position only once within a
                // profile.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileLocationCrossRef_type_order_unq` ON `ProfileLocationCrossRef` (`type`, `orderForType`)")

                // A profile's order is its index in the legacy list. For example, the third saved
                // profile gets order 2.
                savedProfiles.forEachIndexed { index, itemLegacy ->
                    try {
                        val value = ContentValues(3)
                        value.put("name", itemLegacy.name)
                        value.put("type", itemLegacy.type.name)
                        value.put("`order`", index)

                        // With CONFLICT_IGNORE, a later legacy item with the same type or the same
                        // order is skipped instead of aborting the step.
                        db.insert("ProfileRoom", SQLiteDatabase.CONFLICT_IGNORE, value)
                    } catch (e: Throwable) {
                        // Errors are logged per profile, so one failing item does not stop the
                        // rest.
                        Timber.e(e, "Database migration from 17 to 18 failed.")
                    }
                }

                // order counts positions within each profile and starts again at 0 for every
                // profile.
                savedProfiles.forEach { item ->
                    var order = 0
                    item.locations.forEach { location ->

                        // Converter LegacyLocationGeoHash to LocationKey
                        val locationKey = if (location.isCurrent) {
                            // A legacy entry flagged as current maps to the special current key.
                            // Any other entry becomes a favourite key built from its geoHash.
                            LocationKey.Special.Current
                        } else {
                            LocationKey.Favorite(location.geoHash)
                        }

                        try {
                            // check if location already exist.
                            db.query("SELECT 1 FROM LocationRoom where key=?", arrayOf(locationKey.dbValue)).use { queryResult ->
                            if (queryResult.count == 1) {
                                // A link is written only when LocationRoom holds a row with this
                                // key; key is its primary key, so the count is 0 or 1. Entries for
                                // locations not stored in the table are dropped.
                                val valueCrossRef = ContentValues(3)
                                valueCrossRef.put("type", item.type.name)
                                valueCrossRef.put("locationKey", locationKey.dbValue)
                                valueCrossRef.put("orderForType", order)
                                // insert returns -1 when the row is ignored, for example a
                                // location listed twice in one profile. order then does not
                                // advance, so positions stay without gaps: locations X, X, Y give
                                // X at 0 and Y at 1.
                                if (db.insert("ProfileLocationCrossRef", SQLiteDatabase.CONFLICT_IGNORE, valueCrossRef) != -1L) {
                                    order++
                                }
                            }
                            }
                        } catch (e: Throwable) {
                            // Errors are logged per location, so the remaining locations and
                            // profiles are still processed.
                            Timber.e(e, "Database migration from 17 to 18 failed.")
                        }
                    }
                }

                // Legacy data is cleared only after both loops finish. An exception thrown outside
                // the try blocks above ends the step before this line.
                migratePreferencesToRoomHelper.removeAllLegacyProfileItems()
            }
        }

        /**
         * Drops the name column from ProfileRoom and keeps type and order.
         */
        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `ProfileRoomTemp` (
    `type` TEXT PRIMARY KEY NOT NULL,
    `order` INTEGER NOT NULL
)""",
                )

                db.execSQL(
                    """INSERT INTO ProfileRoomTemp (
    `type`,
    `order`
)
SELECT
    `type`,
    `order`
FROM ProfileRoom""",
                )

                db.execSQL("DROP TABLE ProfileRoom")

                db.execSQL("ALTER TABLE ProfileRoomTemp RENAME TO ProfileRoom")
                // Dropping ProfileRoom also dropped its index, so index_ProfileRoom_order has to
                // be created again after the rename.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProfileRoom_order` ON `ProfileRoom` (`order`)")
            }
        }

        /**
         * Rebuilds LocationRoom with displayName and displayNameExtra in place of name,
         * searchedName and district. It then copies VacationWidgetRoom's searchedName into a
         * displayName column.
         */
        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (
    `key` TEXT NOT NULL, 
    `geoHash` TEXT NOT NULL, 
    `displayName` TEXT NOT NULL,
    `displayNameExtra` TEXT NOT NULL,
    `latitude` REAL NOT NULL, 
    `longitude` REAL NOT NULL, 
    `currentTemperature` TEXT NOT NULL, 
    `currentConditionIcon` TEXT NOT NULL, 
    `isActive` INTEGER, 
    `order` INTEGER NOT NULL, 
    `timeZone` TEXT NOT NULL, 
    `sunElevation` REAL NOT NULL, 
    `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`key`)
)""",
                )

                // displayName takes searchedName unless that is NULL or empty, and name otherwise:
                // NULLIF turns '' into NULL, and COALESCE picks the first non-NULL value. For
                // example, searchedName '' with name 'X' gives 'X', while searchedName 'Y' gives
                // 'Y'. district becomes displayNameExtra.
                db.execSQL(
                    """INSERT INTO `LocationRoomTemp` (
    `key`,
    `geoHash`,
    `displayName`,
    `displayNameExtra`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `isActive`,
    `order`,
    `timeZone`,
    `sunElevation`,
    `lastGpsUpdate`
) SELECT
    `key`,
    `geoHash`,
    COALESCE(NULLIF(`searchedName`,''), `name`),
    `district`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `isActive`,
    `order`,
    `timeZone`,
    `sunElevation`,
    `lastGpsUpdate`
FROM LocationRoom""",
                )

                db.execSQL("DROP TABLE LocationRoom")

                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")

                // The vacation table is rebuilt the same way. widgetId, start and type lose their
                // defaults, and searchedName is copied into displayName.
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `VacationWidgetRoomTemp` (
    `holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    `widgetId` INTEGER NOT NULL, 
    `widgetName` TEXT NOT NULL DEFAULT '', 
    `start` INTEGER NOT NULL, 
    `type` TEXT NOT NULL, 
    `displayName` TEXT NOT NULL
)""",
                )

                // holidayId is copied explicitly, so existing ids survive the rebuild.
                db.execSQL(
                    """INSERT INTO `VacationWidgetRoomTemp` (
    `holidayId`, 
    `widgetId`, 
    `widgetName`, 
    `start`, 
    `type`, 
    `displayName`
) SELECT
    `holidayId`, 
    `widgetId`, 
    `widgetName`, 
    `start`, 
    `type`, 
    `searchedName`
FROM VacationWidgetRoom""",
                )

                db.execSQL("DROP TABLE VacationWidgetRoom")

                db.execSQL("ALTER TABLE VacationWidgetRoomTemp RENAME TO VacationWidgetRoom")
            }
        }

        /**
         * Drops the isActive column from LocationRoom with the same rebuild pattern and copies
         * every other column as it is.
         */
        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `LocationRoomTemp` (
    `key` TEXT NOT NULL, 
    `geoHash` TEXT NOT NULL, 
    `displayName` TEXT NOT NULL,
    `displayNameExtra` TEXT NOT NULL,
    `latitude` REAL NOT NULL, 
    `longitude` REAL NOT NULL, 
    `currentTemperature` TEXT NOT NULL, 
    `currentConditionIcon` TEXT NOT NULL, 
    `order` INTEGER NOT NULL, 
    `timeZone` TEXT NOT NULL, 
    `sunElevation` REAL NOT NULL, 
    `lastGpsUpdate` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`key`)
)""",
                )

                db.execSQL(
                    """INSERT INTO `LocationRoomTemp` (
    `key`,
    `geoHash`,
    `displayName`,
    `displayNameExtra`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `order`,
    `timeZone`,
    `sunElevation`,
    `lastGpsUpdate`
) SELECT
    `key`,
    `geoHash`,
    `displayName`,
    `displayNameExtra`,
    `latitude`,
    `longitude`,
    `currentTemperature`,
    `currentConditionIcon`,
    `order`,
    `timeZone`,
    `sunElevation`,
    `lastGpsUpdate`
FROM LocationRoom""",
                )

                db.execSQL("DROP TABLE LocationRoom")

                db.execSQL("ALTER TABLE LocationRoomTemp RENAME TO LocationRoom")
            }
        }

        /**
         * Converts VacationWidgetRoom.start from epoch milliseconds to an ISO local date string,
         * stored in a TEXT column.
         */
        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `VacationWidgetRoomTemp` (
    `holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    `widgetId` INTEGER NOT NULL, 
    `widgetName` TEXT NOT NULL DEFAULT '', 
    `start` TEXT NOT NULL DEFAULT '1970-01-01', 
    `type` TEXT NOT NULL, 
    `displayName` TEXT NOT NULL
)""",
                )

                // Rows are converted one by one in Kotlin because the resulting date depends on
                // the device's default time zone.
                db.query("SELECT * FROM VacationWidgetRoom").use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            val value = ContentValues()
                            value.put("holidayId", cursor.getInt(cursor.getColumnIndex("holidayId")))
                            value.put("widgetId", cursor.getInt(cursor.getColumnIndex("widgetId")))
                            value.put("widgetName", cursor.getString(cursor.getColumnIndex("widgetName")))
                            // The instant is placed in ZoneId.systemDefault() before its date is
                            // taken. The same stored millisecond value can therefore become
                            // different dates on devices in different zones when it lies near
                            // midnight.
                            value.put(
                                "start",
                                Instant.ofEpochMilli(cursor.getLong(cursor.getColumnIndex("start")))
                                    .atZone(ZoneId.systemDefault())
                                    .toLocalDate()
                                    .formatDateTime(DateTimeFormatter.ISO_LOCAL_DATE),
                            )
                            value.put("type", cursor.getString(cursor.getColumnIndex("type")))
                            value.put("displayName", cursor.getString(cursor.getColumnIndex("displayName")))

                            // CONFLICT_REPLACE with the copied holidayId keeps one row per id.
                            db.insert("VacationWidgetRoomTemp", SQLiteDatabase.CONFLICT_REPLACE, value)
                        } while (cursor.moveToNext())
                    }
                }
                db.execSQL("DROP TABLE VacationWidgetRoom")

                db.execSQL("ALTER TABLE VacationWidgetRoomTemp RENAME TO VacationWidgetRoom")
            }
        }

        /**
         * Moves the SourcePoint accepted vendors and vendor grants from preferences into two
         * tables, then removes the legacy entries.
         */
        class MIGRATION_22_23(private val migratePreferencesToRoomHelper: MigratePreferencesToRoomHelper) : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both legacy collections are read before any table is created.
                val acceptedVendors = migratePreferencesToRoomHelper.getLegacySourcePointAcceptedVendors()
                val gdprGrants = migratePreferencesToRoomHelper.getLegacySourcePointVendorGrants()

                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `SourcePointAcceptedVendorsRoom` (
    `acceptedVendor` TEXT NOT NULL,
    PRIMARY KEY(`acceptedVendor`)
)""",
                )
                // CONFLICT_REPLACE on the acceptedVendor key means a vendor repeated in the list
                // ends up as a single row.
                acceptedVendors.forEach { vendor ->
                    val value = ContentValues()
                    value.put("acceptedVendor", vendor)

                    db.insert("SourcePointAcceptedVendorsRoom", SQLiteDatabase.CONFLICT_REPLACE, value)
                }

                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `SourcePointVendorGrantsRoom` (
    `id` TEXT NOT NULL,
    `granted` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`id`)
)""",
                )
                gdprGrants.keys.forEach { vendor ->
                    val value = ContentValues()
                    value.put("id", vendor)
                    // A null map entry is stored as not granted. The Boolean is bound as 1 or 0
                    // into the INTEGER column.
                    value.put("granted", gdprGrants[vendor]?.granted ?: false)

                    db.insert("SourcePointVendorGrantsRoom", SQLiteDatabase.CONFLICT_REPLACE, value)
                }

                // Legacy entries are removed only after both tables are filled.
                migratePreferencesToRoomHelper.removeLegacySourcePointAcceptedVendors()
                migratePreferencesToRoomHelper.removeLegacySourcePointVendorGrants()
            }
        }

        /**
         * If FIREBASE_ID_OLD is stored, adds a matching row under the second vendor id in both
         * SourcePoint tables. The rows for FIREBASE_ID_OLD stay in place.
         */
        object MIGRATION_23_24 : Migration(23, 24) {
            const val FIREBASE_ID_OLD = "5ee9e9b4182da52f42468bb8"

            override fun migrate(db: SupportSQLiteDatabase) {
                db.query(
                    "SELECT acceptedVendor FROM SourcePointAcceptedVendorsRoom WHERE acceptedVendor=? LIMIT 1",
                    arrayOf(FIREBASE_ID_OLD),
                ).use {
                    // moveToFirst is true only when the old id is present. LIMIT 1 caps the read
                    // at one row.
                    if (it.moveToFirst()) {
                        val value = ContentValues(1).apply {
                            put("acceptedVendor", "6437af0c1c7eae0663c90244")
                        }
                        // CONFLICT_IGNORE leaves an existing row for the new id unchanged.
                        db.insert("SourcePointAcceptedVendorsRoom", SQLiteDatabase.CONFLICT_IGNORE, value)
                    }
                }
                db.query(
                    "SELECT * FROM SourcePointVendorGrantsRoom WHERE id=? LIMIT 1",
                    arrayOf(FIREBASE_ID_OLD),
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val value = ContentValues(2).apply {
                            put("id", "6437af0c1c7eae0663c90244")
                            // Copies the old grant flag, so the new id starts with the same
                            // granted value. getColumnIndexOrThrow throws if the column is
                            // missing.
                            put("granted", cursor.getInt(cursor.getColumnIndexOrThrow("granted")))
                        }

                        // As above, an existing grant for the new id is not overwritten.
                        db.insert("SourcePointVendorGrantsRoom", SQLiteDatabase.CONFLICT_IGNORE, value)
                    }
                }
            }
        }

        /**
         * Rebuilds VacationWidgetRoom keyed by widgetId, drops holidayId, and adds a foreign key
         * to WidgetRoom that cascades on delete.
         */
        object MIGRATION_24_25 : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This is a plain CREATE TABLE, so the step fails if a table with this name
                // already exists.
                db.execSQL(
                    """CREATE TABLE `VacationWidgetRoomTemp` (
    `widgetId` INTEGER NOT NULL, 
    `widgetName` TEXT NOT NULL DEFAULT '', 
    `start` TEXT NOT NULL DEFAULT '1970-01-01', 
    `type` TEXT NOT NULL, 
    `displayName` TEXT NOT NULL, 
    PRIMARY KEY(`widgetId`), 
    FOREIGN KEY(`widgetId`) REFERENCES `WidgetRoom`(`widgetId`) ON UPDATE NO ACTION ON DELETE CASCADE 
)""",
                )
                // The JOIN drops vacation rows whose widgetId has no WidgetRoom row, which the new
                // foreign key would not accept. Rows arrive grouped by widget, with the latest ISO
                // start string first, since such strings sort in date order. INSERT OR IGNORE
                // keeps the first row per widgetId, so a widget that had two vacation rows keeps
                // the one with the later start.
                db.execSQL(
                    """INSERT OR IGNORE INTO `VacationWidgetRoomTemp` (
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
ORDER BY VacationWidgetRoom.widgetId, start DESC""",
                )

                db.execSQL("DROP TABLE VacationWidgetRoom")

                db.execSQL("ALTER TABLE VacationWidgetRoomTemp RENAME TO VacationWidgetRoom")
            }
        }

        /**
         * Removes the cached weather columns from LocationRoom. It then creates tables for day
         * forecasts, hourly values, warnings, and current and yesterday conditions, each tied to a
         * location through a foreign key that cascades on delete.
         */
        object MIGRATION_25_26 : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add location table
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `Location_New` (
                        `key` TEXT NOT NULL, 
                        `geoHash` TEXT NOT NULL, 
                        `displayName` TEXT NOT NULL, 
                        `displayNameExtra` TEXT NOT NULL, 
                        `latitude` REAL NOT NULL, 
                        `longitude` REAL NOT NULL, 
                        `order` INTEGER NOT NULL, 
                        `timeZone` TEXT NOT NULL, 
                        `lastGpsUpdate` INTEGER NOT NULL, 
                        PRIMARY KEY(`key`))
                    """,
                )

                // The INSERT has no column list and matches values by position, so the SELECT
                // lists the columns in the same order as Location_New declares them.
                // currentTemperature, currentConditionIcon and sunElevation are dropped here, and
                // lastGpsUpdate loses its default.
                db.execSQL(
                    """
                        INSERT INTO Location_New SELECT 
                        `key`, `geoHash`, `displayName`, `displayNameExtra`, `latitude`, `longitude`, 
                        `order`, `timeZone`, `lastGpsUpdate` FROM LocationRoom
                    """,
                )

                db.execSQL("DROP TABLE LocationRoom")

                // After the rename the table is again called LocationRoom, which is the name the
                // foreign keys below reference.
                db.execSQL("ALTER TABLE Location_New RENAME to LocationRoom")

                // add dayBox table
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `DayBox` (
    `key` TEXT NOT NULL, 
    `locationKey` TEXT NOT NULL, 
    `geoHash` TEXT NOT NULL, 
    `date` TEXT NOT NULL, 
    `precipitation` REAL, 
    `precipitationChance` REAL, 
    `sunhours` REAL, 
    `sunrise` TEXT, 
    `sunset` TEXT, 
    `symbol` TEXT, 
    `tMax` REAL, 
    `tMin` REAL, 
    `windDirection` REAL, 
    `windSpeed` REAL, 
    `lastUpdate` INTEGER NOT NULL, 
    PRIMARY KEY(`key`), 
    FOREIGN KEY(`locationKey`) 
    REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE 
)""",
                )

                // add indices for dayBox table
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBox_key` ON `DayBox` (`key`)")
                // Deleting a LocationRoom row cascades to its DayBox rows, and from there to their
                // DayBoxHours rows.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBox_locationKey` ON `DayBox` (`locationKey`)")

                // add dayBoxHours table
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `DayBoxHours` (
                            `key` TEXT NOT NULL, 
                            `dayBoxKey` TEXT NOT NULL, 
                            `dateTime` TEXT NOT NULL, 
                            `temp` REAL NOT NULL, 
                            `tApparent` REAL NOT NULL, 
                            `symbol` TEXT NOT NULL, 
                            `precipitation` REAL NOT NULL, 
                            `precipitationChance` REAL NOT NULL, 
                            `windSpeed` REAL NOT NULL, 
                            `windGusts` REAL NOT NULL, 
                            `windDirection` REAL NOT NULL, 
                            `pressure` REAL NOT NULL, 
                            `humidity` REAL NOT NULL, 
                            `sunMinutes` REAL NOT NULL, 
                            `uvIndex` INTEGER NOT NULL, 
                            `snowFresh` REAL NOT NULL, 
                            `snowChance` REAL NOT NULL, 
                            `sunElevation` REAL NOT NULL, 
                            PRIMARY KEY(`key`), 
                            FOREIGN KEY(`dayBoxKey`) 
                            REFERENCES `DayBox`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE 
                        )
                    """,
                )

                // add indices for dayBoxHours table
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBoxHours_key` ON `DayBoxHours` (`key`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DayBoxHours_dayBoxKey` ON `DayBoxHours` (`dayBoxKey`)")

                // add warnings element table
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `WarningElement` (
                            `key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                            `locationKey` TEXT NOT NULL, 
                            `index` INTEGER NOT NULL, 
                            `from` TEXT NOT NULL, 
                            `to` TEXT NOT NULL, 
                            `type` TEXT NOT NULL, 
                            FOREIGN KEY(`locationKey`) 
                            REFERENCES `WarningOverview`(`locationKey`) ON UPDATE NO ACTION ON DELETE CASCADE 
                        )
                    """,
                )

                // add indices for warnings table
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningElement_key` ON `WarningElement` (`key`)")
                // WarningElement references WarningOverview, which is created after it. SQLite
                // accepts this because foreign keys are checked when rows are written, not when
                // tables are created. An element is removed together with its overview, and the
                // overview together with its location.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningElement_locationKey` ON `WarningElement` (`locationKey`)")

                // add warnings table
                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS `WarningOverview` (
                            `locationKey` TEXT NOT NULL, 
                            `geoHash` TEXT NOT NULL, 
                            `lastUpdate` INTEGER NOT NULL, 
                            PRIMARY KEY(`locationKey`), 
                            FOREIGN KEY(`locationKey`) 
                            REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE 
                        )
                    """,
                )

                // add indices for warnings table
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningOverview_locationKey` ON `WarningOverview` (`locationKey`)")

                // add current condition table
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `CurrentCondition` (
    `locationKey` TEXT NOT NULL, 
    `temperature` REAL, 
    `weatherSymbol` TEXT, 
    `sunElevation` REAL, 
    `tApparent` REAL, 
    `lastUpdate` INTEGER NOT NULL, 
    PRIMARY KEY(`locationKey`), 
    FOREIGN KEY(`locationKey`) 
    REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE 
)""",
                )

                // add indices for current condition table
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_CurrentCondition_locationKey` ON `CurrentCondition` (`locationKey`)")

                // add yesterday condition table
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `YesterdayCondition` (
    `locationKey` TEXT NOT NULL, 
    `geoHash` TEXT NOT NULL, 
    `tMax` REAL NOT NULL, 
    `lastUpdate` INTEGER NOT NULL, 
    PRIMARY KEY(`locationKey`), 
    FOREIGN KEY(`locationKey`) 
    REFERENCES `LocationRoom`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE 
)""",
                )

                // add indices for yesterday condition table
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_YesterdayCondition_locationKey` ON `YesterdayCondition` (`locationKey`)")
            }
        }
        /**
         * Adds five text columns to LocationRoom. Existing rows get the '' default, which SQLite
         * requires for a NOT NULL column added this way.
         */
        object MIGRATION_26_27 : Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                //add  url to location table
                db.execSQL(
                    """
                        ALTER TABLE LocationRoom ADD COLUMN url TEXT NOT NULL DEFAULT ''
                    """,
                )
                //add continentName to location table
                db.execSQL(
                    """
                        ALTER TABLE LocationRoom ADD COLUMN continentName TEXT NOT NULL DEFAULT ''
                    """,
                )
                //add countryName to location table
                db.execSQL(
                    """
                        ALTER TABLE LocationRoom ADD COLUMN countryName TEXT NOT NULL DEFAULT ''
                    """,
                )
                //add stateName to location table
                db.execSQL(
                    """
                        ALTER TABLE LocationRoom ADD COLUMN stateName TEXT NOT NULL DEFAULT ''
                    """,
                )
                //add cityName to location table
                db.execSQL(
                    """
                        ALTER TABLE LocationRoom ADD COLUMN cityName TEXT NOT NULL DEFAULT ''
                    """,
                )
            }
        }
    }
}

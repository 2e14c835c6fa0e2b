/*
 * Tests two AppDatabase migrations on hand-built older schemas. The first test builds a current
 * database file, rewrites LocationRoom to its older columns, stamps version 26, and reopens the
 * file with MIGRATION_26_27 so that Room runs the migration on open. The second test creates a
 * bare in-memory version-4 table without Room, calls MIGRATION_4_5 directly, and reads back which
 * rows survived.
 */
package de.elletec.wetter.data.local.room

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import de.elletec.wetter.data.local.model.LocationKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A database left by version 26 of the app opens in version 27 through the app's migration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseMigrationTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun version26LocationsKeepTheirDataAndGainEmptyTrackingFields() = runBlocking {
        val name = "migration-test.db"
        // Removes any file from an earlier run, so Room creates the schema from scratch.
        context.deleteDatabase(name)
        // Version 27's schema, then LocationRoom taken back to its version-26 columns.
        Room.databaseBuilder(context, AppDatabase::class.java, name).build().apply {
            // Opening the writable database makes Room create every table at its current version.
            openHelper.writableDatabase.apply {
                // LocationRoom is replaced by the older nine-column layout, without url or the
                // place-name columns checked below.
                execSQL("DROP TABLE LocationRoom")
                execSQL(
                    "CREATE TABLE `LocationRoom` (`key` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `displayName` TEXT NOT NULL, " +
                        "`displayNameExtra` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `order` INTEGER NOT NULL, " +
                        "`timeZone` TEXT NOT NULL, `lastGpsUpdate` INTEGER NOT NULL, PRIMARY KEY(`key`))"
                )
                // One Berlin row whose key and geoHash are the same value; LocationKey.Favorite
                // looks it up below.
                execSQL(
                    "INSERT INTO LocationRoom VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any>("u33dc0cp", "u33dc0cp", "Berlin", "Deutschland", 52.517, 13.3889, 0, "Europe/Berlin", 0)
                )
                // Lowering user_version to 26 makes the next open see an old database, so Room
                // needs the 26→27 migration.
                version = 26
            }
            // Closed so the second builder opens the file afresh.
            close()
        }

        // Room runs the migration on first access and then validates the tables against its
        // schema; a mismatch fails the open.
        val migrated = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(AppDatabase.Companion.MIGRATION_26_27)
            .build()
        // The first DAO call opens the database and so triggers the migration; !! fails the test
        // if the row was lost.
        val location = migrated.locationRoomDao().getLocationRoom(LocationKey.Favorite("u33dc0cp"))!!
        migrated.close()

        assertEquals("Berlin", location.displayName)
        assertEquals(52.517, location.latitude, 0.0)
        // The five added columns hold empty strings for the old row, not null.
        assertEquals(listOf("", "", "", "", ""), listOf(location.url, location.continentName, location.countryName, location.stateName, location.cityName))
    }

    @Test
    fun version4LocationThatCannotBeCopiedIsSkippedAndTheOthersKept() {
        // A null name gives an in-memory database. The version-4 callbacks are empty and create no
        // schema, so the test builds the table itself.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(4) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        val db = helper.writableDatabase
        // Version 4's LocationRoom; Hamburg has no current values, which version 5 declares NOT NULL.
        db.execSQL(
            "CREATE TABLE `LocationRoom` (`name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `currentTemperature` TEXT, " +
                "`currentConditionIcon` TEXT, `currentConditionText` TEXT, `currentRainChance` TEXT, `isActive` INTEGER, " +
                "`isCurrentLocation` INTEGER, `order` INTEGER NOT NULL, `profile` TEXT NOT NULL DEFAULT '', `searchedName` TEXT, `geoHash` TEXT)"
        )
        // Berlin has every current-value column set.
        db.execSQL(
            "INSERT INTO LocationRoom (name, latitude, longitude, currentTemperature, currentConditionIcon, currentConditionText, currentRainChance, `order`) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>("Berlin", 52.517, 13.3889, "20", "sun", "sonnig", "0", 0)
        )
        // Hamburg leaves the current-value columns NULL.
        db.execSQL("INSERT INTO LocationRoom (name, latitude, longitude, `order`) VALUES (?, ?, ?, ?)", arrayOf<Any>("Hamburg", 53.55, 9.99, 1))

        // Runs straight on the raw database without Room, so only the migration's own SQL is under
        // test.
        AppDatabase.MIGRATION_4_5.migrate(db)

        // Collects every remaining name until the cursor is exhausted.
        val names = db.query("SELECT name FROM LocationRoom").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
        helper.close()
        // Only Berlin is left: the migration skips Hamburg's row instead of failing.
        assertEquals(listOf("Berlin"), names)
    }
}

package de.elletec.wetter.data.local.room

import android.app.Application
import android.content.Context
import androidx.room.Room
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
        context.deleteDatabase(name)
        // Version 27's schema, then LocationRoom taken back to its version-26 columns.
        Room.databaseBuilder(context, AppDatabase::class.java, name).build().apply {
            openHelper.writableDatabase.apply {
                execSQL("DROP TABLE LocationRoom")
                execSQL(
                    "CREATE TABLE `LocationRoom` (`key` TEXT NOT NULL, `geoHash` TEXT NOT NULL, `displayName` TEXT NOT NULL, " +
                        "`displayNameExtra` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `order` INTEGER NOT NULL, " +
                        "`timeZone` TEXT NOT NULL, `lastGpsUpdate` INTEGER NOT NULL, PRIMARY KEY(`key`))"
                )
                execSQL(
                    "INSERT INTO LocationRoom VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any>("u33dc0cp", "u33dc0cp", "Berlin", "Deutschland", 52.517, 13.3889, 0, "Europe/Berlin", 0)
                )
                version = 26
            }
            close()
        }

        val migrated = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(AppDatabase.Companion.MIGRATION_26_27)
            .build()
        val location = migrated.locationRoomDao().getLocationRoom(LocationKey.Favorite("u33dc0cp"))!!
        migrated.close()

        assertEquals("Berlin", location.displayName)
        assertEquals(52.517, location.latitude, 0.0)
        assertEquals(listOf("", "", "", "", ""), listOf(location.url, location.continentName, location.countryName, location.stateName, location.cityName))
    }
}

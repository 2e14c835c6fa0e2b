/*
 * Checks when WeatherRepository answers from Room and when it fetches again. The tests stop the
 * local API server to make fetches fail, and they rewrite the stored lastUpdate times to age the
 * cached forecast. Each test gets a fresh DataLayer. tearDown restarts the server on the port
 * noted in setUp, because tests stop it and the endpoint already handed to Retrofit names that
 * port.
 */
package de.elletec.wetter.data.repository

import android.app.Application
import de.elletec.wetter.data.DataLayer
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.remote.model.RemoteDataError
import de.elletec.wetter.data.remote.model.places.PlaceTypeForApi
import java.net.URI
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer

/** The cache rules of WeatherRepository and the mapping of API failures into results. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherCacheRulesTest {

    private lateinit var layer: DataLayer
    private val zone = ZoneId.of("Europe/Berlin")
    /**
     * Zero until setUp has read the running server's port.
     */
    private var port = 0

    @Before
    fun setUp() {
        layer = DataLayer(RuntimeEnvironment.getApplication())
        // Read after DataLayer has started the server, so baseUrl names a live port.
        port = URI(WeatherApiServer.baseUrl()).port
    }

    @After
    fun tearDown() {
        // The same port again, so the endpoint setting stays valid for the other tests.
        WeatherApiServer.start(port)
        layer.close()
    }

    /**
     * Throws ClassCastException unless saving the top Berlin hit returns Result.Success.
     */
    private suspend fun savedBerlin(): LocationDataModel {
        val hit = layer.locationRepository.getLocationSearchResults("Berlin").first().first()
        val saved = layer.locationRepository.saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite(hit.geoHash))
        return (saved as Result.Success).data
    }

    /**
     * Writes the instant as epoch milliseconds into the lastUpdate of every DayBox row, making the
     * whole cache look that old.
     */
    private fun ageDayBoxes(updated: Instant) =
        layer.db.openHelper.writableDatabase.execSQL("UPDATE DayBox SET lastUpdate = ?", arrayOf(updated.toEpochMilli()))

    @Test
    fun freshForecastIsServedFromCacheAndKeptWhenRefreshFails() = runBlocking {
        val berlin = savedBerlin()
        val fetched = layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone)!!
        // With the server down, any answer must come from Room.
        WeatherApiServer.stop()

        // A fresh cache is returned without a fetch, equal to the first result.
        assertEquals(fetched, layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone))
        // A forced refresh that fails keeps the cached boxes.
        assertEquals(fetched, layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone, forceRefresh = true))
    }

    @Test
    fun forecastOlderThanThirtyMinutesIsRefreshed() = runBlocking {
        val berlin = savedBerlin()
        layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone)!!
        // Forty minutes old; the next call is expected to fetch again and rewrite each row's
        // lastUpdate.
        val stale = Instant.now().minus(40, ChronoUnit.MINUTES)
        ageDayBoxes(stale)

        layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone)!!
        val lastUpdates = layer.db.dayBoxRoomDao().getDayBoxList(berlin.key).map { it.dayBox.lastUpdate }
        // Every row carries a time after the stale one, so every box was replaced.
        assertTrue(lastUpdates.all { it.isAfter(stale) })
    }

    @Test
    fun forecastFromAnEarlierDayIsDroppedWhenItCannotBeReplaced() = runBlocking {
        val berlin = savedBerlin()
        layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone)!!
        // Two days back puts the boxes on an earlier calendar day, not merely past the freshness
        // window.
        ageDayBoxes(Instant.now().minus(2, ChronoUnit.DAYS))
        WeatherApiServer.stop()

        // The flow reports the failed replacement as an error; the suspend form finds nothing left.
        val first = layer.weatherRepository.getDayBoxFlow(berlin.geoHash, berlin.key, zone).first()
        assertTrue(first is Result.Error)
        assertNull(layer.weatherRepository.getDayBox(berlin.geoHash, berlin.key, zone))
        // The old rows are deleted from Room, not just withheld.
        assertTrue(layer.db.dayBoxRoomDao().getDayBoxList(berlin.key).isEmpty())
    }

    @Test
    fun unknownPlaceMapsToNotFoundAndStoresNothing() = runBlocking {
        // A geohash the server does not know comes back as a NOT_FOUND error.
        val place = layer.locationRepository.getPlace("s0000000", PlaceTypeForApi.CITY)
        assertEquals(RemoteDataError.NOT_FOUND, (place as Result.Error).error)

        // Saving the unknown place fails the same way, and the location table stays empty.
        val saved = layer.locationRepository.saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite("s0000000"))
        assertEquals(RemoteDataError.NOT_FOUND, (saved as Result.Error).error)
        assertEquals(emptyList<Any>(), (layer.locationRepository.getAllLocations() as Result.Success).data)
    }
}

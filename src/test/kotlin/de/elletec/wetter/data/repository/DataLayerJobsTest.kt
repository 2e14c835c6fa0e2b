/*
 * Exercises the data layer end to end. Each test gets a fresh DataLayer, with an in-memory
 * database and repositories aimed at the local API server. It drives repositories and use cases
 * against that server and checks both the returned values and what was stored in Room.
 * saveFavourite is the shared first step: it searches for a term, saves the top hit by geohash,
 * and returns the stored model.
 */
package de.elletec.wetter.data.repository

import android.app.Application
import de.elletec.wetter.data.DataLayer
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.toResultFlow
import de.elletec.wetter.domain.model.profiles.HealthProfileEntity
import de.elletec.wetter.domain.usecase.news.GetArticleListUseCase
import de.elletec.wetter.domain.usecase.news.GetArticleUseCase
import de.elletec.wetter.domain.usecase.profiles.GetProfileUseCase
import de.elletec.wetter.presentation.profile.ProfileType
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer

/** The data layer's jobs against the weather-API stand-in, stored in the app's Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerJobsTest {

    /**
     * Recreated before every test and closed after it, so no rows carry over between tests.
     */
    private lateinit var layer: DataLayer
    /**
     * Passed as the place's zone to every forecast and profile call.
     */
    private val berlinZone = ZoneId.of("Europe/Berlin")

    @Before
    fun setUp() {
        layer = DataLayer(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = layer.close()

    /**
     * Throws NoSuchElementException if the search finds nothing, and ClassCastException if saving
     * does not return Result.Success.
     */
    private suspend fun saveFavourite(term: String): LocationDataModel {
        // The first first() takes the flow's first emission, the list of hits; the second takes
        // the top hit.
        val hit = layer.locationRepository.getLocationSearchResults(term).first().first()
        val saved = layer.locationRepository.saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite(hit.geoHash))
        return (saved as Result.Success).data
    }

    @Test
    fun searchPlaceAndSaveItAsFavourite() = runBlocking {
        val hits = layer.locationRepository.getLocationSearchResults("Hamburg").first()
        assertEquals("Hamburg", hits.first().main)

        val saved = saveFavourite("Hamburg")
        assertEquals("Hamburg", saved.displayName)
        // A saved favourite is keyed by the search hit's geohash.
        assertEquals(LocationKey.Favorite(hits.first().geoHash), saved.key)

        // Exactly one row, although the search ran twice, so searching alone stores no location.
        val stored = (layer.locationRepository.getAllLocations() as Result.Success).data
        assertEquals(listOf("Hamburg"), stored.map { it.displayName })
    }

    @Test
    fun loadForecastForSavedPlace() = runBlocking {
        val berlin = saveFavourite("Berlin")
        val repository = layer.weatherRepository

        val dayBoxes = repository.getDayBox(berlin.geoHash, berlin.key, berlinZone)
        assertNotNull(dayBoxes)
        // At least three days, each with hourly entries.
        assertTrue(dayBoxes!!.dayBoxList.size >= 3)
        assertTrue(dayBoxes.dayBoxList.all { it.hourly.isNotEmpty() })
        // Every returned day box has also been written to Room under the place's key.
        assertEquals(dayBoxes.dayBoxList.size, layer.db.dayBoxRoomDao().getDayBoxList(berlin.key).size)

        assertNotNull(repository.getCurrentCondition(berlin.geoHash, berlin.key, berlinZone, false)?.temperature)
        assertNotNull(repository.getYesterdayCondition(berlin.geoHash, berlinZone, berlin.key))
        assertNotNull(layer.db.yesterdayConditionRoomDao().getYesterdayCondition(berlin.key))

        // The first emission of the warnings flow must be a success, and the stored overview must
        // carry the same geohash.
        val warnings = repository.getWarnings(berlin.geoHash, berlin.key, berlinZone, false).first()
        assertTrue(warnings is Result.Success)
        assertEquals(berlin.geoHash, layer.db.warningRoomDao().getWarningList(berlin.key)?.warningOverview?.geoHash)
    }

    @Test
    fun warningsForPlaceWithNoneStoredAreNoEntry() = runBlocking {
        // No warnings are stored for this key in the fresh database, so the mapped flow's first
        // value is the NO_ENTRY error.
        val stored = layer.db.warningRoomDao().getWarningListFlow(LocationKey.Favorite("u33db")).toResultFlow("no warnings")
        assertEquals(Result.Error(LocalDataError.NO_ENTRY), WarningsMappedFlow(stored).first())
    }

    @Test
    fun loadProfileForSavedPlace() = runBlocking {
        val berlin = saveFavourite("Berlin")
        // layer.api() infers the service type from ProfileRepository's constructor parameter.
        val profile = GetProfileUseCase(ProfileRepository(layer.api(), layer.io))
            .invoke(ProfileType.HEALTH, berlin.geoHash, berlinZone).first()

        assertTrue(profile is HealthProfileEntity)
        assertTrue(profile.data.isNotEmpty())
        // The first entry may be from yesterday in Berlin, but no earlier.
        assertFalse(profile.data.first().dateTime.toLocalDate().isBefore(LocalDate.now(berlinZone).minusDays(1)))
    }

    @Test
    fun loadNewsAndOneArticle() = runBlocking {
        val news = NewsRepository(layer.api(), layer.io)
        val articles = GetArticleListUseCase(news).invoke().first()
        assertNotNull(articles)
        // The list is neither empty nor longer than ten articles.
        assertTrue(articles!!.size in 1..10)

        // The article fetched by the first entry's id must match that entry's id and headline.
        val article = GetArticleUseCase(news).invoke(articles.first().id).first()
        assertEquals(articles.first().id, article?.id)
        assertEquals(articles.first().headline, article?.headline)
    }

    @Test
    fun subscribePushForSavedPlace() = runBlocking {
        val berlin = saveFavourite("Berlin")
        val response = PushRepository(layer.api(), layer.io).subscribePush(berlin.geoHash, "rain", 5)

        assertTrue(response.isSuccessful)
        // The lookup key is the topic, a dash, and the first five characters of the geohash.
        val subscription = WeatherApiServer.subscriptions["rain-${berlin.geoHash.take(5)}"]
        assertNotNull(subscription)
        // The stored value's toString keeps its quotes, so the quoted form is compared.
        assertEquals("\"Berlin\"", subscription!!["place"].toString())
    }
}

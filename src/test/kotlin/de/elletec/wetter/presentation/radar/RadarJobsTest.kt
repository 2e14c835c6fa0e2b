package de.elletec.wetter.presentation.radar

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.radar.model.RadarLayerType
import de.elletec.wetter.presentation.radar.model.RadarType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import maplibre.standin.ShadowLayer
import maplibre.standin.ShadowRasterSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import weatherapi.WeatherApiServer

/** The radar from the app's start, against the weather API stand-in and the MapLibre stand-in. */
@RunWith(RobolectricTestRunner::class)
class RadarJobsTest {

    companion object {
        private lateinit var endpoint: String

        // The endpoint is set before the app starts (the application is built before @Before).
        @JvmStatic
        @BeforeClass
        fun startApi() {
            endpoint = WeatherApiServer.start()
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, endpoint)
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = WeatherApiServer.stop()
    }

    @Before
    fun saveBerlin() = runBlocking {
        val repository = (RuntimeEnvironment.getApplication() as WeatherApplication).appComponent.locationRepository()
        val hit = repository.getLocationSearchResults("Berlin").first().first()
        repository.saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite(hit.geoHash))
        Unit
    }

    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching(get).getOrNull()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "$what not reached" }
            Thread.sleep(20)
        }
    }

    private fun HomeActivity.radar(): RadarFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<RadarFragment>().single()

    private fun RadarFragment.map(): MapLibreMap {
        var map: MapLibreMap? = null
        binding.mapView.getMapAsync { map = it }
        return await("map") { map?.takeIf { it.style?.isFullyLoaded == true } }
    }

    /** The tile URL and opacity of [layer] at time step [index] of the radar's current frames. */
    private fun RadarFragment.tile(layer: RadarLayerType, index: Int): Pair<String, Any?> {
        val id = viewModel.viewState.value.radarState.radarFrames[index].byRadarLayerType.getValue(layer).layerId
        val style = map().style!!
        // The source hands its tile set to the renderer as a map ("tiles": the URL templates).
        val tileSet = Shadow.extract<ShadowRasterSource>(style.getSource(id)!!).tileSet as Map<*, *>
        return (tileSet["tiles"] as Array<*>).single() as String to Shadow.extract<ShadowLayer>(style.getLayer(id)!!).properties["raster-opacity"]
    }

    @Test
    fun radarDeepLinksShowTheLayersOfEachTypeAndTimeStepAndOfferTheShortcut() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("wetterde://rainradar"))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val activity = controller.get()
        val radar = await("radar") { activity.radar() }
        await("title") { radar.binding.playTitle.text.toString().takeIf { it == "Wetterradar Berlin" } }

        // The camera centres on the saved place; the weather radar shows its start frame (4 of 8 quarter hours).
        val camera = radar.map().cameraPosition
        assertEquals(52.5, camera.target!!.latitude, 0.1)
        assertEquals(8.0, camera.zoom, 0.0)
        assertEquals(8, radar.viewModel.viewState.value.radarState.radarFrames.size)
        val (rainUrl, rainOpacity) = await("rain tiles") { radar.tile(RadarLayerType.RAIN, 4) }
        assertTrue(rainUrl, rainUrl.startsWith("$endpoint/t/currentPrecipitation/"))
        assertEquals(1f, rainOpacity)
        assertEquals(0f, radar.tile(RadarLayerType.RAIN, 0).second)
        // Saved places become markers with the stand-in's temperatures.
        val marker = await("markers") { radar.viewModel.viewState.value.radarMapMarker.dataOrNull()?.firstOrNull() }
        assertTrue(marker.locationName.startsWith("Berlin"))

        // Wind: 12 hourly steps; scrubbing to step 3 shows that step's wind tiles.
        radar.binding.radarLayerButtons.windRadarButton.performClick()
        await("wind frames") { radar.viewModel.viewState.value.radarState.takeIf { it.radarType == RadarType.WIND } }
        assertEquals(12, radar.viewModel.viewState.value.radarState.radarFrames.size)
        radar.binding.radarSeekBar.progress = 3
        val (windUrl, windOpacity) = await("wind step 3") { radar.tile(RadarLayerType.WIND, 3).takeIf { it.second == 1f } }
        assertTrue(windUrl, windUrl.startsWith("$endpoint/t/currentWindSpeed/"))
        assertEquals(0f, radar.tile(RadarLayerType.WIND, 0).second)
        assertTrue(radar.binding.gradientLegend.childCount > 0)

        // Warnings: one still frame with the thunderstorm and wind warning layers.
        radar.binding.radarLayerButtons.warningRadarButton.performClick()
        await("warnings") { radar.tile(RadarLayerType.WARNING_THUNDERSTORM, 0).takeIf { it.second == 1f } }
        assertTrue(radar.tile(RadarLayerType.WARNING_WIND, 0).first.startsWith("$endpoint/t/windWarning/"))

        // The radar offers its shortcut, which opens this deep link.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(activity).single { it.id == RadarFragment.RADAR_SHORTCUT_ID }
        assertEquals(intent.data, shortcut.intent.data)

        // A deep link that names a radar type opens the radar on it: the sun hours' one still frame.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wetterde://rainradar?radarType=sonnenstunden")))
        val sun = await("sun radar") { activity.radar().takeIf { it !== radar && it.viewModel.viewState.value.radarState.radarType == RadarType.SUN } }
        await("sun tiles") { sun.tile(RadarLayerType.SUN, 0).first.takeIf { it.startsWith("$endpoint/t/sunDuration/") } }
    }
}

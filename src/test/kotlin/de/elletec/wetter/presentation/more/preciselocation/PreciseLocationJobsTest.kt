/*
 * Opens the precise-location setting from the MORE menu, checks that its screen holds a map view,
 * and toggles the switch twice. After each tap, the stored preference and the switch's semantic
 * state must both agree with the new value. The second tap restores the starting value, so the
 * test works whichever way the setting starts. The class hooks start the weather API server before
 * the app is built and stop it after the last test.
 */
package de.elletec.wetter.presentation.more.preciselocation

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.MoreTab
import de.elletec.wetter.presentation.more.startWeatherApi
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.elletec.wetter.presentation.more.TALL_PHONE
import weatherapi.WeatherApiServer

/** The precise location setting from the MORE tab, with its map section. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_PHONE)
class PreciseLocationJobsTest {

    companion object {
        /** Before the app starts, which makes its API client once. */
        @JvmStatic @BeforeClass fun startApi() = startWeatherApi()
        @JvmStatic @AfterClass fun stopApi() = WeatherApiServer.stop()
    }

    @Test
    fun switchStoresTheSettingBelowTheMapSection() {
        val app = MoreTab().openMore()
        app.click("Genauer Standort")
        // The test waits for both the destination and the switch label, since navigation can
        // finish before the screen is composed.
        app.await("precise location") { app.destination == R.id.fragment_precise_location && it.contains("Genauen Standort verwenden") }
        // Exactly one MapView in the activity's window.
        assertEquals(1, app.views<MapView>().size)

        val prefs = app.activity.preferencesDataSource
        val before = prefs.isPreciseLocation
        // Matches a node whose description contains the label and whose toggle state is On for
        // true and Off for false.
        fun switchedTo(on: Boolean) = app.nodes().any {
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Genauer Standort") &&
                it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState(on)
        }
        // clickDescribed taps the last clickable node whose description contains the label.
        app.clickDescribed("Genauer Standort")
        // The preference and the shown switch must both flip before the test goes on.
        app.await("switched") { prefs.isPreciseLocation != before && switchedTo(!before) }
        app.clickDescribed("Genauer Standort")
        // The second tap must bring both back to the starting value.
        app.await("switched back") { prefs.isPreciseLocation == before && switchedTo(before) }
    }
}

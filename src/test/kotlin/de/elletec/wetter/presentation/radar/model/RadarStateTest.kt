/*
 * Checks how RadarState picks its play type and start frame from a RadarType and a toggled play
 * type, and which types report themselves as playable or as having several play modes. Each test
 * builds states directly from the model, with frames from a helper that spaces them a quarter of
 * an hour apart.
 */
package de.elletec.wetter.presentation.radar.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.ZonedDateTime

class RadarStateTest {

    /**
     * Builds count frames starting now, each 15 minutes after the last and with an empty map;
     * frames(3) gives now, now plus 15 and now plus 30 minutes, and only the count and order
     * matter here.
     */
    private fun frames(count: Int) = (0 until count).map {
        RadarFrame(ZonedDateTime.now().plusMinutes(15L * it), emptyMap())
    }

    @Test
    fun onlyRainAndWeatherFollowTheToggleWindIsHourlySunAndWarningAreNow() {
        // Rain and weather take whatever play type is toggled, wind stays hourly even with NOW
        // toggled, and sun and warning stay NOW even with HOURLY toggled.
        assertEquals(RadarPlayType.HOURLY, RadarState(RadarType.RAIN, toggledRadarPlayType = RadarPlayType.HOURLY).radarPlayType)
        assertEquals(RadarPlayType.HOURLY, RadarState(RadarType.WEATHER, toggledRadarPlayType = RadarPlayType.HOURLY).radarPlayType)
        assertEquals(RadarPlayType.HOURLY, RadarState(RadarType.WIND, toggledRadarPlayType = RadarPlayType.NOW).radarPlayType)
        assertEquals(RadarPlayType.NOW, RadarState(RadarType.SUN, toggledRadarPlayType = RadarPlayType.HOURLY).radarPlayType)
        assertEquals(RadarPlayType.NOW, RadarState(RadarType.WARNING, toggledRadarPlayType = RadarPlayType.HOURLY).radarPlayType)
    }

    @Test
    fun currentPlayStartsAtTheConfiguredFrameAndHourlyPlayAtTheFirst() {
        val startFrame = RadarType.RAIN.currentRadarPlayType!!.startFrame
        // The NOW state gets exactly maxFrames frames, so indexing radarFrames at the configured
        // start frame below does not throw and the state's startFrame can be that element.
        val now = RadarState(RadarType.RAIN, frames(RadarType.RAIN.currentRadarPlayType!!.maxFrames), RadarPlayType.NOW)
        assertEquals(startFrame, now.startFrameIndex)
        assertEquals(now.radarFrames[startFrame], now.startFrame)

        // Hourly play ignores the configured start frame and begins at index 0, here with only
        // three frames.
        val hourly = RadarState(RadarType.RAIN, frames(3), RadarPlayType.HOURLY)
        assertEquals(0, hourly.startFrameIndex)
        // WIND has no current play type, so it starts at the first frame even when NOW is toggled.
        assertEquals(0, RadarType.WIND.getStartFrameIndex(RadarPlayType.NOW))
        // A start index past the frames gives no start frame instead of throwing.
        assertNull(RadarState(RadarType.RAIN, frames(2), RadarPlayType.NOW).startFrame)
    }

    @Test
    fun playModesOfEachType() {
        assertTrue(RadarType.RAIN.hasMultiplePlayModes())
        assertTrue(RadarType.WEATHER.hasMultiplePlayModes())
        assertFalse(RadarType.WIND.hasMultiplePlayModes())
        // Wind is playable though it has a single play mode, while sun and warning cannot be
        // played at all.
        assertTrue(RadarType.WIND.isPlayable)
        assertFalse(RadarType.SUN.isPlayable)
        assertFalse(RadarType.WARNING.isPlayable)
    }
}

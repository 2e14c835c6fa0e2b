/*
 * Maps one JSON warning, a wind warning of index 2 with one time interval, to a card for two dates
 * and checks the wording. For today's date in the zone, the card is a warning whose description
 * opens with "Vorsicht!". Two days later, the same input becomes advance information. The test
 * also checks how a place name is put in front of the subtitle.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.app.Application
import org.robolectric.RuntimeEnvironment
import de.elletec.wetter.presentation.util.ResourceProvider
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The warnings screen's cards: today's warning against a later day's advance notice, level chip before the times. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WarningsMapperTest {
    private val zone = ZoneId.of("Europe/Berlin")
    private val mapper = WarningsMapper(ResourceProvider(RuntimeEnvironment.getApplication()))
    /**
     * Index 2 should appear as the chip "Windstufe 2/3". The time interval is copied verbatim as
     * the next chip.
     */
    private val json = """[{"type":"WIND","index":2,"timeIntervals":["20:00 bis 21:00"]}]"""

    @Test
    fun todayWarnsLaterDaysInform() {
        // single() fails the test if the mapper yields no card or several.
        val today = mapper.mapWarnings(json, LocalDate.now(zone), zone).single()
        assertEquals("Warnung vor orkanartigen Böen", today.title)
        assertTrue(today.description, today.description.startsWith("Vorsicht!"))
        assertTrue(today.description, "eine Warnung vor orkanartigen Böen" in today.description)
        assertEquals(listOf("Windstufe 2/3", "20:00 bis 21:00"), today.warningChips.map { it.text })

        // Only the date changes from the first call; the title switches from warning to advance
        // information.
        val later = mapper.mapWarnings(json, LocalDate.now(zone).plusDays(2), zone).single()
        assertEquals("Vorabinformation vor orkanartigen Böen", later.title)
        // With a place name, the subtitle is the name, " - ", and then exactly the text produced
        // without a name.
        assertEquals("Berlin - " + mapper.formatSubtitle(LocalDate.of(2026, 3, 5), null), mapper.formatSubtitle(LocalDate.of(2026, 3, 5), "Berlin"))
    }
}

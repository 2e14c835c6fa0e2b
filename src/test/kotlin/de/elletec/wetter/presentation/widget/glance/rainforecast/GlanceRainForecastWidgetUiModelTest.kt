/*
 * Checks mapToRainForecastWidgetData on rain casts five minutes apart from 12:00 on 1 May 2024,
 * Berlin time. Neighbouring casts are summed in pairs into ten-minute bars, at most six, and the
 * rain text, time text and icon are compared for a rainy and a dry hour.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import de.elletec.wetter.domain.model.widgets.RainCastEntity
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rain-forecast widget's model: the chart's six ten-minute bars and the text of the next hour. */
class GlanceRainForecastWidgetUiModelTest {

    private val start = ZonedDateTime.of(2024, 5, 1, 12, 0, 0, 0, ZoneId.of("Europe/Berlin"))

    /**
     * Cast i is stamped start plus 5·i minutes, so the thirteenth cast, index 12, is at 13:00.
     */
    private fun cast(vararg amounts: Double) =
        RainCastEntity(amounts.mapIndexed { i, p -> RainCastEntity.Cast(start.plusMinutes(5L * i), p) })

    @Test
    fun `rain within half an hour gives six summed ten-minute bars and the thirty-minute text`() {
        // The pairs sum to 0.0, 0.1, 0.5, 0.0, 0.0 and 0.0; the thirteenth cast of 9.0 falls after
        // the six bars and appears in none of them.
        val model = cast(0.0, 0.0, 0.05, 0.05, 0.2, 0.3, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 9.0).mapToRainForecastWidgetData()

        assertEquals(listOf(0.0, 0.1, 0.5, 0.0, 0.0, 0.0), model.rainCastList.map { it.precipitation })
        assertEquals(
            (0 until 6).map { start.plusMinutes(10L * it).format(DateTimeFormatter.ISO_DATE_TIME) },
            model.rainCastList.map { it.zonedDateTime },
        )
        assertEquals("Viel Regen", model.rainAmount)
        assertEquals("in den nächsten 30 Minuten", model.timeline)
        assertEquals("23", model.icon)
    }

    @Test
    fun `an odd number of casts ends with a bar of the single last cast`() {
        // Three casts give 0.02 + 0.02 = 0.04 and a last bar of 0.02 alone.
        val model = cast(0.02, 0.02, 0.02).mapToRainForecastWidgetData()

        assertEquals(listOf(0.04, 0.02), model.rainCastList.map { it.precipitation })
    }

    @Test
    fun `no rain in the hour gives the no-rain text for sixty minutes`() {
        val model = cast(*DoubleArray(12) { 0.02 }).mapToRainForecastWidgetData()

        // Twelve casts of 0.02 give six bars of 0.04, which still count as no rain.
        assertEquals(List(6) { 0.04 }, model.rainCastList.map { it.precipitation })
        assertEquals("Kein Regen", model.rainAmount)
        assertEquals("in den nächsten 60 Minuten", model.timeline)
        assertEquals("2", model.icon)
    }
}

/*
 * Checks mapToHourlyUiModel on a day box with six hourly entries, 10:00 to 15:00 on one June day
 * in Berlin time. The row has five slots; a sun event between two shown hours takes a slot of its
 * own with an arrow and the sunset icon, pushing the last hour out, while events outside the shown
 * hours leave the first five hours as they are.
 */
package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import implementation.mappedEnums.SymbolMapping
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** The hourly row of the Glance widgets: five slots, with the sunset put in before the first later hour. */
class HourlyWidgetUiModelTest {

    private val zone = ZoneId.of("Europe/Berlin")
    /**
     * Every time falls on 1 June 2024 in Berlin, so at(12, 30) is 12:30 that day.
     */
    private fun at(h: Int, m: Int = 0) = ZonedDateTime.of(2024, 6, 1, h, m, 0, 0, zone)

    /**
     * Only time, temperature and rain vary between hours; every other field is fixed.
     */
    private fun hour(h: Int, temp: Double, rain: Double) = DayBoxCollectionEntity.DayBox.Hourly(
        dateTime = at(h), temp = temp, tApparent = temp, symbol = "1", precipitation = rain,
        precipitationChance = 0.0, windSpeed = 0.0, windGusts = 0.0, windDirection = 0.0, pressure = 1013.0,
        humidity = 50.0, sunMinutes = 0.0, uvIndex = 0, snowFresh = 0.0, snowChance = 0.0, sunElevation = 0.0,
    )

    private fun dayBox(sunrise: ZonedDateTime?, sunset: ZonedDateTime?) = DayBoxCollectionEntity.DayBox(
        date = LocalDate.of(2024, 6, 1),
        hourly = listOf(hour(10, 10.4, 0.0), hour(11, 11.6, 1.0), hour(12, 12.0, 0.0), hour(13, 13.0, 0.0), hour(14, 14.0, 0.0), hour(15, 15.0, 0.0)),
        precipitation = 1.0, precipitationChance = 0.3, sunhours = 5.0, sunrise = sunrise, sunset = sunset,
        symbol = "1", tMax = 15.0, tMin = 10.0, windDirection = 0.0, windSpeed = 0.0,
    )

    @Test
    fun `a sunset inside the shown hours takes the slot before the next hour`() {
        val row = dayBox(sunrise = at(5, 10), sunset = at(12, 30)).mapToHourlyUiModel()

        assertEquals(listOf("10:00", "11:00", "12:00", "12:30", "13:00"), row.map { it.timeText })
        // 10.4 rounds down to 10° and 11.6 up to 12°; the sunset slot shows an arrow instead of a
        // temperature.
        assertEquals(listOf("10°", "12°", "12°", "↓", "13°"), row.map { it.degreeText })
        assertEquals(SymbolMapping.Sunset.img, row[3].icon)
        assertEquals(0f, row[3].rainAmountBarHeight)
        assertEquals(0f, row[0].rainAmountBarHeight)
        // The only rainy hour, 1.0 mm at 11:00, gets 2 × 0.8 / 3, about 0.533; dry hours and the
        // sunset slot get 0.
        assertEquals(2f * 0.8f / 3, row[1].rainAmountBarHeight, 0.001f)
    }

    @Test
    fun `sun events outside the shown hours add no slot`() {
        // Sunrise at 05:10 and sunset at 21:40 both fall outside 10:00 to 14:00.
        val row = dayBox(sunrise = at(5, 10), sunset = at(21, 40)).mapToHourlyUiModel()

        assertEquals(listOf("10:00", "11:00", "12:00", "13:00", "14:00"), row.map { it.timeText })
    }
}

/*
 * Checks the German weather texts and value bands from WeatherImpl, PrecipitationImpl, WindImpl,
 * DiagramImpl and SunHoursImpl against fixed hourly arrays, plus the date and time parsing of
 * DateTimeLocal and TimeLocal. Most calls take parallel arrays (hours, symbol codes, temperatures,
 * amounts, chances) whose indexes must line up hour by hour. The last test shows that mismatched
 * lengths, empty arrays, negative amounts, unknown codes and malformed strings raise
 * SharedWetterWrongInputException. The tests share no state, so they can run in any order.
 */
package implementation

import exceptions.SharedWetterWrongInputException
import implementation.mappedEnums.PollenIndex
import implementation.mappedEnums.PrecipitationAmount
import implementation.mappedEnums.PrecipitationChance
import implementation.mappedEnums.RainWidget
import implementation.mappedEnums.SunIntensity
import implementation.mappedEnums.TemperatureThresholdSummer
import implementation.mappedEnums.TemperatureThresholdWinter
import implementation.mappedEnums.WindDirection
import implementation.mappedEnums.WindGustIntensity
import implementation.utils.DateTimeLocal
import implementation.utils.TimeLocal
import implementation.utils.getHoursAsStrings
import interfaces.Warning
import interfaces.WeatherForDaySegment
import interfaces.WeatherInfoForOneHour
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class WeatherRulesTest {

    @Test
    fun weatherPerDaySegment() {
        // The five hours map to four segments: 05:00 to Nachts, 06:00 and 09:00 both to Morgens,
        // 13:00 to Mittags and 19:00 to Abends; only the 13:00 hour, with 2.0 mm at 80%, brings a
        // rain text.
        val segments = WeatherImpl.getWeatherInfoForDaySegments(
            arrayOf("05:00", "06:00", "09:00", "13:00", "19:00"), arrayOf("101", "1", "1", "8", "101"),
            arrayOf(8.0, 10.0, 14.6, 18.0, 12.0), arrayOf(0.0, 0.0, 0.0, 2.0, 0.0), arrayOf(0.0, 0.0, 10.0, 80.0, 0.0)
        )
        // Morgens expects 15, which is 14.6 rounded and not the 10.0 of 06:00; temperatures come
        // back as whole numbers.
        assertArrayEquals(arrayOf(
            WeatherForDaySegment("Nachts", "101", 8, ""),
            WeatherForDaySegment("Morgens", "1", 15, ""),
            WeatherForDaySegment("Mittags", "8", 18, "leichter Regen erwartet (80%)"),
            WeatherForDaySegment("Abends", "101", 12, ""),
        ), segments)
    }

    @Test
    fun oneHourTilesRankWarnings() {
        // A fixed hour of 10.0° measured, 7.0° felt, symbol "8" and 2.0 mm at 80%; only the
        // warnings vary between the calls.
        fun tiles(vararg warnings: Warning) =
            WeatherImpl.getWeatherInfoForOneHour(10.0, 7.0, "8", 2.0, 80.0, arrayOf(*warnings))
        // With no warnings the first line is the felt temperature, 10 − 7 = 3° colder, and the
        // second line is the rain info.
        assertEquals(WeatherInfoForOneHour("fühlt sich 3° kälter an", "leichter Regen erwartet (80%)"), tiles())
        // severity 0 (tropical night) and unknown types are dropped; a dry warning keeps the rain info
        assertEquals(WeatherInfoForOneHour("Warnung vor Sturmböen", "leichter Regen erwartet (80%)"),
            tiles(Warning("tropical_night", 1), Warning("wind", 1), Warning("hail", 1)))
        // higher severity first; a rainy warning pushes the rain info out
        assertEquals(WeatherInfoForOneHour("Warnung vor starkem Gewitter", "Warnung vor Starkregen"),
            tiles(Warning("heavy_rain", 1), Warning("thunderstorm", 2)))
        // an index without mapping falls back to the category's first level
        assertEquals("Warnung vor Sturmböen", tiles(Warning("wind", 9)).firstLine)
    }

    @Test
    fun precipitationPeriodsForToday() {
        // The symbol arrays below have eight entries, and unequal lengths throw (see
        // wrongInputIsRejected), so this call yields eight hour strings.
        val hours = getHoursAsStrings(8, 16)
        // The two rainy spells, at the first two hours and at the sixth and seventh, are named
        // separately, with the dry gap between them.
        assertEquals("Regen jetzt und mittags bis nachmittags",
            PrecipitationImpl.getPrecipitationInfoForToday(hours, arrayOf("8", "8", "1", "1", "1", "8", "8", "1")))
        // Rain switching on and off every hour is not split into spells but summed up as
        // changeable weather.
        assertEquals("Wechselhaftes Wetter",
            PrecipitationImpl.getPrecipitationInfoForToday(hours, arrayOf("8", "1", "8", "1", "8", "1", "1", "1")))
        assertEquals("Heute kracht’s! Regen den Rest des Tages",
            PrecipitationImpl.getPrecipitationInfoForToday(hours, Array(8) { "14" }))
        // Rain only in the last two hours is reported from its start onward.
        assertEquals("Regen ab nachmittags",
            PrecipitationImpl.getPrecipitationInfoForToday(hours, arrayOf("1", "1", "1", "1", "1", "1", "8", "8")))
        // For other days the amount decides here: 0.0 mm reads dry and 12.0 mm as heavy rain, both
        // with the same symbol "5".
        assertEquals("Es bleibt trocken.", DiagramImpl.getPrecipitationDescriptionNotForToday(0.0, "5"))
        assertEquals("Es gibt viel Regen.", DiagramImpl.getPrecipitationDescriptionNotForToday(12.0, "5"))
    }

    @Test
    fun windForToday() {
        // Hours, speeds and gusts are parallel arrays; the direction is a single value in degrees
        // for the whole day.
        val hours = arrayOf("10:00", "11:00", "12:00", "19:00")
        // The 70 km/h gust in the second hour names 11 Uhr as the start, and 45° maps to Nord-Ost.
        assertEquals(", stürmisch aus Nord-Ost ab 11 Uhr",
            WindImpl.getWindInfoForToday(arrayOf(10.0, 45.0, 20.0, 5.0), 45.0, arrayOf(20.0, 70.0, 30.0, 5.0), hours))
        // A storm only at 19:00 is named by its day part instead of the hour; 180° maps to Süden.
        assertEquals(", abends stürmisch aus Süden",
            WindImpl.getWindInfoForToday(arrayOf(10.0, 10.0, 10.0, 30.0), 180.0, arrayOf(20.0, 20.0, 20.0, 65.0), hours))
        // A single hour at 45 and 50 gives strong wind with no direction or time, while 5 and 10
        // give nothing, not even the leading comma.
        assertEquals(", starker Wind", WindImpl.getWindInfoForToday(arrayOf(45.0), 45.0, arrayOf(50.0), arrayOf("10:00")))
        assertEquals("", WindImpl.getWindInfoForToday(arrayOf(5.0), 45.0, arrayOf(10.0), arrayOf("10:00")))
    }

    @Test
    fun nightAndTemperatureDifference() {
        // At 22:00, an hour after the 21:00 sunset, dry "101" hours give the starry-sky sentence
        // and no sun hours; yesterday's maximum is null, so no comparison follows.
        assertEquals("Es bleibt trocken. Der Himmel ist sternenklar.",
            WeatherImpl.getWeatherInfoForToday(arrayOf("22:00", "23:00"), arrayOf("101", "101"), arrayOf(5.0, 5.0), 0.0,
                arrayOf(5.0, 5.0), arrayOf(0.0, 0.0), "05:30:00", "21:00:00", 20.0, null, "2024-07-10T22:00:00"))
        // The first pair is 1.2 apart and reads as 2°, the second is 0.9 apart and gives an empty
        // string; the two leading string arguments are empty throughout.
        assertEquals("2° wärmer", WeatherImpl.getTemperatureDifferenceSentence("", "", 20.6, 19.4))
        assertEquals("", WeatherImpl.getTemperatureDifferenceSentence("", "", 20.5, 19.6))
        // The same 3° drop reads "kühler" from 25 to 22 and "kälter" from 15 to 12, so the word
        // depends on the temperature level, not only on the difference.
        assertEquals("3° kühler", WeatherImpl.getTemperatureDifferenceSentence("", "", 22.0, 25.0))
        assertEquals("3° kälter", WeatherImpl.getTemperatureDifferenceSentence("", "", 12.0, 15.0))
    }

    @Test
    fun legendBandsAreHalfOpen() {
        // Lower band edges are inclusive, so 0.1 is already Light while 0.05 is None; a negative
        // amount lies in no band and gives null.
        assertEquals(PrecipitationAmount.Light, PrecipitationAmount.forValue(0.1))
        assertEquals(PrecipitationAmount.None, PrecipitationAmount.forValue(0.05))
        assertNull(PrecipitationAmount.forValue(-2.0))
        assertEquals(PrecipitationChance.High, PrecipitationChance.forValue(0.7))
        assertEquals(PrecipitationChance.Low, PrecipitationChance.forValue(0.05))
        assertEquals(WindGustIntensity.StarkeBoeen, WindGustIntensity.forValue(39.0))
        assertEquals(WindDirection.NordOst, WindDirection.forValue(30.0))
        // 18.0 and 10.0 fall in no threshold band, so these lookups return null rather than the
        // nearest band.
        assertNull(TemperatureThresholdSummer.forValue(18.0))
        assertNull(TemperatureThresholdWinter.forValue(10.0))
        assertEquals(PollenIndex.Medium, PollenIndex.forValue(2.0))
        assertEquals(RainWidget.Medium, RainWidget.forValue(0.4))
        assertEquals(SunIntensity.DieSonnelaesstsichheutesblicken, SunIntensity.forValue(3.0))
    }

    @Test
    fun datesAndSolstices() {
        // 2000 is a leap year and 1900 is not, by the Gregorian century rule; summer still covers
        // 30 September and ends on 1 October.
        assertTrue(DateTimeLocal.from("2000-01-01T00:00:00").isLeapYear())
        assertFalse(DateTimeLocal.from("1900-01-01T00:00:00").isLeapYear())
        assertTrue(DateTimeLocal.from("2024-09-30T00:00:00").isSummer)
        assertFalse(DateTimeLocal.from("2024-10-01T00:00:00").isSummer)
        // Only the date varies; the passed -3 minute difference is shown unless that date is a
        // solstice.
        fun dayDiff(date: String) = SunHoursImpl.getSunDiffText(
            interfaces.SunWidgetParam(null, null, -3, emptyList()), "${date}T12:00:00").dayDiff
        // 20 June is the summer solstice in 2024 but not in 2023, where the plain difference is
        // shown instead.
        assertEquals("Sommersonnenwende", dayDiff("2024-06-20"))
        assertEquals("-3 min zu gestern", dayDiff("2023-06-20"))
        assertEquals("Wintersonnenwende", dayDiff("2023-12-22"))
    }

    @Test
    fun wrongInputIsRejected() {
        // Passes only if block throws SharedWetterWrongInputException; the AssertionError from
        // fail() is not caught, and neither is any other exception, so both fail the test.
        fun rejects(block: () -> Unit) = try {
            block(); fail("no exception")
        } catch (e: SharedWetterWrongInputException) {
        }
        // Dates need the 'T' separator and seconds, and times need digits.
        rejects { DateTimeLocal.from("2024-07-10 10:00") }
        rejects { DateTimeLocal.from("2024-07-10 10:00:00") }
        rejects { DateTimeLocal.from("2024-0x-10T10:00:00") }
        rejects { TimeLocal.from("ab:00:00") }
        // A start hour after the end hour is rejected.
        rejects { getHoursAsStrings(5, 3) }
        rejects { SunHoursImpl.getSunHours(emptyArray()) }
        rejects { WeatherImpl.getAggregateSymbolMapping(emptyArray()) }
        rejects { PrecipitationImpl.getPrecipitationAmount(emptyArray()) }
        // Negative amounts and unknown symbol codes are rejected.
        rejects { PrecipitationImpl.getPrecipitationInfoNotForToday(-5.0, "1") }
        rejects { PrecipitationImpl.getPrecipitationInfoNotForToday(1.0, "xyz") }
        // Parallel arrays of unequal length are rejected, for precipitation, wind, segments and
        // the day text alike.
        rejects { PrecipitationImpl.getPrecipitationInfoForToday(arrayOf("10:00"), arrayOf("1", "1")) }
        rejects { WindImpl.getWindInfoForToday(arrayOf(1.0), 0.0, arrayOf(1.0, 2.0), arrayOf("10:00")) }
        rejects { WeatherImpl.getWeatherInfoForDaySegments(arrayOf("10:00"), arrayOf("1"), arrayOf(), arrayOf(0.0), arrayOf(0.0)) }
        rejects { WeatherImpl.getWeatherInfoForToday(arrayOf("10:00"), arrayOf("1"), arrayOf(1.0), 0.0, arrayOf(1.0),
            arrayOf(), "05:00:00", "21:00:00", 20.0, null, "2024-07-10T10:00:00") }
        rejects { DiagramImpl.getWindDescription(emptyArray(), emptyArray(), emptyArray()) }
    }
}

/*
 * Checks the list-based facade SharedWetterDe, whose parts return German texts, colours, symbols
 * and filters for precipitation, sun, temperature, weather, wind, profiles, alerts and locations.
 * Each test takes one part from the shared lib object and checks its answers for fixed inputs. The
 * inputs include edge cases such as empty lists, out-of-range values, unknown codes and times
 * spanning midnight.
 */
package unnamed

import implementation.mappedEnums.SymbolMapping
import implementation.mappedEnums.WindDirection
import interfaces.CurrentConditionTemperatures
import interfaces.LocationWeather
import interfaces.PrecipitationWidgetResult
import interfaces.SunHourly
import interfaces.SunWidgetParam
import interfaces.SunWidgetResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SharedWetterDeTest {
    private val lib = SharedWetterDe

    @Test
    fun precipitation() {
        val p = lib.precipitation
        // 0.6 matches 1 − (1 − 0.2) × (1 − 0.5), the chance that not every step stays dry; a value
        // above 1, as 1.5, turns the whole result into 0.0.
        assertEquals(0.6, p.getPrecipitationProbability(listOf(0.2, 0.5)), 0.0)
        assertEquals(0.0, p.getPrecipitationProbability(listOf(0.2, 1.5)), 0.0)
        // 0.123 + 0.456 = 0.579, which rounds to 0.58 at two places.
        assertEquals(0.58, p.getPrecipitationAmount(listOf(0.123, 0.456)), 0.0)
        // Twelve dry values read as 60 minutes and six rainy values at the start as 30, so each
        // value stands for five minutes.
        assertEquals(PrecipitationWidgetResult("Kein Regen", "in den nächsten 60 Minuten", "2"),
            p.getPrecipitationWidgetText(List(12) { 0.0 }, true))
        assertEquals(PrecipitationWidgetResult("Viel Regen", "in den nächsten 30 Minuten", "123"),
            p.getPrecipitationWidgetText(List(6) { 0.1 } + List(6) { 0.0 }, false))
    }

    @Test
    fun sunHours() {
        val s = lib.getSunHours()
        // A single 30 gives 0.5, but 150 minutes in all give 2.0 here, not 2.5.
        assertEquals(0.5, s.getSunHours(listOf(30.0)), 0.0)
        assertEquals(2.0, s.getSunHours(listOf(60.0, 60.0, 30.0)), 0.0)
        // Three sunny hours in January are counted, while a single one in July reads as cloudy.
        assertEquals(" und tagsüber noch 3 Stunden Sonne",
            s.getSunHoursInfoForToday(listOf(60.0, 60.0, 60.0), "2024-01-10T10:00:00"))
        assertEquals(" und tagsüber bewölkt", s.getSunHoursInfoForToday(listOf(60.0), "2024-07-10T10:00:00"))
        assertEquals("Die Sonne lässt sich 4 Stunden blicken.", s.getSunHoursInfoNotForToday(4.0, "2024-07-10T00:00:00"))
        val hourly = listOf(SunHourly(30.0, "2024-07-10T09:00:00"), SunHourly(60.0, "2024-07-10T10:00:00"),
            SunHourly(60.0, "2024-07-10T11:00:00"))
        // At 10:15 only the 10:00 and 11:00 hours count toward the 2 hours left; sunrise and
        // sunset come back as HH:mm, and the minute difference carries its sign.
        assertEquals(SunWidgetResult("05:12", "21:30", "+2 min zu gestern", "2 Std. verbleibend"),
            s.getSunDiffText(SunWidgetParam("2024-07-10T05:12:00", "2024-07-10T21:30:00", 2, hourly), "2024-07-10T10:15:00"))
    }

    @Test
    fun temperature() {
        val t = lib.temperature
        // Felt 3° below measured is named with the number; felt 1° above reads "wärmer" at 10° but
        // gives nothing at 20°.
        assertEquals(CurrentConditionTemperatures("10°", "fühlt sich 3° kälter an"), t.getCurrentConditionTemperatures(10.0, 7.0))
        assertEquals("fühlt sich wärmer an", t.getCurrentConditionTemperatures(10.0, 11.0).tApparentDisplay)
        assertEquals("", t.getCurrentConditionTemperatures(20.0, 21.0).tApparentDisplay)
        assertEquals(7.5, t.getTempMax(listOf(3.0, -1.0, 7.5))!!, 0.0)
        assertEquals(-1.0, t.getTempMin(listOf(3.0, -1.0, 7.5))!!, 0.0)
        // An empty list has no maximum and gives null instead of throwing.
        assertNull(t.getTempMax(emptyList()))
        val colors = t.getTemperatureColorsAsList(-10.0, 30.0)
        assertEquals(5, colors.size)
        assertTrue(colors.distinct().size > 1)
    }

    @Test
    fun weatherSymbolsAndLocation() {
        val w = lib.weather
        assertEquals(SymbolMapping.Sun, w.getWeatherSymbol("1"))
        assertEquals(SymbolMapping.Error, w.getWeatherSymbol("x"))
        // -15° with "1" picks bg_20 and the sun texts; an unknown code such as "999" leaves icon
        // and text empty but still gets a background.
        assertEquals(LocationWeather("sun", "bg_20", "sonnig"), w.getLocationWeather(-15.0, "1"))
        assertEquals(LocationWeather("", "bg_60", ""), w.getLocationWeather(0.0, "999"))
        // weight beats count: one rainy "5" (5.0) outweighs two "2" (2 x 1.48)
        assertEquals("5", w.getAggregateSymbolMapping(listOf("2", "2", "5")))
        assertEquals("1", w.getAggregateSymbolMapping(listOf("1", "1", "2")))
    }

    @Test
    fun weatherForToday() {
        val w = lib.weather
        val hours = listOf("10:00", "11:00", "12:00", "13:00", "14:00", "15:00")
        // Yesterday's 22.0 against today's 25.0 gives the 3° comparison, and six sunny hours from
        // 10:00 give 6 hours of sun.
        assertEquals("Es bleibt trocken und tagsüber noch 6 Stunden Sonne. Heute wird’s 3° wärmer als gestern.",
            w.getWeatherInfoForToday(hours, List(6) { "1" }, List(6) { 5.0 }, 0.0, List(6) { 5.0 }, List(6) { 60.0 },
                "05:30:00", "21:00:00", 25.0, 22.0, "2024-07-10T10:00:00"))
        // 20 minutes before sunset: no sun hours, a sunset notice, no comparison without yesterday
        assertEquals("Regen jetzt. Sonnenuntergang in 20 Minuten.",
            w.getWeatherInfoForToday(listOf("20:00", "21:00", "22:00", "23:00"), listOf("5", "5", "101", "101"),
                List(4) { 5.0 }, 0.0, List(4) { 5.0 }, List(4) { 0.0 }, "05:30:00", "20:30:00", 25.0, null,
                "2024-07-10T20:10:00"))
    }

    @Test
    fun weatherForWholeDay() {
        assertEquals("Es wird mit 22°C warm. Du kannst dich auf 8 Stunden Sonne freuen.",
            lib.weather.getWeatherInfoForWholeDay(0.0, "1", 5.0, 8.0, 22.0, 22.4, "2024-07-10T08:00:00"))
    }

    @Test
    fun wind() {
        assertEquals(WindDirection.NordOst, lib.wind.getWindDirection(45.0))
        // 360° is NordenHoch and a negative angle NordenNiedrig, so each end of the circle keeps
        // its own north entry.
        assertEquals(WindDirection.NordenHoch, lib.wind.getWindDirection(360.0))
        assertEquals(WindDirection.NordenNiedrig, lib.wind.getWindDirection(-5.0))
    }

    @Test
    fun profiles() {
        val p = lib.profile
        assertEquals("mäßig", p.getPolle(2.0).text)
        // A negative index falls to the lowest level, and the list runs from the strongest level
        // down.
        assertEquals("kein Risiko", p.getPolle(-3.0).text)
        assertEquals(listOf("sehr stark", "stark", "mäßig", "leicht", "kein Risiko"), p.getPollenInfoAsList().map { it.text })
        // 0.5 is thumbsDown and 0.7 thumbsOk, while 0.85 and above are thumbsUp.
        assertEquals(listOf("thumbsDown", "thumbsOk", "thumbsUp", "thumbsUp"), listOf(0.5, 0.7, 0.85, 0.95).map { p.getThumb(it) })
        // The span 0.0 to 0.9 gives three colours and 0.0 to 0.5 only one, so the list length
        // follows the upper value.
        assertEquals(listOf("#F7CE5D", "#FA8E15", "#B70038"), p.getProfileColorsAsList(0.0, 0.9))
        assertEquals(listOf("#B70038"), p.getProfileColorsAsList(0.0, 0.5))
        // With "Montag" as today, the entries are named relative to it, from last Monday to next
        // Monday.
        assertEquals(listOf("letzten Montag", "letzten Donnerstag", "Heute", "nächsten Freitag", "nächsten Montag"),
            p.getMoonDataAsList(0.0, "Montag").map { it.text })
    }

    @Test
    fun alerts() {
        fun alert(from: String, to: String) = lib.alert.getAlertDataByLocalTimeISO8601("2024-07-10T$from:00", "2024-07-10T$to:00")
        assertEquals("morgens", alert("06:00", "08:00"))
        assertEquals("ganztägig", alert("06:00", "22:00"))
        assertEquals("nachts", alert("01:00", "04:00"))
        assertEquals("nachmittags", alert("14:00", "18:00"))
        // 10:00 to 15:00 fits no single day part, so it is given as clock times.
        assertEquals("10:00 bis 15:00", alert("10:00", "15:00"))
        // Overnight to the next day is night; over two midnights, whole day.
        assertEquals("nachts", lib.alert.getAlertDataByLocalTimeISO8601("2024-07-10T22:00:00", "2024-07-11T03:00:00"))
        assertEquals("ganztägig", lib.alert.getAlertDataByLocalTimeISO8601("2024-07-10T22:00:00", "2024-07-12T03:00:00"))
    }

    @Test
    fun locationFilter() {
        val l = lib.location
        assertTrue(l.isGermanGeohash("u33dc0"))
        assertFalse(l.isGermanGeohash("gcpvj"))
        // Uppercase "U33DC" and the three-letter "u0t" are dropped along with the non-German hash,
        // and the kept hashes stay in their input order.
        assertEquals(listOf("u33dc", "u0txq"), l.removeNonGermanGeohashes(listOf("u33dc", "gcpvj", "u0txq", "u0t", "U33DC")))
    }
}

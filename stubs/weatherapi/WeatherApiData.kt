// Stands in for the weather API server (https://api.forecast.example): the data behind the local
// stand-in server. Places, forecast parameters, articles and videos come from the data files in
// stubs/resources/weatherapi/; dates, hours, sun times and indices are worked out from them for the
// day of the request.
package weatherapi

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

internal object GeoHash {
    const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

    fun encode(lat: Double, lon: Double, length: Int): String {
        val latRange = doubleArrayOf(-90.0, 90.0)
        val lonRange = doubleArrayOf(-180.0, 180.0)
        val sb = StringBuilder()
        var even = true
        var bit = 0
        var ch = 0
        while (sb.length < length) {
            val range = if (even) lonRange else latRange
            val value = if (even) lon else lat
            val mid = (range[0] + range[1]) / 2
            ch = ch shl 1
            if (value >= mid) {
                ch = ch or 1
                range[0] = mid
            } else {
                range[1] = mid
            }
            even = !even
            if (++bit == 5) {
                sb.append(BASE32[ch])
                bit = 0
                ch = 0
            }
        }
        return sb.toString()
    }

    fun isValid(hash: String) = hash.isNotEmpty() && hash.all { it in BASE32 }

    fun commonPrefix(a: String, b: String): Int {
        var i = 0
        while (i < a.length && i < b.length && a[i] == b[i]) i++
        return i
    }
}

/** Solar position (low-precision almanac formulas, good to a few hundredths of a degree). */
internal object Sun {
    fun elevation(t: Instant, lat: Double, lon: Double): Double {
        val n = t.epochSecond / 86400.0 + 2440587.5 - 2451545.0
        val l = Math.toRadians((280.460 + 0.9856474 * n).mod(360.0))
        val g = Math.toRadians((357.528 + 0.9856003 * n).mod(360.0))
        val lambda = l + Math.toRadians(1.915 * sin(g) + 0.020 * sin(2 * g))
        val eps = Math.toRadians(23.439 - 0.0000004 * n)
        val ra = atan2(cos(eps) * sin(lambda), cos(lambda))
        val dec = asin(sin(eps) * sin(lambda))
        val gmstHours = (18.697374558 + 24.06570982441908 * n).mod(24.0)
        val hourAngle = Math.toRadians(gmstHours * 15 + lon) - ra
        val phi = Math.toRadians(lat)
        return Math.toDegrees(asin(sin(phi) * sin(dec) + cos(phi) * cos(dec) * cos(hourAngle)))
    }

    /** Sunrise and sunset (upper limb at -0.833 degrees) within [from, to), or null. */
    fun riseAndSet(from: Instant, to: Instant, lat: Double, lon: Double): Pair<Instant?, Instant?> {
        var rise: Instant? = null
        var set: Instant? = null
        var t = from
        var prev = elevation(t, lat, lon) + 0.833
        while (t.isBefore(to)) {
            val next = t.plusSeconds(600)
            val e = elevation(next, lat, lon) + 0.833
            if (prev < 0 && e >= 0 && rise == null) rise = crossing(t, next, lat, lon)
            if (prev >= 0 && e < 0 && set == null) set = crossing(t, next, lat, lon)
            prev = e
            t = next
        }
        return rise to set
    }

    private fun crossing(a0: Instant, b0: Instant, lat: Double, lon: Double): Instant {
        var a = a0
        var b = b0
        val rising = elevation(a, lat, lon) < -0.833
        while (Duration.between(a, b).seconds > 1) {
            val m = a.plusSeconds(Duration.between(a, b).seconds / 2)
            val above = elevation(m, lat, lon) >= -0.833
            if (above == rising) b = m else a = m
        }
        return a.truncatedTo(ChronoUnit.SECONDS)
    }

    /** Signed moon phase: 0 new moon, rising to 1 at full moon, then -1 (full) back to 0. */
    fun moonPhase(t: Instant): Double {
        val synodic = 29.530588853
        val knownNewMoon = Instant.parse("2000-01-06T18:14:00Z")
        val age = (Duration.between(knownNewMoon, t).seconds / 86400.0).mod(synodic) / synodic
        return if (age <= 0.5) age * 2 else age * 2 - 2
    }
}

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
internal fun JsonObject.num(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
internal fun Double.r1() = (this * 10).roundToInt() / 10.0
internal fun Double.r2() = (this * 100).roundToInt() / 100.0
internal val isoUtc: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
internal fun Instant.iso(): String = isoUtc.format(this)

internal class Place(json: JsonObject) {
    val id: Long = json["id"]!!.jsonPrimitive.long
    val osmType: String = json.str("osm")!!.take(1)
    val osmId: Long = json.str("osm")!!.drop(1).toLong()
    val type: String = json.str("type")!!
    val name: String = json.str("name")!!
    val extra: String? = json.str("extra")
    val province: String? = json.str("province")
    val city: String = json.str("city") ?: name
    val lat: Double = json.num("lat")!!
    val lon: Double = json.num("lon")!!
    val zone: ZoneId = ZoneId.of(json.str("timezone") ?: "Europe/Berlin")
    val forecastKey: String = json.str("forecast")!!
    val url: String = json.str("url")!!
    val geoHash: String = GeoHash.encode(lat, lon, 8)
}

/** One forecast day worked out for a place: day values and its hours. */
internal class DayCalc(
    val date: LocalDate,
    val symbol: String,
    val tMin: Double,
    val tMax: Double,
    val precipitation: Double,
    val precipitationChance: Double,
    val sunHours: Double,
    val sunrise: Instant?,
    val sunset: Instant?,
    val windSpeed: Double,
    val windDirection: Double,
    val pressure: Double,
    val hours: List<Hour>,
    val raw: JsonObject,
) {
    val dayLengthMinutes: Long
        get() = if (sunrise != null && sunset != null) Duration.between(sunrise, sunset).toMinutes() else 0
    val uvMax get() = hours.maxOfOrNull { it.uvIndex } ?: 0
    val humidity get() = hours.map { it.humidity }.average().r1()
    val windGusts get() = hours.maxOfOrNull { it.windGusts } ?: 0.0
    val snowFresh get() = hours.sumOf { it.snowFresh }.r1()
    val start: Instant get() = date.atStartOfDay(hours.first().zone).toInstant()
}

internal class Hour(
    val time: Instant,
    val zone: ZoneId,
    val temp: Double,
    val tApparent: Double,
    val symbol: String,
    val precipitation: Double,
    val precipitationChance: Double,
    val windSpeed: Double,
    val windGusts: Double,
    val windDirection: Double,
    val pressure: Double,
    val humidity: Double,
    val sunMinutes: Double,
    val uvIndex: Int,
    val snowFresh: Double,
    val snowChance: Double,
    val sunElevation: Double,
)

internal class Forecast(val key: String, json: JsonObject) {
    private val climate = json["climate"]!!.jsonObject
    private val mean = climate.num("mean")!!
    private val amp = climate.num("amp")!!
    val yesterdayOffset: Double = json.num("yesterday") ?: 0.0
    val days: List<JsonObject> = json["days"]!!.jsonArray.map { it.jsonObject }
    val air: Int = json["air"]?.jsonPrimitive?.int ?: 1
    val pollen: Map<String, Double> = json["pollen"]?.jsonObject?.mapValues { it.value.jsonPrimitive.double } ?: emptyMap()
    val water: List<Double>? = json["water"]?.jsonArray?.map { it.jsonPrimitive.double }
    val snowDepth: List<Double>? = json["snowDepth"]?.jsonArray?.map { it.jsonPrimitive.double }
    val warnings: List<JsonObject> = json["warnings"]?.jsonArray?.map { it.jsonObject } ?: emptyList()
    val nowcast: List<Double>? = json["nowcast"]?.jsonArray?.map { it.jsonPrimitive.double }

    /** Seasonal mean temperature of the date (warmest around 19 July). */
    fun seasonal(date: LocalDate) = mean + amp * cos(2 * PI * (date.dayOfYear - 200) / 365.25)

    /** 0 in high summer, 1 in midwinter. */
    fun winterShare(date: LocalDate) = (1 - cos(2 * PI * (date.dayOfYear - 200) / 365.25)) / 2

    fun tMin(i: Int, date: LocalDate) = seasonal(date) + days[i.coerceIn(days.indices)].num("lo")!!
    fun tMax(i: Int, date: LocalDate) = seasonal(date) + days[i.coerceIn(days.indices)].num("hi")!!
}

internal object WeatherData {
    private val json = Json { ignoreUnknownKeys = true }

    private fun load(name: String): JsonObject {
        val stream = WeatherData::class.java.classLoader.getResourceAsStream("weatherapi/$name")
            ?: error("weather API stand-in: data file weatherapi/$name missing from the class path")
        return stream.use { json.parseToJsonElement(it.readBytes().decodeToString()).jsonObject }
    }

    val places: List<Place> by lazy { load("places.json")["places"]!!.jsonArray.map { Place(it.jsonObject) } }
    val forecasts: Map<String, Forecast> by lazy {
        load("forecasts.json")["forecasts"]!!.jsonObject.mapValues { Forecast(it.key, it.value.jsonObject) }
    }
    val articles: List<JsonObject> by lazy { load("articles.json")["articles"]!!.jsonArray.map { it.jsonObject } }
    val videos: List<JsonObject> by lazy { load("videos.json")["videos"]!!.jsonArray.map { it.jsonObject } }
    val trafficker: JsonObject by lazy { load("trafficker.json")["adUnits"]!!.jsonObject }

    /**
     * The stored place sharing the longest geohash prefix with [hash] (at least 4 characters, or
     * the whole of a shorter hash); cities win ties. [type] narrows to city or suburb.
     */
    fun placeFor(hash: String, type: String? = null): Place? {
        val g = hash.trim().lowercase()
        if (!GeoHash.isValid(g)) return null
        val need = min(4, g.length)
        return places.filter { type == null || it.type == type }
            .map { it to GeoHash.commonPrefix(g, it.geoHash) }
            .filter { it.second >= need }
            .maxWithOrNull(compareBy<Pair<Place, Int>> { it.second }.thenBy { if (it.first.type == "city") 1 else 0 })
            ?.first
    }

    fun forecastOf(place: Place): Forecast = forecasts.getValue(place.forecastKey)

    private val rainySymbols = setOf("5", "8", "14", "15", "17", "18", "19", "21", "22", "23")
    private val snowOf = mapOf("5" to "7", "8" to "9", "15" to "7", "17" to "7", "18" to "7", "19" to "9", "21" to "9", "22" to "7", "23" to "9", "14" to "7")
    private val sleetOf = mapOf("5" to "6", "8" to "10", "15" to "6", "17" to "6", "18" to "6", "19" to "10", "21" to "10", "22" to "6", "23" to "10", "14" to "6")

    /** Day symbol after the temperature: rain turns to sleet or snow when it is cold. */
    private fun daySymbol(stored: String, tMin: Double, tMax: Double): String = when {
        stored !in rainySymbols -> stored
        tMax <= 1.5 -> snowOf.getValue(stored)
        tMax <= 3.5 && tMin <= 0 -> sleetOf.getValue(stored)
        stored == "14" && tMax < 8 -> "5"
        else -> stored
    }

    private fun nightSymbol(symbol: String): String {
        val code = symbol.toIntOrNull() ?: return symbol
        return if (code in 1..99 && code != 90) (code + 100).toString() else symbol
    }

    /** Heating curve of the day: 0 at 05:00, 1 at 15:00, back to 0 by 05:00 next day. */
    private fun heating(hour: Double): Double = when {
        hour < 5 -> (1 + cos(PI * (hour + 24 - 15) / 14)) / 2
        hour <= 15 -> (1 - cos(PI * (hour - 5) / 10)) / 2
        else -> (1 + cos(PI * (hour - 15) / 14)) / 2
    }

    fun day(place: Place, offset: Int, today: LocalDate = LocalDate.now(place.zone)): DayCalc {
        val f = forecastOf(place)
        val zone = place.zone
        val date = today.plusDays(offset.toLong())
        val i = offset.coerceIn(f.days.indices)
        val raw = f.days[i]
        val tMin = f.tMin(i, date)
        val tMax = f.tMax(i, date)
        val tMaxPrev = f.tMax(i - 1, date.minusDays(1))
        val tMinNext = f.tMin(i + 1, date.plusDays(1))
        val symbol = daySymbol(raw.str("s")!!, tMin, tMax)
        val precip = raw.num("p") ?: 0.0
        val chance = raw.num("pc") ?: 0.0
        val sunShare = raw.num("sh") ?: 0.5
        val ws = raw.num("ws") ?: 10.0
        val wd = raw.num("wd") ?: 270.0
        val pr = raw.num("pr") ?: 1013.0
        val prNext = f.days[(i + 1).coerceIn(f.days.indices)].num("pr") ?: pr
        val window = raw["rain"]?.jsonArray?.map { it.jsonPrimitive.int }
        val rainHours = if (window != null) window[0]..window[1] else if (precip > 0) 12..15 else IntRange.EMPTY
        val start = date.atStartOfDay(zone).toInstant()
        val end = date.plusDays(1).atStartOfDay(zone).toInstant()
        val (rise, set) = Sun.riseAndSet(start, end, place.lat, place.lon)
        val daylightHours = if (rise != null && set != null) Duration.between(rise, set).toMinutes() / 60.0 else 0.0
        val times = generateSequence(start) { it.plusSeconds(3600) }.takeWhile { it.isBefore(end) }.toList()
        val elevations = times.map { Sun.elevation(it.plusSeconds(1800), place.lat, place.lon) }
        val sunWeights = times.indices.map { k ->
            val w = sin(Math.toRadians(max(0.0, elevations[k]))).pow(0.5)
            if (times[k].atZone(zone).hour in rainHours) w * 0.2 else w
        }
        val weightSum = sunWeights.sum().takeIf { it > 0 } ?: 1.0
        val sunTotal = sunShare * daylightHours * 60
        val snowy = symbol == "7" || symbol == "9"
        val hours = times.mapIndexed { k, t ->
            val local = t.atZone(zone)
            val h = local.hour + local.minute / 60.0
            val heat = heating(h)
            val temp = when {
                h < 5 -> tMin + (tMaxPrev - tMin) * heat
                h <= 15 -> tMin + (tMax - tMin) * heat
                else -> tMinNext + (tMax - tMinNext) * heat
            }
            val inRain = local.hour in rainHours
            val hourPrecip = if (inRain) precip / rainHours.count() else 0.0
            val wind = ws * (0.75 + 0.45 * heat)
            val humidity = (92 - 32 * heat + if (inRain) 8 else 0).coerceIn(35.0, 100.0)
            val elevation = Sun.elevation(t, place.lat, place.lon)
            val sunMinutes = min(60.0, sunTotal * sunWeights[k] / weightSum)
            val uv = if (elevations[k] > 0) 12.5 * sin(Math.toRadians(elevations[k])).pow(2.5) * (0.35 + 0.65 * sunMinutes / 60) else 0.0
            var hourSymbol = if (symbol in rainySymbols + setOf("6", "7", "9", "10") && !inRain) "3" else symbol
            if (elevation < -0.833) hourSymbol = nightSymbol(hourSymbol)
            val apparent = if (temp <= 10 && wind > 4.8) {
                13.12 + 0.6215 * temp - 11.37 * wind.pow(0.16) + 0.3965 * temp * wind.pow(0.16)
            } else if (temp >= 26) temp + (humidity - 40) * 0.08 else temp
            Hour(
                time = t, zone = zone, temp = temp.r1(), tApparent = apparent.r1(), symbol = hourSymbol,
                precipitation = hourPrecip.r1(),
                precipitationChance = (if (inRain) chance else chance * 0.3).r2(),
                windSpeed = wind.r1(),
                windGusts = (wind * if (inRain && symbol == "14") 2.4 else 1.55).r1(),
                windDirection = ((wd + (h - 12) * 1.5).mod(360.0)).r1(),
                pressure = (pr + (prNext - pr) * h / 24).r1(),
                humidity = humidity.r1(),
                sunMinutes = sunMinutes.r1(),
                uvIndex = uv.roundToInt(),
                snowFresh = if (snowy && inRain) (hourPrecip * 0.9).r1() else 0.0,
                snowChance = (if (tMax <= 2) chance else if (tMin <= 0) chance * 0.3 else 0.0).r2(),
                sunElevation = elevation.r1(),
            )
        }
        return DayCalc(
            date = date, symbol = symbol, tMin = tMin.r1(), tMax = tMax.r1(), precipitation = precip,
            precipitationChance = chance, sunHours = (hours.sumOf { it.sunMinutes } / 60).r1(),
            sunrise = rise, sunset = set, windSpeed = ws, windDirection = wd, pressure = pr, hours = hours, raw = raw,
        )
    }

    fun days(place: Place): List<DayCalc> {
        val today = LocalDate.now(place.zone)
        return forecastOf(place).days.indices.map { day(place, it, today) }
    }

    /** The hour of [days] that holds [now], or the last one. */
    fun hourAt(days: List<DayCalc>, now: Instant): Hour =
        days.flatMap { it.hours }.lastOrNull { !it.time.isAfter(now) } ?: days.first().hours.first()

    fun pollenOf(f: Forecast, date: LocalDate, precip: Double): Map<String, Double> {
        val peaks = mapOf("hazel" to 40, "alder" to 70, "ash" to 105, "birch" to 110, "grass" to 160, "rye" to 150, "mugwort" to 215, "ragweed" to 245)
        return f.pollen.mapValues { (name, base) ->
            val season = max(0.0, 1 - abs(date.dayOfYear - (peaks[name] ?: 180)) / 45.0)
            (base * season * if (precip > 2) 0.5 else 1.0).coerceIn(0.0, 4.0).r1()
        }
    }

    fun waterTemperature(f: Forecast, date: LocalDate): Double? =
        f.water?.let { (winter, summer) -> (summer + (winter - summer) * f.winterShare(date)).r1() }

    fun snowDepthOf(f: Forecast, date: LocalDate): Double =
        f.snowDepth?.let { (winter, summer) -> max(0.0, summer + (winter - summer) * (f.winterShare(date) * 1.6 - 0.6)) }?.r1() ?: 0.0
}

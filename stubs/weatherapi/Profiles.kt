// Stands in for the weather API server (https://api.forecast.example): the eight profile
// endpoints (garden, air quality, pollen, snow, swimming, bbq, health, hiking), worked out per day
// and hour from the place's forecast and the pollen, water, snow and air values in
// stubs/resources/weatherapi/forecasts.json.
package weatherapi

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sin

internal object Profiles {
    private const val DAILY_DAYS = 7
    private const val HOURLY_DAYS = 3
    val RESOURCES = setOf(
        "garden-profiles", "air-qualities", "pollen-profiles", "snow-profiles", "swimming-profiles",
        "bbq-profiles", "health-profiles", "hiking-profiles",
    )

    private fun clamp01(v: Double) = v.coerceIn(0.0, 1.0).r2()

    /** Answer for /api/v1/<resource>; an unknown place gets an empty data list (air quality: 404). */
    fun answer(resource: String, place: Place?): JsonElement {
        if (resource == "air-qualities") return airQuality(place)
        if (place == null) return buildJsonObject { put("data", JsonArray(emptyList())) }
        val days = WeatherData.days(place)
        val f = WeatherData.forecastOf(place)
        val items: List<JsonObject> = when (resource) {
            "garden-profiles" -> days.take(DAILY_DAYS).map { d -> daily(d) { garden(d) } }
            "pollen-profiles" -> days.take(DAILY_DAYS).map { d -> daily(d) { pollen(f, d) } }
            "snow-profiles" -> days.take(DAILY_DAYS).map { d -> daily(d) { snow(f, d) } }
            "health-profiles" -> days.take(DAILY_DAYS).map { d -> daily(d) { health(f, d) } }
            "bbq-profiles" -> days.take(HOURLY_DAYS).map { d -> hourly(d) { h -> bbq(h) } }
            "hiking-profiles" -> days.take(HOURLY_DAYS).map { d -> hourly(d) { h -> hiking(h) } }
            "swimming-profiles" -> days.take(HOURLY_DAYS).map { d -> hourly(d) { h -> swimming(f, d, h) } }
            else -> throw NoSuchElementException(resource)
        }
        return buildJsonObject {
            put("data", JsonArray(items.map { attrs ->
                buildJsonObject { put("type", resource); put("id", place.geoHash.take(5)); put("attributes", attrs) }
            }))
        }
    }

    private fun daily(d: DayCalc, values: () -> JsonObject) = buildJsonObject {
        put("dateTime", d.start.iso())
        values().forEach { (k, v) -> put(k, v) }
    }

    private fun hourly(d: DayCalc, values: (Hour) -> JsonObject) = buildJsonObject {
        put("dateTime", d.start.iso())
        put("hourly", JsonArray(d.hours.map { h ->
            buildJsonObject {
                put("dateTime", h.time.iso())
                values(h).forEach { (k, v) -> put(k, v) }
            }
        }))
    }

    private fun airQuality(place: Place?): JsonElement {
        place!!
        val today = WeatherData.day(place, 0)
        // Little wind lets the air stand: one step worse.
        val index = (WeatherData.forecastOf(place).air + if (today.windSpeed < 8) 1 else 0).coerceIn(0, 5)
        return buildJsonObject {
            putJsonObject("data") {
                put("type", "air-qualities")
                put("id", place.geoHash.take(5))
                putJsonObject("attributes") { put("qualityIndex", index) }
            }
        }
    }

    private fun garden(d: DayCalc) = buildJsonObject {
        val mean = (d.tMin + d.tMax) / 2
        val warmth = clamp01((mean - 2) / 14)
        put("gardeningIndex", clamp01(warmth * (1 - d.precipitation / 12) * (0.6 + 0.4 * d.sunHours / 8)))
        put("soilFrost", if (d.tMin < 0) (-d.tMin).r1() else 0.0)
        put("moonPhase", Sun.moonPhase(d.start.plusSeconds(12 * 3600)).r2())
        put("soilTemperature", (mean - 1).r1())
        put("watering", (d.sunHours / 4 + d.tMax / 15 - d.precipitation / 3).coerceIn(0.0, 3.0).r1())
        put("sunHours", d.sunHours)
        put("sowing", d.tMin > 5 && d.precipitation < 5)
    }

    private fun pollen(f: Forecast, d: DayCalc) = buildJsonObject {
        val values = WeatherData.pollenOf(f, d.date, d.precipitation)
        put("pollenIndex", values.values.maxOrNull() ?: 0.0)
        values.forEach { (name, v) -> put(name, v) }
    }

    private fun snow(f: Forecast, d: DayCalc) = buildJsonObject {
        val depth = WeatherData.snowDepthOf(f, d.date)
        val fresh = d.snowFresh
        val skiing = if (depth < 20) 0.0 else clamp01(0.45 + depth / 400 + fresh / 40 + d.sunHours / 40 - d.windSpeed / 200)
        put("skiingIndex", skiing)
        put("snowDepth", depth)
        put("freshSnow", fresh)
        put("uvIndex", d.uvMax.toDouble())
    }

    private fun health(f: Forecast, d: DayCalc) = buildJsonObject {
        val mean = (d.tMin + d.tMax) / 2
        val humidity = d.humidity
        put("coldIndex", (100 * clamp01((12 - mean) / 15 + 0.2 * d.precipitationChance)).r1())
        put("pollenIndex", WeatherData.pollenOf(f, d.date, d.precipitation).values.maxOrNull() ?: 0.0)
        put("uvIndex", d.uvMax.toDouble())
        put("heatIndex", (d.tMax + max(0.0, d.tMax - 20) * (humidity - 40) / 60).r1())
        put("mosquitoes", if (mean > 15 && humidity > 60) 2 else if (mean > 10) 1 else 0)
    }

    private fun bbq(h: Hour) = buildJsonObject {
        val warmth = clamp01((h.temp - 8) / 14)
        val dry = if (h.precipitation > 0) 0.2 else 1 - 0.6 * h.precipitationChance
        val calm = if (h.windSpeed > 30) 0.7 else 1.0
        val light = if (h.sunElevation < -6) 0.6 else 1.0
        put("bbqIndex", clamp01(warmth * dry * calm * light))
    }

    private fun hiking(h: Hour) = buildJsonObject {
        val comfort = clamp01(1 - max(0.0, abs(h.temp - 16) - 6) / 14)
        val dry = if (h.precipitation > 0) 0.3 else 1 - 0.5 * h.precipitationChance
        val light = if (h.sunElevation < 0) 0.3 else 1.0
        put("hikingIndex", clamp01(comfort * dry * light * if (h.windSpeed > 40) 0.6 else 1.0))
        put("shadowTemperature", h.temp)
        put("sunTemperature", (h.temp + 8 * h.sunMinutes / 60 * sin(Math.toRadians(max(0.0, h.sunElevation)))).r1())
        put("visibility", (if (h.symbol in setOf("11", "12", "111", "112")) 0.5 else 45 - 0.35 * h.humidity).r1())
    }

    private fun swimming(f: Forecast, d: DayCalc, h: Hour) = buildJsonObject {
        val water = WeatherData.waterTemperature(f, d.date)
        val air = clamp01((h.temp - 18) / 10)
        val waterScore = water?.let { clamp01((it - 15) / 8) } ?: air
        val dry = if (h.precipitation > 0) 0.2 else 1.0
        put("swimmingIndex", clamp01(air * waterScore * dry * (0.5 + 0.5 * h.sunMinutes / 60)))
        put("uvIndex", h.uvIndex.toDouble())
        put("waterTemperature", water)
    }
}

/*
 * Turns a separate WeatherWarnings payload into one flat list of display entries, using this
 * Gson-mapped object as the per-hazard metadata (maximum index and index description) for twelve
 * hazard kinds. weatherWarningsToIndexMapping goes through the kinds in a fixed order and passes
 * each kind's warnings to weatherWarningToMapping. That method picks the matching metadata field
 * and maps every warning through mapWeatherData. mapWeatherData resolves the warning's numeric
 * index against the hazard's mapped enum, adds the metadata and builds a time condition string
 * with dateToCondition. Warnings whose index is not found are logged and left out.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.elletec.wetter.presentation.utils.toLocalISO8601

import implementation.mappedEnums.IndexMapping
import implementation.mappedEnums.WarningsFogIndexMappings
import implementation.mappedEnums.WarningsForestFireIndexMappings
import implementation.mappedEnums.WarningsFrostIndexMappings
import implementation.mappedEnums.WarningsHeatIndexMappings
import implementation.mappedEnums.WarningsHeavyRainIndexMappings
import implementation.mappedEnums.WarningsIncessantRainIndexMappings
import implementation.mappedEnums.WarningsSlipperyRoadIndexMappings
import implementation.mappedEnums.WarningsSnowIndexMappings
import implementation.mappedEnums.WarningsThunderStormIndexMappings
import implementation.mappedEnums.WarningsTropicalNightIndexMappings
import implementation.mappedEnums.WarningsUvIndexMappings
import implementation.mappedEnums.WarningsWindIndexMappings

import java.time.ZoneId
import java.util.Locale

import timber.log.Timber

import unnamed.SharedWetterDe

/**
 * Each property holds the metadata for one hazard kind. Keys containing underscores are bound
 * through SerializedName, and the remaining properties use their own names as JSON keys.
 */
data class WeatherWarningsList(
    @Expose
    val wind: WeatherWarningMapping,
    @Expose
    val snow: WeatherWarningMapping,
    @Expose
    @SerializedName("heavy_rain")
    val heavyRain: WeatherWarningMapping,
    @Expose
    val frost: WeatherWarningMapping,
    @Expose
    val fog: WeatherWarningMapping,
    @Expose
    @SerializedName("incessant_rain")
    val incessantRain: WeatherWarningMapping,
    @Expose
    @SerializedName("slippery_road")
    val slipperyRoad: WeatherWarningMapping,
    @Expose
    @SerializedName("forest_fire")
    val forestFire: WeatherWarningMapping,
    @Expose
    val heat: WeatherWarningMapping,
    @Expose
    @SerializedName("tropical_night")
    val tropicalNight: WeatherWarningMapping,
    @Expose
    val uv: WeatherWarningMapping,
    @Expose
    val thunderstorm: WeatherWarningMapping
) {
    /**
     * A constant decides two things: which metadata property weatherWarningToMapping reads, and
     * which mapped enum mapWeatherData searches. Output order comes from the explicit call
     * sequence in weatherWarningsToIndexMapping, not from the order of these constants.
     */
    enum class TYPES {
        WIND,
        SNOW,
        HEAVY_RAIN,
        FROST,
        FOG,
        INCESSANT_RAIN,
        SLIPPERY_ROAD,
        FOREST_FIRE,
        HEAT,
        TROPICAL_NIGHT,
        UV,
        THUNDERSTORM
    }

    /**
     * The index comes from the individual warning, while maxIndex and indexDescription come from
     * this list's metadata for the same type. As built here, intervals always holds exactly one
     * condition string. indexMapping is the enum entry whose index matched.
     */
    data class WeatherDataMapping(
        val type: TYPES,
        val index: Int,
        val maxIndex: Int,
        val indexDescription: String?,
        val intervals: ArrayList<String>,
        val indexMapping: IndexMapping
    )

    /**
     * Both when blocks are exhaustive over TYPES, so adding a constant forces a branch here and in
     * mapWeatherData. The result keeps the input order, and an empty input list gives an empty
     * result.
     */
    private fun weatherWarningToMapping(type: TYPES, weatherWarnings: ArrayList<WeatherWarning>, timeZone: ZoneId): MutableList<WeatherDataMapping> {
        val data = when (type) {
            TYPES.WIND -> wind
            TYPES.SNOW -> snow
            TYPES.HEAVY_RAIN -> heavyRain
            TYPES.FROST -> frost
            TYPES.FOG -> fog
            TYPES.INCESSANT_RAIN -> incessantRain
            TYPES.SLIPPERY_ROAD -> slipperyRoad
            TYPES.FOREST_FIRE -> forestFire
            TYPES.HEAT -> heat
            TYPES.TROPICAL_NIGHT -> tropicalNight
            TYPES.UV -> uv
            TYPES.THUNDERSTORM -> thunderstorm
        }

        // warnings with an unknown index are dropped
        return weatherWarnings.mapNotNull {
            mapWeatherData(it, data, timeZone, type)
        }.toMutableList()
    }

    /**
     * Searches the hazard's enum entries linearly, and the first entry whose index equals the
     * warning's index wins. For example, a WIND warning with index 3 that matches a
     * WarningsWindIndexMappings entry with index 3 yields an entry with index 3, maxIndex taken
     * from wind.maxIndex, and that enum entry. With no match the method returns null.
     */
    private fun mapWeatherData(weatherWarning: WeatherWarning, weatherData: WeatherWarningMapping, timeZone: ZoneId, type: TYPES): WeatherDataMapping? {
        val mappedEnum = when (type) {
            TYPES.WIND -> WarningsWindIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.SNOW -> WarningsSnowIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.HEAVY_RAIN -> WarningsHeavyRainIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.FROST -> WarningsFrostIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.FOG -> WarningsFogIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.INCESSANT_RAIN -> WarningsIncessantRainIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.SLIPPERY_ROAD -> WarningsSlipperyRoadIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.FOREST_FIRE -> WarningsForestFireIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.HEAT -> WarningsHeatIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.TROPICAL_NIGHT -> WarningsTropicalNightIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.UV -> WarningsUvIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
            TYPES.THUNDERSTORM -> WarningsThunderStormIndexMappings.entries.firstOrNull { it.index == weatherWarning.index }
        }?.let {
            WeatherDataMapping(
                type,
                weatherWarning.index,
                weatherData.maxIndex,
                weatherData.indexDesc,
                arrayListOf(
                    dateToCondition(weatherWarning.from, weatherWarning.to, timeZone)
                ),
                it
            )
        }

        // The lowercased type name keeps the underscores in the log message, so HEAVY_RAIN is
        // logged as heavy_rain.
        if (mappedEnum == null) {
            Timber.e("Unknown ${type.name.lowercase(Locale.getDefault())} warning index ${weatherWarning.index}")
        }

        return mappedEnum
    }

    /**
     * This is the public entry point. The result is grouped by hazard in call order, wind first
     * and thunderstorm last, and each group keeps the order of its input list. Unknown indices are
     * already filtered out, so the list can be shorter than the total number of warnings. The same
     * timeZone is used for every conversion.
     */
    fun weatherWarningsToIndexMapping(weatherWarnings: WeatherWarnings, timeZone: ZoneId): ArrayList<WeatherDataMapping> {
        return ArrayList<WeatherDataMapping>().also {
            it.addAll(weatherWarningToMapping(TYPES.WIND, weatherWarnings.wind, timeZone))
            it.addAll(
                weatherWarningToMapping(
                    TYPES.SNOW,
                    weatherWarnings.snow,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.HEAVY_RAIN,
                    weatherWarnings.heavyRain,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.FROST,
                    weatherWarnings.frost,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.FOG,
                    weatherWarnings.fog,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.INCESSANT_RAIN,
                    weatherWarnings.incessantRain,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.SLIPPERY_ROAD,
                    weatherWarnings.slipperyRoad,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.FOREST_FIRE,
                    weatherWarnings.forestFire,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.HEAT,
                    weatherWarnings.heat,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.TROPICAL_NIGHT,
                    weatherWarnings.tropicalNight,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.UV,
                    weatherWarnings.uv,
                    timeZone
                )
            )
            it.addAll(
                weatherWarningToMapping(
                    TYPES.THUNDERSTORM,
                    weatherWarnings.thunderstorm,
                    timeZone
                )
            )
        }
    }

    /**
     * Converts both raw timestamps to local ISO-8601 strings in the given zone, then asks the
     * shared alert component for the condition text that covers that interval. The from value must
     * come first and the to value second, matching the argument order of
     * getAlertDataByLocalTimeISO8601.
     */
    private fun dateToCondition(from: String, to: String, timeZone: ZoneId): String {
        val fromISO8601 = from.toLocalISO8601(timeZone)
        val toISO8601 = to.toLocalISO8601(timeZone)
        return SharedWetterDe.alert.getAlertDataByLocalTimeISO8601(fromISO8601, toISO8601)
    }
}

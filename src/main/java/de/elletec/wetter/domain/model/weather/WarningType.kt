/*
 * Lists twelve warning categories and ties each one to a value of the Warnings mapping and to the
 * entries of its own index-mapping enum. The enum holds no logic; its constants only supply these
 * two properties. Entry order follows declaration order, so ordinal-based code sees WIND first and
 * THUNDERSTORM last.
 */
package de.elletec.wetter.domain.model.weather

import implementation.mappedEnums.IndexMapping
import implementation.mappedEnums.Warnings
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

/**
 * mapping is the matching Warnings value. indexMappings is the full entries list of the category's
 * own index-mapping enum, in that enum's declaration order, typed as IndexMapping so every
 * category exposes it the same way. The constructor has no defaults, so a new category must supply
 * both values.
 */
enum class WarningType(
    val mapping: Warnings,
    val indexMappings: List<IndexMapping>
) {
    WIND(
        mapping = Warnings.Wind,
        indexMappings = WarningsWindIndexMappings.entries
    ),
    SNOW(
        mapping = Warnings.Snow,
        indexMappings = WarningsSnowIndexMappings.entries
    ),
    HEAVY_RAIN(
        mapping = Warnings.HeavyRain,
        indexMappings = WarningsHeavyRainIndexMappings.entries
    ),
    FROST(
        mapping = Warnings.Frost,
        indexMappings = WarningsFrostIndexMappings.entries
    ),
    FOG(
        mapping = Warnings.Fog,
        indexMappings = WarningsFogIndexMappings.entries
    ),
    INCESSANT_RAIN(
        mapping = Warnings.IncessantRain,
        indexMappings = WarningsIncessantRainIndexMappings.entries
    ),
    SLIPPERY_ROAD(
        mapping = Warnings.SlipperyRoad,
        indexMappings = WarningsSlipperyRoadIndexMappings.entries
    ),
    FOREST_FIRE(
        mapping = Warnings.ForestFire,
        indexMappings = WarningsForestFireIndexMappings.entries
    ),
    HEAT(
        mapping = Warnings.Heat,
        indexMappings = WarningsHeatIndexMappings.entries
    ),
    TROPICAL_NIGHT(
        mapping = Warnings.TropicalNight,
        indexMappings = WarningsTropicalNightIndexMappings.entries
    ),
    UV(
        mapping = Warnings.Uv,
        indexMappings = WarningsUvIndexMappings.entries
    ),
    THUNDERSTORM(
        mapping = Warnings.ThunderStorm,
        indexMappings = WarningsThunderStormIndexMappings.entries
    )
}

package implementation.mappedEnums

/**
 * Warning categories: short is the category key of the warnings API, indexDesc and maxIndex label
 * the level chip ("Schneefallstufe 2/4"; empty or 1 shows none), priority orders equally severe
 * warnings (lower first), and isRainy marks categories that the rain info would repeat.
 */
enum class Warnings(
    val short: String,
    val indexDesc: String,
    val maxIndex: Int,
    val priority: Int,
    val isRainy: Boolean,
    val indexMappings: List<IndexMapping>,
) {
    ThunderStorm("thunderstorm", "Gewitterstufe", 3, 1, true, WarningsThunderStormIndexMappings.entries),
    Wind("wind", "Windstufe", 3, 2, false, WarningsWindIndexMappings.entries),
    HeavyRain("heavy_rain", "Starkregenstufe", 3, 3, true, WarningsHeavyRainIndexMappings.entries),
    IncessantRain("incessant_rain", "Dauerregenstufe", 3, 4, true, WarningsIncessantRainIndexMappings.entries),
    Snow("snow", "Schneefallstufe", 4, 5, true, WarningsSnowIndexMappings.entries),
    SlipperyRoad("slippery_road", "Glättestufe", 2, 6, false, WarningsSlipperyRoadIndexMappings.entries),
    Frost("frost", "Froststufe", 2, 7, false, WarningsFrostIndexMappings.entries),
    Fog("fog", "", 1, 8, false, WarningsFogIndexMappings.entries),
    Heat("heat", "Hitzestufe", 2, 9, false, WarningsHeatIndexMappings.entries),
    ForestFire("forest_fire", "", 1, 10, false, WarningsForestFireIndexMappings.entries),
    Uv("uv", "UV-Stufe", 2, 11, false, WarningsUvIndexMappings.entries),
    TropicalNight("tropical_night", "", 1, 12, false, WarningsTropicalNightIndexMappings.entries),
}

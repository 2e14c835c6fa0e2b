/*
 * Turns the daily or hourly payload of a profile bar into label/value grid tiles for the pollen,
 * snow, health, hiking, swimming and garden profiles, and supplies the small lookups those tiles
 * use. Each tile builder casts the bar's payload to one concrete entity type and appends tiles to
 * a fresh list, so the order of the add calls sets each value's grid position. Text comes from the
 * injected resource provider or from the mapped enums. The enum lookups fall back to "-" when no
 * range matches. The class keeps no mutable state, so its members can be called in any order.
 */
package de.elletec.wetter.presentation.profile.mapper

import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.core.util.extensions.roundToString
import de.elletec.wetter.domain.model.profiles.GardenProfileEntity
import de.elletec.wetter.domain.model.profiles.HealthProfileEntity
import de.elletec.wetter.domain.model.profiles.HikingProfileEntity
import de.elletec.wetter.domain.model.profiles.PollenProfileEntity
import de.elletec.wetter.domain.model.profiles.SnowProfileEntity
import de.elletec.wetter.domain.model.profiles.SwimmingProfileEntity
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.view.ProfileBar
import de.elletec.wetter.presentation.shared.adapter.GridItem
import de.elletec.wetter.presentation.util.ResourceProvider
import implementation.mappedEnums.CirculatoryProblems
import implementation.mappedEnums.ColdRisk
import implementation.mappedEnums.MoonPhase
import implementation.mappedEnums.Mosquitoes
import implementation.mappedEnums.PollenIndex
import implementation.mappedEnums.PollenTypes
import implementation.mappedEnums.Sunburn
import implementation.mappedEnums.Watering
import javax.inject.Inject
import unnamed.SharedWetterDe

/**
 * The resource provider is the only dependency and resolves every string id, including format
 * resources that take an already rounded number as their argument.
 */
class ProfileMapper @Inject constructor(
    private val resourceProvider: ResourceProvider
) {

    /**
     * Declared as a function-typed property, so it can be handed over wherever a (ProfileBarModel)
     * -> List<GridItem> is expected. The cast throws ClassCastException unless the bar carries
     * pollen daily data. It yields eight tiles, each pairing a pollen type's description with the
     * text SharedWetterDe.profile.getPolle gives for that type's value.
     */
    val mapDaysPollenTiles: (ProfileBar.ProfileBarModel) -> List<GridItem> = { profileHourlyModel ->
        with(profileHourlyModel.hourly as PollenProfileEntity.PollenProfileDailyData) {
            val tiles = mutableListOf<GridItem>()
            tiles.add(GridItem(PollenTypes.Hazel.desc, SharedWetterDe.profile.getPolle(hazel).text))
            tiles.add(GridItem(PollenTypes.Alder.desc, SharedWetterDe.profile.getPolle(alder).text))
            tiles.add(GridItem(PollenTypes.Ash.desc, SharedWetterDe.profile.getPolle(ash).text))
            tiles.add(GridItem(PollenTypes.Birch.desc, SharedWetterDe.profile.getPolle(birch).text))
            tiles.add(GridItem(PollenTypes.Grass.desc, SharedWetterDe.profile.getPolle(grass).text))
            tiles.add(GridItem(PollenTypes.Rye.desc, SharedWetterDe.profile.getPolle(rye).text))
            tiles.add(GridItem(PollenTypes.Mugwort.desc, SharedWetterDe.profile.getPolle(mugwort).text))
            tiles.add(GridItem(PollenTypes.Ragweed.desc, SharedWetterDe.profile.getPolle(ragweed).text))
            tiles
        }
    }

    /**
     * Throws ClassCastException unless the payload is snow day data, and otherwise always returns
     * three tiles.
     */
    fun mapSnowProfileDetailTiles(profileBar: ProfileBar.ProfileBarModel) =
        with(profileBar.hourly as SnowProfileEntity.SnowProfileDayData) {
            val tiles = mutableListOf<GridItem>()
            // Any depth above 0.0 selects the "present" text, while 0.0 or a negative depth
            // selects "no". This state text goes first in the tile and the title second.
            tiles.add(
                GridItem(
                    resourceProvider.getString(
                        if (this.snowDepth > 0.0) {
                            R.string.profile_snow_text_present
                        } else {
                            R.string.global_no
                        }
                    ),
                    resourceProvider.getString(R.string.profile_snow_text_title_snow)
                )
            )
            // Fresh snow is rounded to a string first and then inserted into the centimetre format
            // resource.
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.global_fresh_snow),
                    resourceProvider.getString(
                            R.string.global_metric_unit_length_cm,
                            this.freshSnow.roundToString()
                    )
                )
            )
            tiles.add(
                GridItem(
                    this.uvIndex.roundToString(), resourceProvider.getString(R.string.profile_text_title_uv_index)
                )
            )
            tiles
        }

    /**
     * Builds six tiles in a fixed order, and the cast fails for anything but health daily data.
     */
    fun mapDaysHealthTiles(profileBar: ProfileBar.ProfileBarModel) =
        with(profileBar.hourly as HealthProfileEntity.HealthProfileDailyData) {
            val tiles = mutableListOf<GridItem>()
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_health_text_title_allergy),
                    pollenValueMapping(this.pollenIndex)
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_health_text_title_circulation_problem),
                    healthCirculatoryProblemsMapping(this.heatIndex)
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_health_text_title_mosquitoes_plague),
                    healthMosquitoesMapping(this.mosquitoes)
                )
            )
            // toInt truncates toward zero, so a UV index of 5.9 shows as "5" here. The sunburn
            // tile below still classifies the unrounded 5.9.
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_text_title_uv_index),
                    this.uvIndex.toInt().toString()
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_health_text_title_sunburn_risk),
                    healthSunburnMapping(this.uvIndex)
                )
            )
            // Cold risk is classified from the general index field, not from the heat index used
            // for the circulation tile.
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_health_text_title_cold_risk),
                    healthColdRiskMapping(this.index)
                )
            )
            tiles
        }

    /**
     * Builds three tiles: shadow and sun temperatures as rounded degree strings, and visibility in
     * the kilometre format. Any other payload type makes the cast throw.
     */
    fun mapHikingProfileDetailTiles(profileBar: ProfileBar.ProfileBarModel) =
        with(profileBar.hourly as HikingProfileEntity.HikingProfileHourlyData) {
            val tiles = mutableListOf<GridItem>()
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_hiking_text_title_in_shadow_in_shadow),
                    this.shadowTemperature.roundToIntDegreeString()
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_hiking_text_title_in_shadow_in_sun),
                    this.sunTemperature.roundToIntDegreeString()
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_hiking_text_title_visibility),
                    resourceProvider.getString(R.string.global_metric_unit_length_km, this.visibility.roundToString())
                )
            )
            tiles
        }

    /**
     * The cast must match swimming hourly data.
     */
    fun mapSwimmingProfileDetailTiles(profileBar: ProfileBar.ProfileBarModel) =
        with(profileBar.hourly as SwimmingProfileEntity.SwimmingProfileHourlyData) {
            val tiles = mutableListOf<GridItem>()
            // Water temperature may be null, and then its tile is skipped, so callers get either
            // one or two tiles with the UV tile always last.
            this.waterTemperature?.let {
                tiles.add(
                    GridItem(
                        resourceProvider.getString(R.string.profile_swimming_text_title_water_temperature),
                        it.roundToIntDegreeString()
                    )
                )
            }
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_text_title_uv_index), this.uvIndex.roundToString()
                )
            )
            tiles
        }

    /**
     * Builds six tiles in a fixed order from garden daily data, mixing enum lookups, rounded
     * numbers and format resources.
     */
    fun mapGardenProfileDetailTiles(profileBar: ProfileBar.ProfileBarModel) =
        with(profileBar.hourly as GardenProfileEntity.GardenProfileDailyData) {
            val tiles = mutableListOf<GridItem>()
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_garden_text_title_watered),
                    gardenWateringMapping(this.watering)
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(
                        R.string.profile_garden_text_title_floor_temperature
                    ),
                    this.soilTemperature.roundToIntDegreeString()
                )
            )
            // Soil frost gets a literal percent sign appended instead of going through a format
            // resource.
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_garden_text_title_ground_frost),
                    "${this.soilFrost.roundToString()}%"
                )
            )
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_widgets_text_moon_phase),
                    gardenMoonMapping(this.moonPhase)
                )
            )
            // The boolean sowing flag is shown through the shared yes/no strings.
            tiles.add(
                GridItem(
                    resourceProvider.getString(R.string.profile_garden_text_title_sowing),
                    resourceProvider.getString(
                        if (this.isSowingPossible) {
                            R.string.global_yes
                        } else {
                            R.string.global_no
                        }
                    )
                )
            )
            // Sunshine hours are rounded and passed into the hours format resource.
            tiles.add(
                GridItem(
                    resourceProvider.getString(
                        R.string.profile_garden_text_title_sunshine_hours
                    ),
                    resourceProvider.getString(
                        R.string.global_metric_unit_time_hours_alternative,
                        this.sunHours.roundToString()
                    )
                )
            )
            tiles
        }

    /**
     * Picks the single pollen value that a profile type stands for, from the same daily data the
     * pollen tiles read.
     */
    fun pollenIndexByType(type: ProfileType, hourly: ProfileBar.ProfileBarModel): Double {
        // The data must be pollen data, whatever type is requested
        hourly.hourly as PollenProfileEntity.PollenProfileDailyData
        // The bare cast above smart-casts hourly.hourly, so each branch reads pollen fields
        // without another cast. POLLEN_ALL returns the combined index rather than any single
        // plant.
        return when (type) {
            ProfileType.POLLEN_ALL -> hourly.hourly.index
            ProfileType.POLLEN_HAZEL -> hourly.hourly.hazel
            ProfileType.POLLEN_ALDER -> hourly.hourly.alder
            ProfileType.POLLEN_ASH -> hourly.hourly.ash
            ProfileType.POLLEN_BIRCH -> hourly.hourly.birch
            ProfileType.POLLEN_GRASS -> hourly.hourly.grass
            ProfileType.POLLEN_RYE -> hourly.hourly.rye
            ProfileType.POLLEN_MUGWORT -> hourly.hourly.mugwort
            ProfileType.POLLEN_RAGWEED -> hourly.hourly.ragweed
            // Every non-pollen type is listed so the when stays exhaustive. Asking for any of them
            // throws IllegalStateException through error.
            ProfileType.MOON_PHASE,
            ProfileType.GARDEN,
            ProfileType.BBQ,
            ProfileType.HIKING,
            ProfileType.HIKING_REGION,
            ProfileType.SWIMMING,
            ProfileType.SNOW,
            ProfileType.HEALTH,
            ProfileType.AIR_QUALITY,
            ProfileType.POLLEN_MAP
            -> error("type must be only pollen type")
        }
    }

    /**
     * Turns an index into a fraction by the position of its band: entries are sorted by min, and
     * the fold keeps i / (count - 1) for a band whose min is inclusive and max exclusive. With
     * five bands and an index in the third (i = 2), the result is 2 / 4 = 0.5. If no band matches,
     * the result stays 0. If several bands match, the last one in sorted order wins.
     */
    fun getPollenAmount(pollenIndex: Float): Float {
        return PollenIndex.entries
            .sortedBy { it.min }
            .foldIndexed(0F) { i, acc, pollen ->
                if (pollenIndex >= pollen.min.toFloat() && pollenIndex < pollen.max.toFloat()) i / (PollenIndex.entries.size - 1).toFloat() else acc
            }
    }

    /**
     * The lookup is delegated to PollenIndex.forValue, and a null result is shown as "-".
     */
    fun pollenValueMapping(value: Double) = PollenIndex.forValue(value)?.short ?: "-"

    /**
     * Both bounds are inclusive, so a value equal to one band's max and the next band's min goes
     * to the band declared first. NaN matches no band and gives "-".
     */
    fun healthCirculatoryProblemsMapping(value: Double) =
        CirculatoryProblems.entries.firstOrNull { value >= it.min && value <= it.max }?.short ?: "-"

    /**
     * Mosquito levels are looked up by an Int through Mosquitoes.forValue, and a null result is
     * shown as "-".
     */
    fun healthMosquitoesMapping(value: Int) = Mosquitoes.forValue(value)?.short ?: "-"

    /**
     * The sunburn label is derived from the raw UV index, and a value with no matching entry is
     * shown as "-".
     */
    fun healthSunburnMapping(value: Double) = Sunburn.forValue(value)?.short ?: "-"

    /**
     * Uses the same first-match inclusive range scan as the circulation lookup, here over
     * ColdRisk.
     */
    fun healthColdRiskMapping(value: Double) =
        ColdRisk.entries.firstOrNull { value >= it.min && value <= it.max }?.short ?: "-"

    /**
     * Uses the same inclusive first-match scan over Watering, so a value outside every band shows
     * "-".
     */
    fun gardenWateringMapping(value: Double): String {
        val watering = Watering.entries.firstOrNull { value >= it.min && value <= it.max }
        return watering?.short ?: "-"
    }

    /**
     * Returns the phase's value field rather than the short label the other lookups use, with "-"
     * when no range holds the value.
     */
    fun gardenMoonMapping(value: Double) =
        MoonPhase.entries.firstOrNull { value >= it.min && value <= it.max }?.value ?: "-"
}

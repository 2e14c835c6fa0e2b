/*
 * Builds the ordered list of forecast-screen modules from weather data, an optional article and an
 * optional radar teaser. mapToUiModel first appends one forecast item per day box. It then inserts
 * the rain radar, meteogram and news items at indices found by scanning the list built so far.
 * Unless the app is ad-free, it inserts banners and an ad break the same way, then appends the
 * closing ads. Each insertion shifts the items after it, so the call order in mapToUiModel decides
 * where every module ends up.
 */
package de.elletec.wetter.presentation.forecast.mappers

import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper
import de.elletec.wetter.domain.model.weather.WeatherDataEntity
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.forecast.models.ModuleAdBreak
import de.elletec.wetter.presentation.forecast.models.ModuleBannerAd
import de.elletec.wetter.presentation.forecast.models.ModuleItem
import de.elletec.wetter.presentation.forecast.models.ModuleNews
import de.elletec.wetter.presentation.forecast.models.ModuleOutbrainAd
import de.elletec.wetter.presentation.forecast.models.ModuleRainRadar
import de.elletec.wetter.presentation.forecast.models.RadarTeaser
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.util.MappingUtils
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import timber.log.Timber

class ForecastModuleItemMapper @Inject constructor(
    private val featureFlagUtils: FeatureFlagUtils,
    private val dayBoxCollectionMapper: DayBoxCollectionMapper,
    private val moduleMeteogramMapper: ModuleMeteogramMapper,
    private val moduleForecastMapper: ModuleForecastMapper,
) {

    companion object {
        private const val OUTBRAIN_MODULE_POSITION = 10
        private const val FIRST_AD_BANNER_AD_POSITION = 1
        private const val SECOND_AD_BANNER_AD_POSITION = 2
        private const val THIRD_AD_BANNER_AD_POSITION = 3
    }

    fun mapToUiModel(
        weatherData: WeatherDataEntity,
        article: ArticleEntity?,
        radarTeaser: RadarTeaser?,
        locationDisplayName: String,
        timeZone: ZoneId,
        isAppAdFree: Boolean,
        now: ZonedDateTime
    ): List<ModuleItem> {

        val moduleItems = mutableListOf<ModuleItem>()

        // Day boxes must be added first, because every later insertion point is counted from
        // FORECAST items.
        loadDayBoxes(moduleItems, weatherData, timeZone, now)

        loadRainRadar(moduleItems, radarTeaser)
        // Placed after the first RAINRADAR item; with no radar teaser the helper returns 0, so the
        // meteogram goes to the top of the list.
        loadMeteogram(moduleItems, weatherData.dayBoxCollection)
        loadNewsModule(article, moduleItems)

        if (!isAppAdFree) {
            // Each index is computed on the list as it stands after the previous insert. If there
            // are fewer than seven day boxes, the seventh-occurrence lookup returns 0 and the
            // second banner goes to the top.
            addAdsBanner(moduleItems, weatherData, FIRST_AD_BANNER_AD_POSITION, findPositionAfterTypesOccurrence(moduleItems, ModuleItem.Type.FORECAST, 1), locationDisplayName)
            addAdsBanner(moduleItems, weatherData, SECOND_AD_BANNER_AD_POSITION, findPositionAfterTypesOccurrence(moduleItems, ModuleItem.Type.FORECAST, 7), locationDisplayName)
            // Counts the two banners inserted just above, so the ad break always follows the
            // second one.
            loadAdBreakModule(moduleItems, findPositionAfterTypesOccurrence(moduleItems, ModuleItem.Type.AD_BANNER, 2))
            addAdsBanner(moduleItems, weatherData, THIRD_AD_BANNER_AD_POSITION, findPositionAfterTypesOccurrence(moduleItems, ModuleItem.Type.FORECAST, 12), locationDisplayName)
            loadOutbrainAd(moduleItems, weatherData.dayBoxCollection, locationDisplayName)
        }

        return moduleItems
    }

    private fun loadDayBoxes(
        moduleItems: MutableList<ModuleItem>,
        weatherDataEntity: WeatherDataEntity,
        zoneId: ZoneId,
        currentDateTime: ZonedDateTime) {

        // The mapped collection, not the raw one, supplies the day boxes and the previous-day tMax
        // values read below.
        val dayBoxCollection = dayBoxCollectionMapper.extendAndModifyFirstDayBoxData(weatherDataEntity.dayBoxCollection, currentDateTime)

        dayBoxCollection.dayBoxList.forEachIndexed { index, dayBox ->

            var yesterdayTMax : Double? = null

            // The first day is compared with the separate yesterday condition, and each later day
            // uses the preceding day box's tMax, so day 3 is compared with day 2.
            if (index == 0) {
                yesterdayTMax = weatherDataEntity.yesterdayCondition?.tMax
            } else {
                yesterdayTMax = dayBoxCollection.dayBoxList.getOrNull(index - 1)?.tMax
            }

            moduleItems.add(
                moduleForecastMapper.mapToUiModel(
                    data = dayBox,
                    warnings = weatherDataEntity.warnings,
                    index = index,
                    maxTemperatureYesterday = yesterdayTMax,
                    timeZone = zoneId
                )
            )
        }
    }

    private fun addAdsBanner(moduleItems: MutableList<ModuleItem>,
                             weatherDataEntity: WeatherDataEntity,
                             position: Int,
                             index: Int,
                             currentLocationName: String,) {
        // Inserts at the list index, while position only labels the banner; the index must lie in
        // 0..size or add throws IndexOutOfBoundsException.
        moduleItems.add(index, ModuleBannerAd(
            adUnit = AdHelperImpl.AdUnitType.ADUNIT_FORECAST,
            keyWords = setAdKeyWords(weatherDataEntity.dayBoxCollection, currentLocationName),
            position = position
        ))
    }

    private fun loadOutbrainAd(moduleItems: MutableList<ModuleItem>, dailyForecast: DayBoxCollectionEntity, currentLocationName: String) {
        // Appended rather than inserted, so this banner and the optional Outbrain item always
        // close the list.
        moduleItems.add(ModuleBannerAd(
            adUnit = AdHelperImpl.AdUnitType.ADUNIT_FORECAST,
            keyWords = setAdKeyWords(dailyForecast, currentLocationName),
            position = OUTBRAIN_MODULE_POSITION
        ))

        if (featureFlagUtils.getOutbrainEnabled()) {
            Timber.d("Outbrain enabled by FeatureFlag")
            moduleItems.add(ModuleOutbrainAd())
        } else {
            Timber.d("Outbrain disabled by FeatureFlag")
        }
    }

    private fun loadRainRadar(moduleItems: MutableList<ModuleItem>, radarTeaser: RadarTeaser?) {
        // Goes right after the first forecast item: index 1 when there is at least one day box,
        // otherwise 0.
        if (radarTeaser != null) {
            moduleItems.add(
                findPositionAfterTypesOccurrence(moduleItems, ModuleItem.Type.FORECAST, 1),
                ModuleRainRadar(radarTeaser)
            )
        }
    }

    private fun loadMeteogram(moduleItems: MutableList<ModuleItem>, dailyForecast: DayBoxCollectionEntity) {
        moduleItems.add(
            findPositionAfterTypesOccurrence(moduleItems, ModuleItem.Type.RAINRADAR, 1),
            moduleMeteogramMapper.mapToUiModel(dayBoxCollection = dailyForecast)
        )
    }

    private fun loadNewsModule(articleEntity: ArticleEntity?, moduleItems: MutableList<ModuleItem>) {
        // The index comes from a feature flag and is used as is. It must lie within 0..size of the
        // list, which at this point holds the day boxes, radar and meteogram.
        if (articleEntity != null) {
            moduleItems.add(
                featureFlagUtils.getNewsTeaserPosition(),
                ModuleNews(
                    articleEntity.id,
                    articleEntity.headline,
                    articleEntity.kicker,
                    articleEntity.image?.url640x0
                )
            )
        }
    }

    private fun loadAdBreakModule(moduleItems: MutableList<ModuleItem>, position: Int) {
        moduleItems.add(position, ModuleAdBreak)
    }

    private fun setAdKeyWords(dailyForecast: DayBoxCollectionEntity, currentLocationName: String): List<String> {
        // Keywords describe only the first day box; an empty day box list yields no keywords.
        val currentDayForecastForKeywords = dailyForecast.dayBoxList.firstOrNull()

        if (currentDayForecastForKeywords == null) {
            return emptyList()
        }
        val symbol = currentDayForecastForKeywords.symbol?: "1"
        val keywords = mutableListOf<String>()

        keywords.clear()
        keywords.add(MappingUtils.iconMapping(symbol).condition)
        keywords.add(replaceMinMaxKeyword(currentDayForecastForKeywords.tMin.toString(), true))
        keywords.add(replaceMinMaxKeyword(currentDayForecastForKeywords.tMax.toString(), false))
        // The chance is appended without a separator, so a chance of 40 gives rain_chance40.
        keywords.add("rain_chance" + currentDayForecastForKeywords.precipitationChance)
        keywords.add(currentLocationName)
        return keywords
    }

    /**
     * Spells out the sign: "-3.5" with isMin true becomes min_minus3.5, and "12.0" with isMin
     * false becomes max_plus12.0.
     */
    private fun replaceMinMaxKeyword(temperature: String, isMin: Boolean): String {
        val prefix = if (isMin) "min_" else "max_"
        return "$prefix${if (temperature.contains("-")) "minus" + temperature.removePrefix("-") else "plus$temperature"}"
    }

    // Returns the index right after the given occurrence of the type, or 0 if there is no such occurrence
    private fun findPositionAfterTypesOccurrence(moduleItems: List<ModuleItem>, type: ModuleItem.Type, occurrence: Int): Int {
        val indices = mutableListOf<Int>()
        moduleItems.forEachIndexed { index, moduleItem ->
            if (moduleItem.type == type) {
                indices.add(index)
            }
        }

        // Occurrence counts from 1. For [FORECAST, RAINRADAR, FORECAST] and occurrence 2, the
        // indices are [0, 2], so index 2 is picked and 3 is returned.
        return (indices.getOrNull(occurrence - 1) ?: -1) + 1
    }
}

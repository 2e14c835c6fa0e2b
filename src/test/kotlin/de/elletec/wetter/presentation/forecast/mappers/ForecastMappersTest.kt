/*
 * Checks the forecast page's mappers against synthetic days built in the Berlin time zone from the
 * current clock. The day helper makes one DayBox with 24 identical hourly entries, and only the
 * date, the daily rain and the maximum temperature vary. days stacks fourteen such days starting
 * today. modules runs the whole module mapper with a flag object that reports every feature flag
 * off, so the ad layout depends only on isAppAdFree. The other tests call the forecast and
 * meteogram mappers directly, on one day or on a short collection.
 */
package de.elletec.wetter.presentation.forecast.mappers

import android.app.Application
import org.robolectric.RuntimeEnvironment
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity.DayBox
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper
import de.elletec.wetter.domain.model.weather.WeatherDataEntity
import de.elletec.wetter.presentation.forecast.models.ModuleBannerAd
import de.elletec.wetter.presentation.forecast.models.ModuleItem.Type
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram
import de.elletec.wetter.presentation.forecast.models.RadarTeaser
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.shared.featureflag.FeedbackInfo
import de.elletec.wetter.presentation.shared.featureflag.FirebaseDynamicErrorMessage
import de.elletec.wetter.presentation.util.ResourceProvider
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the forecast page rests on: module order and ad slots, the highlighted hour, the meteogram's bars. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForecastMappersTest {
    /**
     * The same zone builds the hourly timestamps and is handed to the mappers; if the two
     * differed, the hour labels and the highlighted hour would shift.
     */
    private val zone = ZoneId.of("Europe/Berlin")
    /**
     * Read once per test instance, and JUnit 4 makes a new instance for each test method, so a
     * single test always compares against one consistent moment.
     */
    private val now = ZonedDateTime.now(zone)
    /**
     * The ResourceProvider wraps the Robolectric application, so mapped labels come from the app's
     * own string resources.
     */
    private val resources = ResourceProvider(RuntimeEnvironment.getApplication())
    /**
     * modules passes this instance and meteogramMapper into ForecastModuleItemMapper, so the
     * direct tests and the full mapping use the same mapper objects.
     */
    private val forecastMapper = ModuleForecastMapper(resources)
    private val meteogramMapper = ModuleMeteogramMapper(resources)

    /**
     * The defaults are 1.0 mm of rain and a tMax of 20.4. Every hourly entry carries the same
     * weather and differs only by hour, from 00:00 to 23:00 in zone, so a highlight can only come
     * from the hour's position. Sunrise and sunset are null.
     */
    private fun day(date: LocalDate, precipitation: Double = 1.0, tMax: Double = 20.4) = DayBox(
        date = date,
        hourly = (0..23).map { hour ->
            DayBox.Hourly(
                dateTime = date.atTime(hour, 0).atZone(zone), temp = 15.0, tApparent = 14.0, symbol = "4",
                precipitation = 0.0, precipitationChance = 0.0, windSpeed = 5.0, windGusts = 9.0, windDirection = 180.0,
                pressure = 1013.0, humidity = 60.0, sunMinutes = 30.0, uvIndex = 3, snowFresh = 0.0, snowChance = 0.0,
                sunElevation = 20.0,
            )
        },
        precipitation = precipitation, precipitationChance = 30.0, sunhours = 5.0, sunrise = null, sunset = null,
        symbol = "4", tMax = tMax, tMin = 8.0, windDirection = 180.0, windSpeed = 5.0,
    )

    /**
     * Fourteen consecutive days, from today's local date to today plus 13; the module test below
     * expects exactly one forecast module for each.
     */
    private val days = DayBoxCollectionEntity((0L..13L).map { day(now.toLocalDate().plusDays(it)) }, Instant.now())

    /**
     * isFeatureEnabled answers false for every flag, and the news teaser position is fixed at 4.
     * Only the closing ad switch is configurable here.
     */
    private fun featureFlags(outbrain: Boolean) = object : FeatureFlagUtils {
        override fun isFeatureEnabled(featureFlag: FeatureFlag) = false
        override fun refreshFeatureFlags() = Unit
        override fun getRemoteErrorMessage() = FirebaseDynamicErrorMessage(null, null)
        override fun getFeedbackInfo(): FeedbackInfo? = null
        override fun getOutbrainEnabled() = outbrain
        override fun getImmediateUpdateVersion() = 0
        override fun getFlexibleUpdateVersion() = 0
        override fun getNewsTeaserPosition() = 4
    }

    /**
     * The article, the radar teaser and the display name "Berlin" are fixed inputs. The banner
     * keyword check relies on that name.
     */
    private fun modules(isAppAdFree: Boolean) =
        ForecastModuleItemMapper(featureFlags(outbrain = true), DayBoxCollectionMapper(), meteogramMapper, forecastMapper)
            .mapToUiModel(
                weatherData = WeatherDataEntity(days),
                article = ArticleEntity(id = "a1", headline = "Sturm"),
                radarTeaser = RadarTeaser(LatLng(52.52, 13.40), "jetzt", "http://127.0.0.1/tiles"),
                locationDisplayName = "Berlin",
                timeZone = zone,
                isAppAdFree = isAppAdFree,
                now = now,
            )

    @Test
    fun moduleOrderAndAdSlots() {
        // With the app ad-free, only content modules should appear.
        val adFree = modules(isAppAdFree = true).map { it.type }
        // The expected start is today's forecast, the radar, the meteogram, the second day's
        // forecast and then the news teaser.
        assertEquals(listOf(Type.FORECAST, Type.RAINRADAR, Type.METEOGRAM, Type.FORECAST, Type.NEWS_TEASER), adFree.take(5))
        // One forecast module per day: 14, matching the fourteen days.
        assertEquals(14, adFree.count { it == Type.FORECAST })
        assertFalse(adFree.any { it == Type.AD_BANNER || it == Type.AD_BREAK || it == Type.AD_OUTBRAIN })

        // The same inputs with ads on, so any difference from the ad-free list comes from ad
        // placement alone.
        val withAds = modules(isAppAdFree = false)
        val types = withAds.map { it.type }
        // Banner 1 after the first day, banner 2 after the 7th, the ad break right behind it, banner 3 after the 12th,
        // and the closing banner with Outbrain at the end.
        assertEquals(listOf(1, 2, 3, 10), withAds.filterIsInstance<ModuleBannerAd>().map { it.position })
        // The first banner sits at index 1, directly after today's forecast and ahead of the
        // radar.
        assertEquals(Type.AD_BANNER, types[1])
        // If no banner has position 2, indexOfFirst returns -1 and the subList below throws, which
        // also fails the test.
        val secondBanner = withAds.indexOfFirst { (it as? ModuleBannerAd)?.position == 2 }
        // Counting forecast modules in front of the banner shows it follows the seventh day.
        assertEquals(7, types.subList(0, secondBanner).count { it == Type.FORECAST })
        // The ad break must sit immediately after the second banner.
        assertEquals(Type.AD_BREAK, types[secondBanner + 1])
        val thirdBanner = withAds.indexOfFirst { (it as? ModuleBannerAd)?.position == 3 }
        // Twelve forecast modules in front of the third banner.
        assertEquals(12, types.subList(0, thirdBanner).count { it == Type.FORECAST })
        // The list ends with the closing banner followed by the last ad type.
        assertEquals(listOf(Type.AD_BANNER, Type.AD_OUTBRAIN), types.takeLast(2))
        // Every banner's keywords must contain the location display name that modules passes in.
        assertTrue(withAds.filterIsInstance<ModuleBannerAd>().all { "Berlin" in it.keyWords })
    }

    @Test
    fun todayHighlightsTheCurrentHourOtherDaysTheEighthEntry() {
        // Today is mapped with 0 and tomorrow with 1 as the third argument. Both use an unchanged
        // day whose hours are all alike.
        val today = forecastMapper.mapToUiModel(day(now.toLocalDate()), null, 0, null, zone)
        val tomorrow = forecastMapper.mapToUiModel(day(now.toLocalDate().plusDays(1)), null, 1, null, zone)
        // Only today's card starts expanded.
        assertTrue(today.isExpanded)
        assertFalse(tomorrow.isExpanded)
        // Exactly one of today's hours is highlighted: the current one, formatted with two digits.
        // At 09:37, for example, the expected hour is "09:00".
        assertEquals(listOf("%02d:00".format(now.hour)), today.forecastHourlyItems.filter { it.isHighlighted }.map { it.hour })
        // On any other day the highlight falls on "07:00", the eighth entry of the 0 to 23 list.
        assertEquals(listOf("07:00"), tomorrow.forecastHourlyItems.filter { it.isHighlighted }.map { it.hour })
    }

    @Test
    fun dayHeaderShowsAPlaceholderForAMissingRainChance() {
        // Only the rain chance is cleared, through copy. The header must still render, with "-" in
        // place of a percentage.
        val header = forecastMapper.mapToUiModel(day(now.toLocalDate()).copy(precipitationChance = null), null, 0, null, zone).dayHeaderUiModel
        assertEquals("-", header.rainChancePercentage)
    }

    @Test
    fun meteogramBarsScaleWithTheDaysRain() {
        // Rain of 0, 0.2, 10 and 80 mm on four consecutive days, with tMax rising from 20.4 by one
        // per day.
        val collection = DayBoxCollectionEntity(
            listOf(0.0, 0.2, 10.0, 80.0).mapIndexed { i, rain -> day(now.toLocalDate().plusDays(i.toLong()), rain, 20.4 + i) },
            Instant.now(),
        )
        // Worked through the rule below: 0 mm gives 0. 0.2 mm is under the 0.25 mm floor, so it
        // also gives 0. 10 mm × 0.02 gives 0.2. 80 mm × 0.02 gives 1.6, which is capped to 0.8.
        val meteogram = meteogramMapper.mapToUiModel(collection)
        // Only forecast entries are bars; other meteogram data is skipped. zip stops at the
        // shorter list, so missing bars would go unchecked here.
        val bars = meteogram.data.filterIsInstance<ModuleMeteogram.MeteogramForecast>()
        // 0.02 of the bar per mm, nothing drawn up to 0.25 mm, capped at 0.8.
        listOf(0f, 0f, 0.2f, 0.8f).zip(bars) { expected, bar -> assertEquals(expected, bar.rainAmountBarHeightPercentage, 1e-6f) }
        // 20.4 shows as "20°" and 23.4 as "23°", so the fraction is dropped from the label.
        assertEquals(listOf("20°", "21°", "22°", "23°"), bars.map { it.temperature })
        // The meteogram's temperature list carries the same whole numbers as the bar labels.
        assertEquals(listOf(20, 21, 22, 23), meteogram.temperatures)
    }
}

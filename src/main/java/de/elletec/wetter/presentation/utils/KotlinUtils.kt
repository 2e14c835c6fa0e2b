/*
 * Holds app-wide helpers with no state of their own. Rating-dialog and update checks read counters
 * and timestamps from PreferencesHelper against one fixed version key. Several helpers compute
 * subscription discounts, geohashes and great-circle geometry. updateFirstDayboxData trims and
 * merges two day boxes and then recomputes the first box's aggregates through SharedWetterDe. The
 * deeplink helpers pull ids out of URLs and report any URL they can't parse through
 * AnalyticsReportUtil.
 */
package de.elletec.wetter.presentation.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.content.ContextCompat

import ch.hsr.geohash.GeoHash

import com.mapbox.mapboxsdk.geometry.LatLng

import de.elletec.wetter.R
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil

import implementation.mappedEnums.RainWidget
import implementation.mappedEnums.WindDirection

import java.time.ZonedDateTime
import java.util.UUID

import kotlin.jvm.JvmStatic
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

import timber.log.Timber

import unnamed.SharedWetterDe

object KotlinUtils {
    /**
     * Mean Earth radius in meters, used by both the haversine distance and the destination-point
     * formula below.
     */
    private const val EARTH_RADIUS_METERS = 6.371E6
    private const val MIN_APP_STARTS_APP_REVIEW = 3
    /**
     * 14 days × 86,400,000 ms = 1,209,600,000 ms.
     */
    private const val TWO_WEEKS_IN_MILLIS = 1209600000

    /**
     * This function determines if the rating dialog should be shown to the user.
     * It should only be shown if it was not yet shown in the current major version.
     * It should only be shown after the 3rd app launch in the current version.
     * It should not be shown within two weeks after receiving an error.
     */
    fun showRatingDialog(preferencesHelper: PreferencesHelper) =
        !wasRatingDialogShownInCurrentMajorVersion(preferencesHelper)
                && getAppStartsInCurrentVersion(preferencesHelper.getAppStartsMap()) >= MIN_APP_STARTS_APP_REVIEW
                && !getErrorInLastTwoWeeks(preferencesHelper)

    /**
     * True when any recorded version string starts with the character '1'. An empty string is
     * skipped so that it[0] cannot throw.
     */
    fun wasRatingDialogShownInCurrentMajorVersion(preferencesHelper: PreferencesHelper) =
        preferencesHelper.getRatingShownInAppVersions().any { it.isNotEmpty() && it[0] == '1' }

    /**
     * Only the count stored under the hardcoded version key is used. A missing key counts as zero
     * starts.
     */
    fun getAppStartsInCurrentVersion(map: Map<String, Int>): Int {
        return map["10.4.1"] ?: 0
    }

    /**
     * True when the start-count map holds any key other than the hardcoded version. An empty map
     * gives false.
     */
    fun didUserUpdateFromPreviousVersion(preferencesHelper: PreferencesHelper): Boolean {
        return preferencesHelper.getAppStartsMap().keys
            .any { appVersion -> appVersion != "10.4.1" }
    }

    fun getErrorInLastTwoWeeks(preferencesHelper: PreferencesHelper): Boolean {
        // The stored value is read as an epoch-millis error time. It counts as recent when it is
        // later than now minus 14 days.
        return (preferencesHelper.getErrorLastTwoWeeks() > System.currentTimeMillis() - TWO_WEEKS_IN_MILLIS)
    }

    @JvmStatic
    fun replaceMinMaxKeyword(temperature: String, isMin: Boolean): String {
        // Only a leading '-' is stripped, so "-3" with isMin gives "min_minus3", while "5" without
        // isMin gives "max_plus5".
        return (if (isMin) "min_" else "max_") +
            if (temperature.contains("-")) "minus" + temperature.removePrefix("-") else "plus$temperature"
    }

    fun sendFeedback(context: Context?) {
        // Starts as the localized "unknown" text, so a NameNotFoundException still leaves a usable
        // version. With a null context every value here stays null and nothing is launched.
        var version = context?.getString(R.string.global_unknown)
        try {
            version = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
                ?: context?.getString(R.string.global_unknown)
        } catch (exception: PackageManager.NameNotFoundException) {
            Timber.e(exception, "Failed to find package name needed for version in feedback module.")
        }
        val textTitle = context?.getString(R.string.more_feedback_text_title, version)

        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // The subject goes both into the mailto query and into EXTRA_SUBJECT, so mail apps
            // that read only one of them still get it.
            data = Uri.parse("mailto:support@mail.example?subject=$textTitle")
            putExtra(Intent.EXTRA_SUBJECT, textTitle)
        }

        if (context != null) {
            ContextCompat.startActivity(
                context,
                Intent.createChooser(
                    emailIntent,
                    context.getString(R.string.more_menu_item_send_feedback)
                ),
                null
            )
        }
    }

    fun getGeoHashFromCoordinates(lat: Double, lon: Double): String {
        // Eight characters of precision. getCoordinatesFromGeoHash turns such a string back into
        // the centre of its cell, not the exact input point.
        return GeoHash.geoHashStringWithCharacterPrecision(lat, lon, 8)
    }

    fun getCoordinatesFromGeoHash(geoHash: String): Pair<Double, Double> {
        return Pair(
            GeoHash.fromGeohashString(geoHash).boundingBoxCenter.latitude,
            GeoHash.fromGeohashString(geoHash).boundingBoxCenter.longitude
        )
    }

    fun mapWindDirection(windDirection: Double): WindDirection =
        SharedWetterDe.wind.getWindDirection(windDirection)

    /**
     * Uses Kotlin's roundToInt, so 2.5 becomes "3", and NaN throws IllegalArgumentException.
     */
    fun Double.roundToString() = roundToInt().toString()

    fun generateNewAuthId(): String {
        val uuid = UUID.randomUUID()
        // Combines a fixed prefix, the current epoch millis and a random UUID, so ids created in
        // the same millisecond still differ.
        return "wetter-android-" + System.currentTimeMillis() + "-" + uuid
    }

    /**
     * Percentage saved compared with paying the monthly price for the whole period. For example,
     * monthly 500 and 3-month 1200 give 1 - 1200/1500 = 0.2, so the result is 20. Any other period
     * string returns null.
     */
    fun calculateDiscountAmount(priceOneMonth: Long, itemPrice: Long, itemPeriod: String): Int? {
        return if (itemPeriod == "billing_3_month") ((1 - ((itemPrice) / (priceOneMonth * 3.0))) * 100).roundToInt() else
            if (itemPeriod == "billing_12_month") ((1 - ((itemPrice) / (priceOneMonth * 12.0))) * 100).roundToInt() else null
    }

    /**
     * Despite its name, this returns the undiscounted total for the period, the monthly price
     * times 3 or 12, or null for other periods.
     */
    fun calculateDiscountAmountAB(priceOneMonth: Long, itemPeriod: String): Double? {
        return if (itemPeriod == "billing_3_month") priceOneMonth * 3.0 else
            if (itemPeriod == "billing_12_month") priceOneMonth * 12.0 else null
    }

    /**
     * Trims the hourly data of the first day box so it starts at the current hour,
     * appends the hourly data of the second day box up to 05:00 and recalculates
     * the aggregated values from the trimmed hourly data of the first day box.
     */
    fun updateFirstDayboxData(
        firstData: Data,
        secondData: Data,
        now: ZonedDateTime
    ): Data {
        val firstDataHourlyAdapted = firstData.attributes.hourly.toMutableList()

        // At hour 0 the first day is kept whole. Otherwise, entries before the first one whose
        // local hour equals now.hour are dropped. If no entry matches, the list is left untouched.
        if (now.hour > 0) {
            val indexOfCurrentHour =
                firstData.attributes.hourly.indexOfFirst { hourlyWeather ->
                    hourlyWeather.dateTime.zonedDateTimeFromApi(
                        now.zone
                    ).hour == now.hour
                }
            if (indexOfCurrentHour != -1) {
                firstDataHourlyAdapted.clear()
                firstDataHourlyAdapted += firstData.attributes.hourly.drop(indexOfCurrentHour)
            }
        }

        // add hourly data up to 05:00, i.e. not just five entries
        val indexOfFiveOclock =
            secondData.attributes.hourly.indexOfFirst { hourlyWeather ->
                hourlyWeather.dateTime.zonedDateTimeFromApi(now.zone).hour == 5
            }
        // If no 05:00 entry exists, the index is -1 and take(0) appends nothing. With entries
        // starting at 00:00 and 05:00 found at index 5, six entries (00–05) are appended.
        val secondDataHourlyAdapted =
            secondData.attributes.hourly.take(indexOfFiveOclock + 1)

        val formerData = firstData
        val newHourlyList = firstDataHourlyAdapted.toList() + secondDataHourlyAdapted.toList()

        // Chances are divided by 100 before aggregation and the result multiplied by 100
        // afterwards. The aggregate therefore works on fractions while the stored value stays a
        // percentage.
        val precipitationMean =
            SharedWetterDe.precipitation.getPrecipitationProbability(firstDataHourlyAdapted.toList()
                .map { precipitation -> precipitation.precipitationChance / 100 })
                .let { it * 100 }

        // Every aggregate comes from the trimmed first-day hours only. The appended early-morning
        // entries of the second day appear in hourly but never affect these values. The id and
        // time zone of the first box are kept.
        return Data(
            formerData.attributes.copy(
                hourly = newHourlyList,
                precipitation = SharedWetterDe.precipitation.getPrecipitationAmount(
                    firstDataHourlyAdapted.toList().map { precipitation -> precipitation.precipitation }),
                precipitationProbability = precipitationMean,
                sunHours = SharedWetterDe.sunHours.getSunHours(
                    firstDataHourlyAdapted.toList().map { sunHours -> sunHours.sunMinutes }),
                symbol = SharedWetterDe.weather.getAggregateSymbolMapping(firstDataHourlyAdapted.toList()
                    .map { weather -> weather.symbol }),
                tempMax = SharedWetterDe.temperature.getTempMax(firstDataHourlyAdapted.toList()
                    .map { temperature -> temperature.temp }),
                tempMin = SharedWetterDe.temperature.getTempMin(firstDataHourlyAdapted.toList()
                    .map { temperature -> temperature.temp })
            ),
            formerData.id,
            formerData.timeZone
        )
    }

    fun appendHTTPSPrefixToUrl(url: String): String {
        return if (!url.startsWith("http://") && !url.contains("https://")) {
            "https://$url"
        } else {
            url
        }
    }

    fun filterIdInCmsUrl(
        nullableUrl: String?,
        analyticsReportUtil: AnalyticsReportUtil?
    ): String? {
        nullableUrl?.let {
            if (it.contains("/cms/") && it.contains(".html")) {
                // The dash index is taken from the original URL, and the substring is cut after
                // ".html" is removed. For ".../cms/storm-12345.html" this yields "12345".
                val lastDashIndex = it.lastIndexOf("-")
                val id = it.replace(".html", "").substring(lastDashIndex + 1)

                // Single-character ids are rejected. With no dash the substring is the whole
                // string, which is then refused by the -1 check.
                if (id.length > 1 && lastDashIndex != -1) {
                    return id
                }
            }
        }

        // Reached for a null URL, a non-CMS URL or a rejected id, so every failure is reported
        // before null is returned.
        analyticsReportUtil?.reportMalfunctioningDeeplink(nullableUrl)
        return null
    }

    fun filterIdInPushDeeplink(
        nullableUrl: String?,
        analyticsReportUtil: AnalyticsReportUtil
    ): String? {
        nullableUrl?.let {
            if (it.contains("asset?id=")) {
                // Everything after the last '=' is the id, so "...asset?id=42" gives "42". A
                // one-character id is reported as malformed.
                val lastEqualsIndex = it.lastIndexOf("=")
                val id = it.substring(lastEqualsIndex + 1)

                if (id.length > 1 && lastEqualsIndex != -1) {
                    return id
                }
            }
        }

        analyticsReportUtil.reportMalfunctioningPushDeeplink(nullableUrl)
        return null
    }

    /**
     * Shortens a CMS url to its path for reporting, or returns "no url" if there is none.
     */
    fun changeUrlToReportableComment(url: String?): String {
        // Only the site's exact CMS prefix is shortened. Other URLs pass through unchanged.
        return url?.replace("https://www.site.example/cms/", "/cms/") ?: "no url"
    }

    /**
     * For a given precipitation category and amount, returns the relative height (0..1) of the rain widget bar.
     */
    fun getPercentHeightForRainWidget(precipitation: RainWidget?, amount: Double): Float {
        if (precipitation == null) {
            return 0.0f
        }

        // Each category fills its own quarter of the bar. Light covers 0–0.25, Medium 0.25–0.5,
        // Heavy 0.5–0.75 and Ultra 0.75–1. For example, Medium with min 2, max 6 and amount 4
        // gives (2/4)·0.25 + 0.25 = 0.375. Categories are matched by their category value, and an
        // unknown one yields 0.
        return when {
            precipitation.category == RainWidget.Light.category -> ((amount - precipitation.min) / (precipitation.max - precipitation.min)) * 0.25
            precipitation.category == RainWidget.Medium.category -> ((amount - precipitation.min) / (precipitation.max - precipitation.min)) * 0.25 + 0.25
            precipitation.category == RainWidget.Heavy.category -> ((amount - precipitation.min) / (precipitation.max - precipitation.min)) * 0.25 + 0.5
            precipitation.category == RainWidget.Ultra.category -> {
                // Ultra scales against cap instead of max and is clamped to a full bar at or above
                // cap.
                if (amount >= precipitation.cap) {
                    1.0
                } else {
                    ((amount - precipitation.min) / (precipitation.cap - precipitation.min)) * 0.25 + 0.75
                }
            }
            else -> 0.0
        }.toFloat()
    }

    /**
     * Haversine great-circle distance in meters between two points, with degrees converted to
     * radians first.
     */
    fun LatLng.between(another: LatLng): Double {
        val latRad = latitude * Math.PI / 180
        val latRad2 = (another.latitude * Math.PI / 180)

        val deltaLatRad = ((another.latitude - latitude) * Math.PI / 180)
        val deltaLonRad = ((another.longitude - longitude) * Math.PI / 180)

        val a =
            sin(deltaLatRad / 2) * sin(deltaLatRad / 2) +
                    cos(latRad) * cos(latRad2) *
                    sin(deltaLonRad / 2) * sin(deltaLonRad / 2)

        // atan2(√a, √(1−a)) gives half the central angle. Doubling it and multiplying by the Earth
        // radius yields the arc length.
        return 2 * atan2(sqrt(a), sqrt(1 - a)) * EARTH_RADIUS_METERS
    }

    /**
     * Moves a point distanceMeters along a great circle in the direction of bearingRadians and
     * returns the destination in degrees.
     */
    fun LatLng.offsetBy(distanceMeters: Float, bearingRadians: Double): LatLng {
        val latRad = (latitude * Math.PI / 180)
        val lonRad = (longitude * Math.PI / 180)
        // Angular distance in radians, the distance divided by the Earth radius.
        val distRatio = distanceMeters / EARTH_RADIUS_METERS

        val newLatRad = asin(
            sin(latRad) * cos(distRatio) +
                    cos(latRad) * sin(distRatio) * cos(bearingRadians)
        )
        val newLonRad = lonRad + atan2(
            sin(bearingRadians) * sin(distRatio) * cos(latRad),
            cos(distRatio) - sin(latRad) * sin(newLatRad)
        )

        return LatLng(
            newLatRad * 180 / Math.PI,
            newLonRad * 180 / Math.PI
        )
    }
}

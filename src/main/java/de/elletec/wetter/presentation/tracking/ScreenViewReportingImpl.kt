/*
 * Sends screen-view tracking for the app's screens to three sinks: Firebase Analytics as GA4
 * screen_view events, a Nielsen reporting manager, and an anonymous screen-view use case. Each
 * public report method picks fixed Nielsen comment and category strings plus a GA4 screen path and
 * content group. It then calls the private helpers reportNielsen, reportGA4Event and
 * reportAnonymousScreenView, and every helper also hands a TrackingDataModel to the debug view
 * helper. GA4 and Nielsen calls run on the caller's thread, while the anonymous report is launched
 * on the injected scope and may finish after the report method has returned.
 */
package de.elletec.wetter.presentation.tracking

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.weather.LocationLabelEntity
import de.elletec.wetter.domain.usecase.tracking.ReportAnonymousScreenViewUseCase
import de.elletec.wetter.presentation.forecast.LocationViewModel
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.isHourly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import timber.log.Timber
import java.time.Instant
import javax.inject.Inject

class ScreenViewReportingImpl @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val nielsenReportingManager: NielsenReportingManager,
    private val analyticsDebugViewHelper: AnalyticsDebugViewHelper,
    private val reportAnonymousScreenViewUseCase: ReportAnonymousScreenViewUseCase,
    private val defaultScope: CoroutineScope
) : DefaultLifecycleObserver, ScreenViewReporting {

    override fun onStart(owner: LifecycleOwner) {
        // Fires on each move to STARTED of whatever lifecycle this observer is registered with, so
        // it can be logged many times per process.
        firebaseAnalytics.logEvent("app_open", null)
    }

    /**
     * The annotation makes the JSONException from the manager's init a declared checked exception
     * for Java callers.
     */
    @Throws(JSONException::class)
    override fun initNielsenScreenViewTracking(context: Context) {
        nielsenReportingManager.init(context)
    }

    override fun restartNielsenScreenViewTracking() {
        nielsenReportingManager.restart()
    }

    override fun reportLocation(locationViewState: LocationViewModel.LocationViewState) {
        // Only the Current special key counts as the current location; every other key type is
        // reported as a specific place.
        if (locationViewState.key is LocationKey.Special.Current) {
            reportNielsen("/wetterde/aktueller_ort/basiswetter", "dbrhmaf_tak_weaktortbasis")
        } else {
            reportNielsen("/wetterde/spezifischer_ort/basiswetter", "dbrsmaf_tak_wespeortbasis")
        }
        // The path puts the extra before the main name, for example displayName "Berlin" with
        // extra "Mitte" gives "/orte/mitte-berlin". In contrast, weather_location_name keeps the
        // readable "Berlin, Mitte" order.
        reportGA4Event(
            "/orte/${normalizeLocationGA4(locationViewState.displayName, locationViewState.displayNameExtra)}",
            "Orte",
            "location_type" to locationViewState.key.type.toGa4ParamValue(),
            "weather_continent_name" to locationViewState.continentName.notAvailableIfEmptyOrNull(),
            "weather_country_name" to locationViewState.countryName.notAvailableIfEmptyOrNull(),
            "weather_state_name" to locationViewState.stateName.notAvailableIfEmptyOrNull(),
            "weather_city_name" to locationViewState.cityName.notAvailableIfEmptyOrNull(),
            "weather_location_name" to (if (locationViewState.displayNameExtra.isNotEmpty())
                "${locationViewState.displayName}, ${locationViewState.displayNameExtra}"
            else
                locationViewState.displayName),
            "weather_location_id" to locationViewState.url.notAvailableIfEmptyOrNull()
        )
        // The anonymous report gets only the generic path, so no location name reaches it.
        reportAnonymousScreenView("/orte", "Orte")
    }

    override fun reportLocationsOverview() {
        reportGA4Event("/orte/uebersicht", "Orte Übersicht")
        reportAnonymousScreenView("/orte/uebersicht", "Orte Übersicht")
        reportNielsen("/wetterde/alle_orte/home", "dbrsmaf_tak_wealleorte")
    }

    override fun reportLocationSearch() {
        reportGA4Event("/orte/suche", "Orte Suche")
        reportAnonymousScreenView("/orte/suche", "Orte Suche")
        reportNielsen("/wetterde/alle_orte/ort_suchen", "dbrsmaf_ssu_weortsuche")
    }

    override fun reportWarning(
        isCurrentLocation: Boolean,
        locationLabel: LocationLabelEntity,
        locationType: LocationType
    ) {
        if (isCurrentLocation) {
            reportNielsen("/wetterde/aktueller_ort/unwetter", "dbrsmaf_tak_weaktortunwetter")
        } else {
            reportNielsen("/wetterde/spezifischer_ort/unwetter", "dbrsmaf_tak_wespeortunwetter")
        }
        reportGA4Event(
            "/warnung/${normalizeLocationGA4(locationLabel)}",
            "Warnungen",
            "location_type" to locationType.toGa4ParamValue()
        )
        reportAnonymousScreenView("/warnung", "Warnungen")
    }

    override fun reportRadar(
        locationLabel: LocationLabelEntity?,
        locationType: LocationType?,
        activeRadarType: RadarType,
        radarPlayType: RadarPlayType
    ) {
        // If either label or type is null, nothing at all is reported for this radar view, not
        // even to Nielsen.
        if (locationLabel != null && locationType != null) {
            // The first element is the GA4 path segment. The second is used for the Nielsen path
            // and the content_sub_group parameter.
            val radarTypeMetrics = when (activeRadarType) {
                RadarType.WEATHER -> "wetterradar" to "wetterradar"
                RadarType.RAIN -> "regenradar" to "regenradar"
                RadarType.WIND -> "windradar" to "wind"
                RadarType.SUN -> "sonnenstunden" to "sonne"
                RadarType.WARNING -> "unwetter" to "unwetter"
            }
            // The period is null when the radar type has no hourly play type. Otherwise it is
            // "<maxHours>h" while playing hourly, for example "6h" for 6 hours, or "now".
            val period = activeRadarType.hourlyRadarPlayType?.let { hourlyRadarPlayType ->
                if (radarPlayType.isHourly()) {
                    "${hourlyRadarPlayType.maxHours}h"
                } else {
                    "now"
                }
            }
            // A null period adds no segment. For example, WIND with period "now" gives
            // "/wetterde/karte/wind/now", and a type without an hourly play type gives only
            // "/wetterde/karte/<segment>".
            reportNielsen(
                "/wetterde/karte/${radarTypeMetrics.second}${period?.let { "/$it" } ?: ""}",
                "dbrsmaf_tak_wekarte"
            )
            reportGA4Event(
                "/karte/${radarTypeMetrics.first}/${normalizeLocationGA4(locationLabel)}",
                "Karten",
                "location_type" to locationType.toGa4ParamValue(),
                "radar_location" to normalizeLocationGA4(locationLabel),
                "radar_period" to (period ?: "not_available"),
                "content_sub_group" to radarTypeMetrics.second
            )
            reportAnonymousScreenView("/karte/${radarTypeMetrics.first}", "Karten")
        }
    }

    override fun reportNews() {
        reportNielsen("/wetterde/news/home", "dbrsmaf_tak_wenewshome")
        reportGA4Event("/news/uebersicht", "Artikel Übersicht")
        reportAnonymousScreenView("/news/uebersicht", "Artikel Übersicht")
    }

    override fun reportArticle(
        articleMasterId: String?,
        params: List<Pair<String, String>>
    ) {
        // The article id becomes the Nielsen content ID. When it is null, the GA4 path is built by
        // string templating as "/news/artikel/null".
        reportNielsen(ARTICLE_COMMENT, ARTICLE_CATEGORY, articleMasterId)
        reportGA4Event(
            "/news/artikel/$articleMasterId",
            "Artikel",
            *params.toTypedArray()
        )
        reportAnonymousScreenView("/news/artikel", "Artikel")
    }

    override fun reportVideo(articleMasterId: String, videoId: String) {
        reportNielsen("/wetterde/videoabrufe/news/artikel", "dvrsmaf_tak_wenewsartikel")
        reportGA4Event("/news/artikel/$articleMasterId/videoabruf/$videoId", "Videos")
        reportAnonymousScreenView("/news/artikel/videoabruf", "Videos")
    }

    override fun reportProfile() {
        reportNielsen("/wetterde/spezifischer_ort/freizeitwetter", "dbrsmaf_tak_wespeortfreizeit")
        reportGA4Event("/freizeit", "Freizeit")
        reportAnonymousScreenView("/freizeit", "Freizeit")
    }

    override fun reportProfileWidgets() {
        reportNielsen("/wetterde/spezifischer_ort/freizeitwetter/widgets", "dbrsmaf_tak_wespeortfreizeit")
        reportGA4Event("/freizeit/widgets", "Freizeit")
        reportAnonymousScreenView("/freizeit/widgets", "Freizeit")
    }

    override fun reportProfileWidgetsLocations(type: String) {
        reportNielsen("/wetterde/spezifischer_ort/freizeitwetter/orte", "dbrsmaf_tak_wespeortfreizeit")
        reportGA4Event("/freizeit/$type/orte", "Freizeit")
        reportAnonymousScreenView("/freizeit/$type/orte", "Freizeit")
    }

    override fun reportMenu() {
        reportNielsen("/wetterde/service/home", "dbrsmaf_tuk_weservice")
        reportGA4Event("/service/uebersicht", "Service")
        reportAnonymousScreenView("/service/uebersicht", "Service")
    }

    override fun reportPurchase() {
        reportNielsen("/wetterde/service/purchase", "dbrsmaf_tuk_weservice")
        reportGA4Event("/service/premium", "Service")
        reportAnonymousScreenView("/service/premium", "Service")
    }

    override fun reportPushSettings() {
        reportNielsen("/wetterde/service/einstellungen", "dbrsmaf_tuk_weservice")
        reportGA4Event("/service/benachrichtigungen", "Service")
        reportAnonymousScreenView("/service/benachrichtigungen", "Service")
    }

    override fun reportPreciseLocation() {
        reportNielsen("/wetterde/service/gps", "/wetterde/service/gps")
        reportGA4Event("/service/gps", "Service")
        reportAnonymousScreenView("/service/gps", "Service")
    }

    override fun reportPrivacyCenter() {
        reportNielsen("/wetterde/service/privacy_center", "dbrsmaf_tuk_weservice")
        reportGA4Event("/service/privacy-center", "Service")
        reportAnonymousScreenView("/service/privacy-center", "Service")
    }

    override fun reportDataProtection() {
        reportNielsen("/wetterde/service/datenschutz", "dbrsmaf_tuk_weservice")
        reportGA4Event("/service/datenschutz", "Service")
        reportAnonymousScreenView("/service/datenschutz", "Service")
    }

    override fun reportImprint() {
        reportNielsen("/wetterde/service/impressum", "dbrsmaf_tuk_weservice")
        reportGA4Event("/service/impressum", "Service")
        reportAnonymousScreenView("/service/impressum", "Service")
    }

    override fun reportActivateGps() {
        reportNielsen("/wetterde/home", "/wetterde/home")
        reportGA4Event("/orte/home", "Orte")
        reportAnonymousScreenView("/orte/home", "Orte")
    }

    override fun reportWidgetSettings() {
        reportNielsen("/wetterde/widget/settings", "/wetterde/widget/settings")
        reportGA4Event("/widgets/settings", "Widgets")
        reportAnonymousScreenView("/widgets/settings", "Widgets")
    }


    // Values longer than the GA4 limit are cut and marked with a suffix.
    override fun addParamsToBundle(params: Array<out Pair<String, String>>, bundle: Bundle) = params.forEach { (key, value) ->
        val safeValue = if (value.length > GA4_PARAM_CHAR_LIMIT) {
            // With a limit of 100 and the two-character suffix, a 101-character value keeps its
            // first 98 characters plus "_C", exactly 100 in total. A value of exactly 100
            // characters is left unchanged. Only values are cut, never keys.
            value.substring(0, GA4_PARAM_CHAR_LIMIT - GA4_PARAM_END.length) + GA4_PARAM_END
        } else {
            value
        }
        // A repeated key overwrites the earlier value in the bundle, so the last pair with that
        // key wins.
        bundle.putString(key, safeValue)
    }

    private fun reportGA4Event(
        screenName: String,
        contentGroup: String,
        vararg params: Pair<String, String>
    ) {
        // The screen name doubles as the screen class. Caller params are added after the defaults,
        // so a param keyed "content_group" would replace the content group given here.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            putString("content_group", contentGroup)
            addParamsToBundle(params, this)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // The debug view receives the untruncated values. Because of toMap, duplicate keys keep
        // only the last value, matching what the bundle holds apart from truncation.
        analyticsDebugViewHelper.trackData(
            TrackingDataModel(
                name = "GA4 Screen Name: $screenName - Content Group: $contentGroup",
                parameters = params.toMap(),
                timestamp = Instant.now(),
                analyticsType = TrackingType.GA4_SCREEN_VIEWS
            )
        )
        // The log line lists every pair in order, duplicates and untruncated values included.
        Timber.tag(GA4_WRITER)
            .d(
                "Screen Name: $screenName - Content Group: $contentGroup - Params: ${
                    params.map { param -> "${param.first}: ${param.second}" }
                        .joinToString(", ")
                }"
            )
    }

    private fun reportAnonymousScreenView(
        screenName: String,
        contentGroup: String
    ) {
        // Fire-and-forget: the caller gets no result or error from this. The debug entry is
        // recorded only after the use case call returns, so a call that throws skips it.
        defaultScope.launch {
            reportAnonymousScreenViewUseCase(screenName, contentGroup)
            analyticsDebugViewHelper.trackData(
                TrackingDataModel(
                    name = "Anonymous Screen Name: $screenName - Content Group: $contentGroup",
                    parameters = emptyMap(),
                    timestamp = Instant.now(),
                    analyticsType = TrackingType.ANONYMOUS_SCREEN_VIEWS
                )
            )
        }
    }

    private fun reportNielsen(
        comment: String,
        category: String,
        contentId: String? = null
    ) {
        // Without a content ID the debug name shows the literal "null".
        nielsenReportingManager.report(NielsenReportable(comment, category, contentId))
        analyticsDebugViewHelper.trackData(
            TrackingDataModel(
                name = "Nielsen Comment: $comment - Category: $category - Content ID: $contentId",
                parameters = emptyMap(),
                timestamp = Instant.now(),
                analyticsType = TrackingType.NIELSEN_SCREEN_VIEWS
            )
        )
    }

    /**
     * Reuses the string overload so warning, radar and location paths share one slug format.
     */
    private fun normalizeLocationGA4(locationLabel: LocationLabelEntity): String =
        normalizeLocationGA4(locationLabel.main, locationLabel.extra)

    /**
     * A null or blank extra is dropped. For example, main "Bad Tölz" with extra "Oberland" becomes
     * "oberland bad tölz", and that becomes "oberland-bad-tölz". Only plain spaces are replaced,
     * other whitespace stays, and Kotlin's lowercase() is locale-invariant.
     */
    private fun normalizeLocationGA4(main: String, extra: String?): String =
        listOfNotNull(if (extra.isNullOrBlank()) null else extra, main).joinToString(" ").lowercase().replace(" ", "-")

    companion object {
        // Used together with ARTICLE_CATEGORY for every article view, whatever the article.
        const val ARTICLE_COMMENT = "/wetterde/news/artikel"
        const val ARTICLE_CATEGORY = "dbrsmaf_tak_wenewsartikel"
        // Maximum length of a GA4 parameter value after truncation, suffix included.
        const val GA4_PARAM_CHAR_LIMIT = 100
        // Marks a cut value, and its length is taken out of the kept prefix.
        const val GA4_PARAM_END = "_C"
        // Timber tag under which every GA4 screen view is logged at debug level.
        const val GA4_WRITER = "GA4 Writer"
    }
}

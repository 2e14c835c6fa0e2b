/*
 * Turns screen visits into analytics reports. Each screen has methods that either build a fixed
 * DaltaLix tag for ReportingManager or send a GA4 screen_view to Firebase. No method here sends
 * both, so the DaltaLix and GA4 variants of a screen are separate calls. Tag methods go through
 * reportTag, which remembers the last tag so that an immediate repeat gets a timestamp. GA4
 * methods go through reportGA4Event, which builds a Bundle and appends extra parameters that
 * addParamsToBundle shortens. Location labels and radar periods become path segments through the
 * helpers in DaltaLixReportingUtilKt.
 */
package de.elletec.wetter.presentation.utils.tracking

import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.firebase.analytics.FirebaseAnalytics

import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.DaltaLixTag
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.NielsenReportable
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.seltato.reporting.ReportingManager

import java.time.Instant

import timber.log.Timber

/**
 * Sends screen views to DaltaLix/Nielsen through ReportingManager and to GA4 through Firebase. As
 * a lifecycle observer it also logs APP_OPEN every time the observed owner starts.
 */
class DaltaLixReportingUtil(private val firebaseAnalytics: FirebaseAnalytics) : DefaultLifecycleObserver {

    /**
     * Tag most recently passed to reportTag, null until its first call; reportTag compares it with
     * the next tag to detect an immediate repeat.
     */
    private var lastReportedDaltaLixTag: DaltaLixTag? = null

    companion object {
        /**
         * Every news article report shares this category and ARTICLE_COMMENT, so article views
         * differ only by the content id or custom screen comment given to reportNewsArticleScreen.
         */
        const val ARTICLE_CATEGORY = "dbrsmaf_tak_wenewsartikel"
        const val ARTICLE_COMMENT = "/wetterde/news/artikel"
        /**
         * Timber tag for the debug line written for each GA4 event.
         */
        const val GA4_WRITER = "GA4 Writer"
        /**
         * Longest value that addParamsToBundle passes through unchanged; longer values are cut to
         * exactly this length, with GA4_PARAM_END included.
         */
        const val GA4_PARAM_CHAR_LIMIT = 100
        const val GA4_PARAM_END = "_C"
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
    }

    fun reportUserConsentScreen() {
        reportTag(DaltaLixTag("/wetterde/consent", "dbrsmaf_tak_consent"))
    }

    /**
     * true selects the current-location tag, false the tag for a specific place; both go through
     * reportTag.
     */
    fun reportHomeScreen(currentLocation: Boolean) {
        val daltaLixTag = when (currentLocation) {
            true -> DaltaLixTag("/wetterde/aktueller_ort/basiswetter", "dbrhmaf_tak_weaktortbasis")
            false -> DaltaLixTag("/wetterde/spezifischer_ort/basiswetter", "dbrsmaf_tak_wespeortbasis")
        }
        reportTag(daltaLixTag)
    }

    /**
     * The screen name is the normalized label under /orte, so a null extra and main "Nord Stadt"
     * give /orte/nord-stadt; the location type travels as the extra location_type parameter.
     */
    fun reportHomeScreenGA4(locationLabel: LocationLabel, locationType: LocationType) {
        val screenName = "/orte/${locationLabel.normalizeLocationGA4()}"
        val contentGroup = "Orte"
        reportGA4Event(screenName, contentGroup, "location_type" to locationType.toGa4ParamValue())
    }

    fun reportProfileScreen() {
        reportTag(DaltaLixTag("/wetterde/spezifischer_ort/freizeitwetter","dbrsmaf_tak_wespeortfreizeit"))
    }

    fun reportProfileScreenGA4() {
        reportGA4Event("/freizeit", "Freizeit")
    }

    fun reportProfileScreenWidgetsGA4() {
        reportGA4Event("/freizeit/widgets", "Freizeit")
    }

    /**
     * type is inserted unchanged, so a type of abc gives /freizeit/abc/orte.
     */
    fun reportProfileScreenWidgetsLocationsGA4(type: String) {
        reportGA4Event("/freizeit/${type}/orte", "Freizeit")
    }

    fun reportAllLocationsScreen() {
        reportTag(DaltaLixTag("/wetterde/alle_orte/home","dbrsmaf_tak_wealleorte"))
    }

    fun reportLocationsOverviewGA4() {
        reportGA4Event("/orte/uebersicht", "Orte Übersicht")
    }

    fun reportWidgetSettingsGA4() {
        reportGA4Event("/widgets/settings", "Widgets")
    }

    fun reportAllLocationsSearch() {
        reportTag(DaltaLixTag("/wetterde/alle_orte/ort_suchen","dbrsmaf_ssu_weortsuche"))
    }

    fun reportSearchLocationGA4() {
        reportGA4Event("/orte/suche", "Orte Suche")
    }

    /**
     * Every radar type shares one category; only the comment path tells them apart.
     */
    fun reportRadarScreen(radarType: RadarType) {
        val daltaLixTag = when (radarType) {
            RadarType.WEATHER -> DaltaLixTag("/wetterde/karte/wetterradar", "dbrsmaf_tak_wekarte")
            RadarType.RAIN -> DaltaLixTag("/wetterde/karte/regenradar", "dbrsmaf_tak_wekarte")
            RadarType.SUN -> DaltaLixTag("/wetterde/karte/sonne", "dbrsmaf_tak_wekarte")
            RadarType.WIND -> DaltaLixTag("/wetterde/karte/wind", "dbrsmaf_tak_wekarte")
            RadarType.WARNING -> DaltaLixTag("/wetterde/karte/unwetter", "dbrsmaf_tak_wekarte")
        }
        reportTag(daltaLixTag)
    }

    fun reportRadarGA4(locationLabel: LocationLabel?, locationType: LocationType?, activeRadarType: RadarType, radarPlayType: RadarPlayType) {
        // Without both a label and a type nothing is sent, because the screen name and the
        // location_type parameter need them.
        if (locationLabel != null && locationType != null) {
            val radarType = when (activeRadarType) {
                RadarType.WEATHER -> "wetterradar"
                RadarType.RAIN -> "regenradar"
                RadarType.SUN -> "sonnenstunden"
                RadarType.WIND -> "windradar"
                RadarType.WARNING -> "unwetter"
            }
            // The hourly suffix joins the label with no separator. Rain radar, label nord-stadt
            // and a 12-hour play type give /karte/regenradar/nord-stadt12h, while non-hourly play
            // gives /karte/regenradar/nord-stadt.
            val screenName = "/karte/${radarType}/${locationLabel.normalizeLocationGA4()}${activeRadarType.getOnlyHourlyTimePeriodForTracking(radarPlayType)}"
            val contentGroup = "Karten"
            reportGA4Event(screenName, contentGroup, "location_type" to locationType.toGa4ParamValue())
        }
    }

    /**
     * This bypasses reportTag, so it sends no Nielsen report and leaves lastReportedDaltaLixTag
     * unchanged.
     */
    fun reportVideoStarted() {
        val daltaLixTag = DaltaLixTag("/wetterde/videoabrufe/news/artikel", "dvrsmaf_tak_wenewsartikel")
        // The tag goes out wrapped as an event reportable, not as the plain tag that reportTag
        // sends.
        ReportingManager.report(DaltaLixEventReportable(daltaLixTag))
        ReportingManager.report(ScreenReportable(daltaLixTag.comment))
    }
    fun reportVideoGA4(articleMasterId: String, videoId: String) {
        reportGA4Event("/news/artikel/${articleMasterId}/videoabruf/${videoId}", "Videos")
    }

    fun reportNewsScreen() {
        reportTag(DaltaLixTag(comment = "/wetterde/news/home",category = "dbrsmaf_tak_wenewshome"))
    }

    fun reportNewsGA4() {
        reportGA4Event("/news/uebersicht", "Artikel Übersicht")
    }

    fun reportNewsArticleScreen(
        screenReportableComment: String? = null,
        articleId: String?
    ) {
        val daltaLixTag = DaltaLixTag(comment = ARTICLE_COMMENT, category = ARTICLE_CATEGORY)
        // let returns the Unit from reportTag, which is never null, so the elvis branch runs only
        // when screenReportableComment is null; reportTag then builds the screen report from
        // ARTICLE_COMMENT.
        screenReportableComment?.let {
            reportTag(daltaLixTag, ScreenReportable(it), articleId)
        } ?: reportTag(daltaLixTag, contentId = articleId)
    }

    fun reportArticleGA4(articleMasterId: String?, params: List<Pair<String, String>>) {
        // Each pair in params is spread into the vararg and becomes its own Bundle entry.
        reportGA4Event("/news/artikel/${articleMasterId}", "Artikel", *params.toTypedArray())
    }

    fun reportMenuScreen() {
        reportTag(DaltaLixTag("/wetterde/service/home","dbrsmaf_tuk_weservice"))
    }

    fun reportMenuGA4() {
        reportGA4Event("/service/uebersicht", "Service")
    }

    fun reportPrivacyCenterScreen() {
        reportTag(DaltaLixTag("/wetterde/service/privacy_center", "dbrsmaf_tuk_weservice"))
    }

    fun reportPrivacyGA4() {
        reportGA4Event("/service/privacy-center", "Service")
    }

    fun reportImpressumScreen() {
        reportTag(DaltaLixTag("/wetterde/service/impressum","dbrsmaf_tuk_weservice"))
    }

    fun reportImpressumGA4() {
        reportGA4Event("/service/impressum", "Service")
    }

    fun reportDatenschutzScreen() {
        reportTag(DaltaLixTag("/wetterde/service/datenschutz","dbrsmaf_tuk_weservice"))
    }

    fun reportDatenschutzGA4() {
        reportGA4Event("/service/datenschutz", "Service")
    }

    fun reportSettingsScreen() {
        reportTag(DaltaLixTag("/wetterde/service/einstellungen","dbrsmaf_tuk_weservice"))
    }

    fun reportPushNotificationsSettingsGA4() {
        reportGA4Event("/service/benachrichtigungen", "Service")
    }

    fun reportPurchaseScreen() {
        reportTag(DaltaLixTag("/wetterde/service/purchase","dbrsmaf_tuk_weservice"))
    }

    fun reportPurchaseScreenGA4() {
        reportGA4Event("/service/premium", "Service")
    }

    fun reportPreciseLocationScreenGA4() {
        reportGA4Event("/service/gps", "Service")
    }

    /**
     * Mirrors reportHomeScreen: true picks the current-location warning tag, false the
     * specific-place one.
     */
    fun reportWeatherWarning(currentLocation: Boolean) {
        val daltaLixTag = when (currentLocation) {
            true -> DaltaLixTag("/wetterde/aktueller_ort/unwetter", "dbrsmaf_tak_weaktortunwetter")
            false -> DaltaLixTag("/wetterde/spezifischer_ort/unwetter", "dbrsmaf_tak_wespeortunwetter")
        }
        reportTag(daltaLixTag)
    }

    fun reportWeatherWarningGA4(locationLabel: LocationLabel, locationType: LocationType) {
        reportGA4Event("/warnung/${locationLabel.normalizeLocationGA4()}", "Warnungen", "location_type" to locationType.toGa4ParamValue())
    }

    fun reportActivateGpsGA4() {
        reportGA4Event("/orte/home", "Orte")
    }

    /**
     * Sends one Firebase SCREEN_VIEW event in which screen_name and screen_class both carry
     * screenName.
     */
    private fun reportGA4Event(screenName: String, contentGroup: String, vararg params: Pair<String, String>) {
        val bundle = Bundle().apply {
            putString("screen_name", screenName)
            this.putString("screen_class", screenName)
            this.putString("content_group", contentGroup)
        }
        // Params are added after the three fixed keys, so a param named screen_name, screen_class
        // or content_group would replace the fixed value.
        addParamsToBundle(params, bundle)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // The log shows the params as given, before any truncation.
        Timber.tag(GA4_WRITER).d("Screen Name: ${screenName} - Content Group: ${contentGroup} - Params: ${params.joinToString(", ") { "${it.first}: ${it.second}" }}")
    }

    /**
     * Copies each key/value pair into bundle as a string; a later pair with the same key
     * overwrites an earlier one.
     */
    fun addParamsToBundle(params: Array<out Pair<String, String>>, bundle: Bundle) {
        params.forEach { param ->
            val (key, value) = param

            // Only values strictly longer than the limit change. A 100-character value stays
            // whole, while a 150-character value becomes its first 98 characters plus _C, 100 in
            // total.
            if (value.length > GA4_PARAM_CHAR_LIMIT) {
                // Truncated values keep room for the GA4_PARAM_END marker
                val ga4ParamCharLimitEnd = GA4_PARAM_CHAR_LIMIT - 2
                bundle.putString(key, value.substring(0, ga4ParamCharLimitEnd) + GA4_PARAM_END)
            } else {
                bundle.putString(key, value)
            }
        }
    }

    /**
     * The order of reports is: the DaltaLix tag, then a screen report, then Nielsen. The screen
     * report uses the caller's own ScreenReportable or, if none is given, one built from the tag's
     * comment.
     */
    private fun reportTag(
        tag: DaltaLixTag,
        screenReportable: ScreenReportable? = null,
        contentId: String? = null,
    ) {
        ReportingManager.report(tag)
        ReportingManager.report(screenReportable ?: ScreenReportable(tag.comment))
        // The check uses ==, so the equals of DaltaLixTag decides what counts as a repeat. Only
        // the immediately preceding tag is kept, so the sequence A, B, A is not a repeat.
        val isNielsenRequestDuplicate = lastReportedDaltaLixTag == tag
        lastReportedDaltaLixTag = tag
        // A repeat carries the current epoch second as the last argument, and a first report
        // carries null. For example, reporting the news home tag twice in a row sends null, then
        // the time of the second call.
        ReportingManager.report(
            NielsenReportable(tag.comment,tag.category, contentId, if (isNielsenRequestDuplicate) Instant.now().epochSecond else null)
        )
    }

}

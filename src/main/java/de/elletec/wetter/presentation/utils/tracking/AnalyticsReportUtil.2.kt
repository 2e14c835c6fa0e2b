/*
 * Turns app UI events into analytics events and sends them to two back ends: the older
 * category/action/label scheme through ReportingManager, and GA4 events through the injected
 * FirebaseAnalytics instance. Each public method fills fixed strings with caller data and passes
 * them to the private report or reportGA4 helpers; only setCustomDimension talks to
 * ReportingManager directly. The widget methods send to both back ends in one call, while the
 * others send to one. GA4 parameters are passed either as string pairs or as a prebuilt Bundle
 * when a nested items array is needed. The nested objects Radar, ParamNames and ParamValues hold
 * the shared key and value strings, and the class keeps no mutable state, so its methods need no
 * call order.
 */
package de.elletec.wetter.presentation.utils.tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.modules.ForecastAnalytics
import de.elletec.wetter.domain.model.news.NewsCategories
import de.elletec.wetter.presentation.more.MoreMenuItem
import de.elletec.wetter.presentation.more.billing.SubscriptionDetails
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.isHourly
import de.seltato.reporting.ReportingManager
import de.seltato.reporting.interfaces.AnalyticsEventReportable
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Scoped as a singleton by the injector, so every caller shares the one FirebaseAnalytics
 * reference held here; there are no other fields.
 */
@Singleton
class AnalyticsReportUtil @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
) {

    /**
     * Registers a custom dimension with the ReportingManager analytics configuration instead of
     * sending an event.
     */
    fun setCustomDimension(dimensionPosition: Int, dimensionValue: String) {
        // The value is handed over as a lambda that returns the string captured at call time, so
        // later calls with the same position supply a new lambda rather than changing this one.
        ReportingManager.getAnalyticsConfig().addDurableCustomDimension(dimensionPosition){
            dimensionValue
        }
    }

    //SLIDER
    fun reportSlider(position: Int, label: String?){
        // The slider position is sent as the numeric event value rather than in the label, so the
        // label stays free for the item text.
        report(TAP_SLIDER_CAT, TAP_SLIDER_ACT, label, position.toLong())
    }

    //REMOVE LOCATION
    fun reportRemoveLocation(nameOfLocation: String?) {
        report(
            LOCATION_CAT,
            REMOVE_LOCATION_ACT,
            nameOfLocation
        )
    }

    //FORECAST
    fun reportForecast(position: Int, dateOfClickedItem: String?){
        // As with the slider, the list position goes into the numeric value and the clicked item's
        // date into the label.
        report(FORECAST_CAT, FORECAST_ACT, dateOfClickedItem, position.toLong())
    }

    //RELOAD
    fun reportReload(profileOfLocation: String?){
        report(
            RELOAD_CAT,
            RELOAD_ACT,
            profileOfLocation
        )
    }

    //ADD LOCATION
    fun reportAddLocation(locationName: String?) {
        report(
            LOCATION_CAT,
            ADD_LOCATION_ACT,
            locationName
        )
    }

    //WIDGET
    fun reportWidgetAdd(widgetName: String) {
        // Sends the legacy event under the raw widget name, then a GA4 event whose widget_type
        // comes from GA4_WIDGET_NAMES.
        report(
            WIDGET_CAT,
            "Add",
            widgetName,
        )
        // getOrDefault sends an empty widget_type for any widget name that has no entry in
        // GA4_WIDGET_NAMES, instead of failing.
        reportGA4("widget_added", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    fun reportWidgetDelete(widgetName: String) {
        report(
            WIDGET_CAT,
            "Delete",
            widgetName
        )
        reportGA4("widget_deleted", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    fun reportWidgetSettings(widgetName: String) {
        report(
            WIDGET_CAT,
            "settings",
            widgetName
        )
        reportGA4("widget_settings", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    /**
     * The legacy event uses the same action "settings" as reportWidgetSettings, so in that back
     * end only the GA4 event name tells the two calls apart.
     */
    fun reportWidgetSystemSettings(widgetName: String) {
        report(
            WIDGET_CAT,
            "settings",
            widgetName
        )
        reportGA4("widget_system_settings", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    /**
     * The WidgetRegion entry supplies both back ends: uaAction becomes the legacy action and
     * ga4Name becomes the GA4 widget_subtype, e.g. NEWS gives action "news" and subtype "news".
     */
    fun reportWidgetClicked(widgetName: String, region: WidgetRegion) {
        report(
            WIDGET_CAT,
            region.uaAction,
            widgetName,
        )
        reportGA4(
            "widget_clicked",
            "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""),
            "widget_subtype" to region.ga4Name,
        )
    }

    //PRIVACY_CENTER
    fun reportPrivacyCenter(stateOfAds: String?, action: String?) {
        // The caller's action string is used as the legacy action and the ad state as the label.
        report(
            PRIVACY_CENTER_CAT,
            action,
            stateOfAds
        )
    }

    /**
     * Sends a legacy tab navigation event whose label is a fixed text for the given menu item, or
     * param when no menu item is passed.
     */
    fun reportTabNavigation(action: String, param: String? = null, moreMenuItem: MoreMenuItem? = null) {
        // The when covers every MoreMenuItem entry plus null, so a new enum entry needs a branch
        // here before the code compiles again.
        val actionParam = when (moreMenuItem) {
            MoreMenuItem.PRECISE_LOCATION -> "GPS-Standort bearbeiten"
            MoreMenuItem.BILLING -> "Wetter.de Premium ohne Werbung"
            MoreMenuItem.PUSH -> "Benachrichtigungen verwalten"
            MoreMenuItem.REVIEW -> "App bewerten"
            MoreMenuItem.SEND_FEEDBACK -> "Feedback senden"
            MoreMenuItem.PRIVACY_CENTER -> "Privacy Center"
            MoreMenuItem.PRIVACY_NOTICE -> "Datenschutzerklärung"
            MoreMenuItem.IMPRINT -> "Impressum"
            MoreMenuItem.WIDGET_ONBOARDING -> "Widgets entdecken"
            null -> null
        }
        // A menu item's text wins over param; with both null the label is null.
        report(TAB_NAVIGATION, action, actionParam ?: param)
    }

    //RAIN RADAR
    fun reportRainRadarControls(action: String) {
        report(
            RAINRADAR,
            action,
            null
        )
    }

    fun reportRainRadarProgress() {
        report(
            RAINRADAR,
            "drag_progress_slider",
            null
        )
    }

    //GPS TRACKING
    fun reportGPSEnabledClicked() {
        // The three GPS methods share one category and action and differ only in the label, which
        // records where the choice was made and whether it was accepted.
        report(LOCATION_CAT, GPS_ENABLE, "initial_enabled_yes")
    }

    fun reportSearchLocationManuallyClicked() {
        report(LOCATION_CAT, GPS_ENABLE, "initial_enabled_no")
    }

    fun reportGPSEnabledInListClicked() {
        report(LOCATION_CAT, GPS_ENABLE, "locations_enabled_yes")
    }

    //LOCATION SEARCH TRACKING
    fun reportLocationSearchNoResults(query: String) {
        // The search query the user typed is sent as the label.
        report(LOCATION_CAT, "zero_search_results", query)
    }

    fun reportRainRadarModuleClicked() {
        report(TEASER_CAT, "tap_radar_banner", "weather")
    }

    //DYNAMIC ERROR MESSAGES
    fun reportDynamicErrorMessage(errorMessage: String) {
        // Here the error message is the action and the label is always "shown".
        report(DYNAMIC_ALERT, errorMessage, "shown")
    }

    //WEATHER WARNING
    fun reportWeatherWarningShown() {
        report(WEATHER_ALERT_CAT, "alert_symbol_shown", null)
    }

    fun reportWeatherWarningClicked() {
        report(WEATHER_ALERT_CAT, "alert_overlay_opened", null)
    }

    fun reportRainRadarError() {
        report(
            RAINRADAR,
            "Map load error",
            null
        )
    }

    //PREMIUM TRACKING
    fun reportPremiumSuccess(productIdentifier: String){
        // The label is the reporting name of the product plus a result suffix, e.g.
        // "billing_3_month" becomes "3_months_successful".
        report(
            PREMIUM,
            SUBSCRIPTION,
            mapProductIdentifierToReportingName(productIdentifier) + "_successful"
        )
    }
    fun reportPremiumAborted(productIdentifier: String){
        report(
            PREMIUM,
            SUBSCRIPTION,
            mapProductIdentifierToReportingName(productIdentifier) + "_aborted"
        )
    }
    /**
     * The error text is appended after a colon, e.g. "billing_1_month" with "timeout" gives
     * "1_month_error:timeout".
     */
    fun reportPremiumError(productIdentifier: String, errorMessage: String){
        report(
            PREMIUM,
            SUBSCRIPTION,
            mapProductIdentifierToReportingName(productIdentifier) + "_error:" + errorMessage
        )
    }
    fun reportPurchaseScreenShown(){
        report(
            PREMIUM,
            "purchase screen_shown",
            null
        )
    }
    /**
     * The slide index is sent as the label text; the numeric value stays at the default 0.
     */
    fun reportPurchaseScreenSlider(sliderIndex: Int){
        report(
            PREMIUM,
            "purchase screen_slide",
            sliderIndex.toString()
        )
    }
    /**
     * Same label scheme as the success and abort events, with the suffix "_interest".
     */
    fun reportPremiumItemClicked(productIdentifier: String) {
        report(
            PREMIUM,
            SUBSCRIPTION,
            mapProductIdentifierToReportingName(productIdentifier) + "_interest"
        )
    }


    //helper function
   private fun mapProductIdentifierToReportingName(productIdentifier: String):String{
      // Only the three known billing ids are shortened; any other id, including an empty one, is
      // passed through unchanged.
      return when(productIdentifier){
           "billing_1_month" -> "1_month"
           "billing_3_month" -> "3_months"
           "billing_12_month" -> "12_months"
           else -> productIdentifier
       }
    }

    //APP RATING
    fun reportRatingOverlayShown() {
        // The three rating events share one category and action and differ only in the label.
        report(
            APP_RATING_CATEGORY,
            APP_RATING_ACTION,
            "einblendung_overlay"
        )
    }

    fun reportRatingYes() {
        report(
            APP_RATING_CATEGORY,
            APP_RATING_ACTION,
            "klick_ja_bewerten"
        )
    }

    fun reportRatingNo() {
        report(
            APP_RATING_CATEGORY,
            APP_RATING_ACTION,
            "klick_nein_danke"
        )
    }

    //RADAR TYPE
    fun reportRadarItemClicked(radarType: RadarType) {
        // Exhaustive when over RadarType, so each type has its own label and a new type must be
        // added here.
        val typeName = when (radarType) {
            RadarType.WEATHER -> "weather_radar"
            RadarType.RAIN -> "rain_radar"
            RadarType.WIND -> "wind"
            RadarType.SUN -> "sun_hrs"
            RadarType.WARNING -> "warning"
        }
        report(
            RAINRADAR,
            "card_tap_icon",
            typeName
        )
    }

    //SPECIAL OCCASION
    fun reportSpecialOccasionShown(title: String) {
        // The occasion title is used as the action, with a fixed label for the shown event.
        report(
            SPECIAL_OCCASIONS,
            title,
            "infobox_shown",
        )
    }

    fun reportSpecialOccasionClicked(title: String) {
        report(
            SPECIAL_OCCASIONS,
            title,
            "overlay_opened",
        )
    }

    /**
     * This overload shares its name with the click event but sends the label "didSwipeToIndex" and
     * the swipe index as the numeric value.
     */
    fun reportSpecialOccasionClicked(title: String, index: Long) {
        report(
            SPECIAL_OCCASIONS,
            title,
            "didSwipeToIndex",
            index
        )
    }

    //DEBUG MENU
    fun reportDebugMenuOpened(){
        report(
            DEBUG_MENU,
            "Debug Menu",
            "geöffnet"
        )
    }

    //PROFILE TAB
    fun profileAddedClick() {
        // The Profile events put either a fixed "Button Clicked" label or the profile name into
        // the label.
        report(
            PROFILE_TAB,
            "Add Widget",
            "Button Clicked"
        )
    }

    fun profileAddedDrag(profile: String) {
        report(
            PROFILE_TAB,
            "Add Widget",
            profile
        )
    }

    fun profileDeleteDrag(profile: String){
        report(
            PROFILE_TAB,
            "Delete Widget",
            profile
        )
    }

    fun profileAddedLocationClick() {
        report(
            PROFILE_TAB,
            "Add Location",
            "Button Clicked"
        )
    }

    fun profileAddedLocationDrag(profile: String) {
        report(
            PROFILE_TAB,
            "Add Location",
            profile
        )
    }

    fun profileDeletedLocation(profile: String) {
        report(
            PROFILE_TAB,
            "Delete Location",
            profile
        )
    }

    /**
     * Here the profile name is built into the action text, e.g. "Slide Location - X", and the
     * label is null.
     */
    fun profileHorizontalSnap(profile: String) {
        report(
            PROFILE_TAB,
            "Slide Location - $profile",
            null
        )
    }

    fun profileChangeLocationOrder(profile: String) {
        report(
            PROFILE_TAB,
            "Change Location Order - $profile",
            null
        )
    }

    /**
     * The profile name goes into the action and the clicked label into the event label.
     */
    fun profileItemClicked(profile: String, label: String) {
        report(
            PROFILE_TAB,
            "Slider Clicked - $profile",
            label
        )
    }

    fun profileMapButtonClicked(profile: String, label: String){
        report(
            PROFILE_TAB,
            "Map Clicked - $profile",
            label
        )
    }

    /**
     * The URL may be null; it is passed through as the label.
     */
    fun reportMalfunctioningDeeplink(url: String?) {
        report(
            DEEPLINK,
            "Deeplink not working",
            url
        )
    }

    fun reportMalfunctioningPushDeeplink(url: String?) {
        report(
            DEEPLINK,
            "Push Deeplink not working",
            url
        )
    }

    fun reportDeeplinkAddLocation(id: String) {
        report(
            DEEPLINK,
            "Deeplink Add Location",
            id
        )
    }

    /**
     * The full URL is used as the action, with no label.
     */
    fun reportArticleLinkClicked(url: String) {
        report(EXTERNAL_LINK, url, null)
    }

    /**
     * Sends a GA4 second-level navigation event when the radar time toggle is used.
     */
    fun reportRadarToggleClick(
        locationLabel: LocationLabel?,
        radarPlayType: RadarPlayType,
        activeRadarType: RadarType
    ) {
        // Without a location label nothing is sent, and only the rain and weather radars send
        // anything; every other type returns silently.
        if (locationLabel == null) return
        else if (activeRadarType == RadarType.RAIN || activeRadarType == RadarType.WEATHER) {
            // The period string from getTimePeriodForTracking is appended to the navigation text.
            val timePeriod =  getTimePeriodForTracking(activeRadarType, radarPlayType)
            // RAIN picks the rain path and text; the else branch can only be WEATHER because of
            // the check above.
            val (radar_category, radar_text) = when (activeRadarType) {
                RadarType.RAIN -> "/regenradar" to "rain-radar-$timePeriod"
                else -> "/wetterradar" to "weather-radar-$timePeriod"
            }
            // The path joins the radar path and the normalized location with "/", e.g.
            // "/regenradar" and location L give "/regenradar/L".
            val navigationPath = listOf(
                radar_category,
                normalizeLocationGA4(locationLabel),
            ).joinToString("/")

            reportGA4(
                NAVIGATION_CLICKED,
                ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.SECOND_LEVEL,
                ParamNames.NAVIGATION_TEXT to radar_text,
                ParamNames.NAVIGATION_PATH to navigationPath
            )
        }
    }

    /**
     * Sole sender for legacy events: wraps the arguments in an anonymous AnalyticsEventReportable
     * and hands it to ReportingManager.
     */
    private fun report(
        category: String?,
        action: String?,
        label: String?,
        value: Long = 0L,
        comment: String? = null
    ) {
        // Each getter returns the captured argument; value defaults to 0 and comment to null, and
        // no caller here passes a comment.
        ReportingManager.report(object : AnalyticsEventReportable {
            override fun getComment(): String? = comment
            override fun getLabel(): String? = label
            override fun getAction(): String? = action
            override fun getValue(): Long = value
            override fun getCategory(): String? = category
        })
    }

    // ----------------------------------------------------------- GA4 REPORTING

    fun reportStartRadarAnimation(activeRadarType: RadarType, locationLabel: LocationLabel?, radarPlayType: RadarPlayType){
        // The event name is the type string plus a suffix, e.g. RAIN and STARTED give
        // "rain_radar_started".
        val eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.STARTED
        // normalizeLocationGA4 runs only when a label exists; a null label gives a null here.
        val locationGA4 = locationLabel?.let(::normalizeLocationGA4)
        reportGA4(
            eventName,
            Radar.Param.LOCATION to (locationGA4 ?: ""), // keep param always available
            Radar.Param.PERIOD   to getTimePeriodForTracking(activeRadarType, radarPlayType)
        )
    }

    /**
     * Same naming and parameter scheme as the started event, with the "_paused" suffix.
     */
    fun reportPauseRadarAnimation(activeRadarType: RadarType, locationLabel: LocationLabel?, radarPlayType: RadarPlayType){
        val eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.PAUSED
        val locationGA4 = locationLabel?.let(::normalizeLocationGA4)
        reportGA4(
            eventName,
            Radar.Param.LOCATION to (locationGA4 ?: ""), // keep param always available
            Radar.Param.PERIOD   to getTimePeriodForTracking(activeRadarType, radarPlayType)
        )
    }

    /**
     * Same naming and parameter scheme, with the "_slider_clicked" suffix.
     */
    fun reportRadarSliderClick(activeRadarType: RadarType, locationLabel: LocationLabel?, radarPlayType: RadarPlayType){
        val eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.SLIDER_CLICKED
        val locationGA4 = locationLabel?.let(::normalizeLocationGA4)
        reportGA4(
            eventName,
            Radar.Param.LOCATION to (locationGA4 ?: ""), // keep param always available
            Radar.Param.PERIOD   to getTimePeriodForTracking(activeRadarType, radarPlayType)
        )
    }

    /**
     * Same naming and parameter scheme, with the "_slider_dragged" suffix.
     */
    fun reportRadarSliderDragged(activeRadarType: RadarType, locationLabel: LocationLabel?, radarPlayType: RadarPlayType){
        val eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.SLIDER_DRAGGED
        val locationGA4 = locationLabel?.let(::normalizeLocationGA4)
        reportGA4(
            eventName,
            Radar.Param.LOCATION to (locationGA4 ?: ""), // keep param always available
            Radar.Param.PERIOD   to getTimePeriodForTracking(activeRadarType, radarPlayType)
        )
    }

    /**
     * Sends a GA4 event built from string pairs; calling it with only an event name sends an empty
     * Bundle.
     */
    private fun reportGA4(eventName: String, vararg params: Pair<String, String>) {
        val bundle = Bundle()
        // Each pair becomes a string entry; if a key repeats, the later putString replaces the
        // earlier value.
        params.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        firebaseAnalytics.logEvent(eventName, bundle)
        // Debug log of the event and its pairs, written after the event is handed to
        // FirebaseAnalytics.
        Timber.tag("GA4 Writer").d("Event Name: $eventName - params: ${params.map { " {${it.first} : ${it.second}} " }}")
    }

    /**
     * Variant for callers that need non-string entries such as the parcelable items array; the
     * Bundle is passed to FirebaseAnalytics as given.
     */
    private fun reportGA4(eventName: String, params: Bundle) {
        firebaseAnalytics.logEvent(eventName, params)
        // Logs every key in the Bundle with its value, so nested arrays appear in their default
        // string form.
        Timber.tag("GA4 Writer").d("Event Name: $eventName - params: ${params.keySet().map { " {$it : ${params.get(it)}} " }}")
    }

    /**
     * Same naming and parameter scheme, with the "_zoomed_in" suffix.
     */
    fun reportRadarCameraZoomedIn(activeRadarType: RadarType, locationLabel: LocationLabel?, radarPlayType: RadarPlayType) {
        val eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.CAMERA_ZOOM_IN
        val locationGA4 = locationLabel?.let(::normalizeLocationGA4)
        reportGA4(
            eventName,
            Radar.Param.LOCATION to (locationGA4 ?: ""), // keep param always available
            Radar.Param.PERIOD   to getTimePeriodForTracking(activeRadarType, radarPlayType)
        )
    }

    /**
     * Same naming and parameter scheme, with the "_zoomed_out" suffix.
     */
    fun reportRadarCameraZoomedOut(activeRadarType: RadarType, locationLabel: LocationLabel?, radarPlayType: RadarPlayType) {
        val eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.CAMERA_ZOOM_OUT
        val locationGA4 = locationLabel?.let(::normalizeLocationGA4)
        reportGA4(
            eventName,
            Radar.Param.LOCATION to (locationGA4 ?: ""), // keep param always available
            Radar.Param.PERIOD   to getTimePeriodForTracking(activeRadarType, radarPlayType)
        )
    }

    /**
     * The creative and promotion names are fixed; only the slot varies by caller.
     */
    fun reportBillingFragmentShow(creativeSlot: String){
        reportGA4(
            eventName = "view_promotion",
            "creative_name" to "layer_abo",
            "creative_slot" to creativeSlot,
            "promotion_name" to "abo_werbefrei"
        )
    }

    /**
     * Builds a select_promotion Bundle with the same creative and promotion fields as the view
     * event, plus price and one item.
     */
    fun reportBillingClicked(details: SubscriptionDetails, creativeSlot: String) {

        val params = Bundle().apply {
            putString("creative_name", "layer_abo")
            putString("creative_slot", creativeSlot)
            putString("promotion_name", "abo_werbefrei")

            // The currency is always "EUR"; the price is copied as the string held in
            // details.price.
            putString("currency", "EUR")
            putString("price", details.price)

            // item
            val newItems = arrayOf(
                bundleOf(
                    "item_name" to mapProductIdentifierToReportingName(details.productKey),
                    "item_category" to "abo",
                    "item_variant" to "werbefrei",
                    "item_brand" to "wetter"
                )
            )
            // The items array holds exactly one Bundle, whose item_name uses the same mapping as
            // the legacy premium events, e.g. "billing_12_month" gives "12_months".
            putParcelableArray("items", newItems)
        }

        reportGA4("select_promotion", params)
    }

    /**
     * Maps a bottom navigation menu id to a tab text and path and sends a first-level navigation
     * event.
     */
    fun reportMainNavigationClicked(itemId: Int) {
        val (tabName, path) = when (itemId) {
            R.id.weather -> "Vorhersage" to "/orte"
            R.id.radar -> "Radar" to "/radar"
            R.id.active ->  "Freizeit" to "/freizeit"
            R.id.news -> "News" to "/news"
            R.id.more ->  "Service Home" to "/service/home"
            else -> {
                // An unknown id is logged and the method returns, so no event is sent.
                Timber.d("Unrecognized menu item id in bottom navigation.")
                return
            }
        }

        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.FIRST_LEVEL,
            ParamNames.NAVIGATION_TEXT to tabName,
            ParamNames.NAVIGATION_PATH to path
        )
    }

    /**
     * Only the weather and rain radars vary their path by play type: an hourly play type appends
     * "/48", e.g. "/regenradar/48"; wind always uses "/windradar/12h".
     */
    fun reportRadarTypeClicked(clickedType: RadarType, radarPlayType: RadarPlayType){
        val (tabName, path) = when (clickedType) {
            RadarType.WEATHER -> "Wetterradar" to "/wetterradar${if (radarPlayType.isHourly()) "/48" else ""}"
            RadarType.RAIN -> "Regenradar" to "/regenradar${if (radarPlayType.isHourly()) "/48" else ""}"
            RadarType.WIND -> "Windradar" to "/windradar/12h"
            RadarType.SUN -> "Sonnenstunden" to "/sonnenstunden"
            RadarType.WARNING -> "Unwetter" to "/unwetter"
        }

        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.SECOND_LEVEL,
            ParamNames.NAVIGATION_TEXT to tabName,
            ParamNames.NAVIGATION_PATH to path
        )
    }

    /**
     * Every MoreMenuItem has a text and a path here; the when is exhaustive, so a new entry must
     * be added before the code compiles.
     */
    fun reportMoreMenuItemClick(menuItem: MoreMenuItem) {
        val (tabName, path) = when (menuItem) {
            MoreMenuItem.PRECISE_LOCATION -> "Service GPS" to "/service/gps"
            MoreMenuItem.BILLING -> "Service Premium" to "/service/premium"
            MoreMenuItem.PUSH -> "Service Benachrichtigungen" to "/service/benachrichtigungen"
            MoreMenuItem.REVIEW -> "Service Voting" to "/service/voting"
            MoreMenuItem.SEND_FEEDBACK -> "Service Feedback" to "/service/feedback"
            MoreMenuItem.PRIVACY_CENTER -> "Service Privacy Center" to "/service/privacy-center"
            MoreMenuItem.PRIVACY_NOTICE -> "Service Datenschutz" to "/service/datenschutz"
            MoreMenuItem.IMPRINT -> "Service Impressum" to "/service/impressum"
            MoreMenuItem.WIDGET_ONBOARDING -> "Service Widgets" to "/service/widgets"
        }

        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.SECOND_LEVEL,
            ParamNames.NAVIGATION_TEXT to tabName,
            ParamNames.NAVIGATION_PATH to path
        )
    }

    /**
     * Shared teaser Bundle for the forecast day box events; callers may add keys to the returned
     * Bundle before sending.
     */
    private fun asTeaserBundle(forecastAnalytics: ForecastAnalytics, teaserType: String): Bundle {
        // Converts the zero-based index to a one-based position, e.g. index 2 gives "3" and a
        // teaser text of the weekday followed by "-3".
        val position = forecastAnalytics.dayBoxIndex + 1
        return Bundle().apply {
            putString(ParamNames.TEASER_TYPE, teaserType)
            putString(ParamNames.TEASER_POSITION, position.toString())
            putString(ParamNames.TEASER_TEXT, forecastAnalytics.weekday + "-$position")
            putString(ParamNames.TEASER_ICON, forecastAnalytics.iconApi3)
        }
    }

    fun reportForecastDayboxScrolledTo(forecastAnalytics: ForecastAnalytics) {
        reportGA4(
            eventName = "daybox_viewed",
            asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX)
        )
    }

    fun reportForecastDayboxClicked(forecastAnalytics: ForecastAnalytics) {
        reportGA4(
            eventName = "daybox_opened",
            asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX)
        )
    }

    /**
     * Adds slide_direction to the teaser Bundle: scrolling to the left sends "previous", otherwise
     * "next".
     */
    fun reportForecastHoursScrolled(forecastAnalytics: ForecastAnalytics, toTheLeft: Boolean) {
        val bundle = asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX)
        bundle.putString("slide_direction", if (toTheLeft) "previous" else "next" )
        reportGA4("daybox_slided", bundle)
    }

    /**
     * Adds the hour text and its icon to the day box teaser Bundle as sub text and sub icon.
     */
    fun reportForecastHourClicked(forecastAnalytics: ForecastAnalytics, hourText: String, hourIconApi3: String) {
        val bundle = asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX)
        bundle.putString("teaser_sub_text", hourText)
        bundle.putString("teaser_sub_icon", hourIconApi3)
        reportGA4("daybox_hours_clicked", bundle)
    }

    fun reportForecastDayboxWarningClicked(forecastAnalytics: ForecastAnalytics) {
        reportGA4(
            eventName = "daybox_alert_clicked",
            asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX)
        )
    }

    fun reportForecastMeteogramClicked(forecastAnalytics: ForecastAnalytics) {
        reportGA4(
            eventName = "meteogram_clicked",
            asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.METEOGRAM)
        )
    }

    /**
     * Sent as a widget navigation event with a fixed rain radar path, not as a teaser event.
     */
    fun reportForecastRadarClicked() {
        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.WIDGET,
            ParamNames.NAVIGATION_TEXT to "Regenradar",
            ParamNames.NAVIGATION_PATH to "/regenradar"
        )
    }

    fun reportForecastMeteogramScrolledTo() {
        reportGA4(
            eventName = "meteogram_viewed",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.METEOGRAM
        )
    }

    fun reportForecastRadarScrolledTo() {
        reportGA4(
            eventName = "radar_widget_viewed",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.RAIN_RADAR
        )
    }

    fun reportForecastFeedbackScrolledTo() {
        reportGA4(
            eventName = "feedback_widget_viewed",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.FEEDBACK
        )
    }

    /**
     * The teaser text and path are fixed for the view event, while the click event takes the text
     * from the caller.
     */
    fun reportAdBreakScrolledTo() {
        reportGA4(
            eventName = "promotion_banner_viewed",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.PROMOTION,
            ParamNames.TEASER_TEXT to "Werbepause gefällig?",
            ParamNames.TEASER_PATH to "/service/premium"
        )
    }

    fun reportAdBreakClicked(teaserText: String) {
        reportGA4(
            eventName = "promotion_banner_clicked",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.PROMOTION,
            ParamNames.TEASER_TEXT to teaserText,
            ParamNames.TEASER_PATH to "/service/premium"
        )
    }

    fun reportToLocationListClicked() {
        // No parameters, so the vararg overload sends an empty Bundle.
        reportGA4(eventName = "location_overview_opened")
    }

    /**
     * Accepts only LocationType.Fixed; the location_type value comes from toGa4ParamValue on the
     * given type.
     */
    fun reportLocationSearchOpened(forType: LocationType.Fixed) {
        reportGA4(
            eventName = "location_search_opened",
            ParamNames.LOCATION_TYPE to forType.toGa4ParamValue()
        )
    }

    fun reportLocationAdded(type: LocationType) {
        reportGA4(
            eventName = "location_added",
            ParamNames.LOCATION_TYPE to type.toGa4ParamValue()
        )
    }

    /**
     * Uses the same event name as reportLocationAdded, with the literal "from_widget" as
     * location_type to tell the two sources apart.
     */
    fun reportLocationAddedFromWidget() {
        reportGA4(
            eventName = "location_added",
            ParamNames.LOCATION_TYPE to "from_widget"
        )
    }

    fun reportLocationEnterEditMode() {
        reportGA4("location_editing_opened")
    }

    fun reportLocationLeaveEditMode() {
        reportGA4("location_editing_closed")
    }

    fun reportLocationDeleted(type: LocationType) {
        reportGA4(
            eventName = "location_deleted",
            ParamNames.LOCATION_TYPE to type.toGa4ParamValue()
        )
    }

    fun reportLocationFinishMove(type: LocationType) {
        reportGA4(
            eventName = "location_order_changed",
            ParamNames.LOCATION_TYPE to type.toGa4ParamValue()
        )
    }

    /**
     * Accepts only LocationType.Editable.
     */
    fun reportLocationEdit(type: LocationType.Editable) {
        reportGA4(
            eventName = "location_editing_clicked",
            ParamNames.LOCATION_TYPE to type.toGa4ParamValue()
        )
    }

    fun reportLocationOverviewNavigateUp() {
        reportGA4("location_overview_closed")
    }

    fun reportLocationAbortSearch(type: LocationType.Fixed) {
        reportGA4(
            eventName = "location_search_closed",
            ParamNames.LOCATION_TYPE to type.toGa4ParamValue()
        )
    }

    fun reportLocationUndoDelete() {
        reportGA4("location_deleted_undo")
    }

    /**
     * Sends screen_refreshed with a fixed content_group next to the location type.
     */
    fun reportLocationReload(locationType: LocationType) {
        reportGA4(
            eventName = "screen_refreshed",
            "content_group" to "Orte",
            ParamNames.LOCATION_TYPE to locationType.toGa4ParamValue()
        )
    }

    fun reportAdRequested(adType: String, adPosition: String) {
        reportGA4(
            eventName = "ad_requested",
            AD_TYPE to adType,
            AD_POSITION to adPosition
        )
    }

    fun reportAdLoaded(adType: String, adPosition: String) {
        reportGA4(
            eventName = "ad_loaded",
            AD_TYPE to adType,
            AD_POSITION to adPosition
        )
    }

    /**
     * errorCode defaults to "-1", but because errorMessage after it has no default, a caller can
     * skip errorCode only by naming errorMessage.
     */
    fun reportAdError(adType: String, adPosition: String, errorCode: String = "-1", errorMessage: String) {
        reportGA4(
            eventName = "ad_not_loaded",
            AD_TYPE to adType,
            AD_POSITION to adPosition,
            ERROR_CODE to errorCode,
            ERROR_MESSAGE to errorMessage
        )
    }

    fun reportAdEmpty(adType: String, adPosition: String) {
        reportGA4(
            eventName = "ad_slot_empty",
            AD_TYPE to adType,
            AD_POSITION to adPosition
        )
    }

    fun reportShareCurrentConditionOpened() {
        reportGA4("share_icon_clicked")
    }
    fun reportShareCurrentConditionClicked() {
        reportGA4("share_button_clicked")
    }

    /**
     * The onboarding and netId layers follow the same pattern: view_promotion when shown,
     * select_promotion with one items entry when the user acts.
     */
    fun reportWidgetOnboardingShown() {
        reportGA4(
            "view_promotion",
            "creative_name" to "layer_onboarding",
            "creative_slot" to "appstart",
            "promotion_name" to "widgets_onboarding",
        )
    }

    /**
     * item_name records how the layer was left: true gives "close_layer", false gives "no_thanks".
     */
    fun reportWidgetOnboardingClosed(closeLayer: Boolean) {
        val bundle = Bundle().apply {
            putString("creative_name", "layer_onboarding")
            putString("creative_slot", "appstart")
            putString("promotion_name", "widgets_onboarding")
            putParcelableArray(
                "items",
                arrayOf(
                    bundleOf(
                        "item_name" to (if (closeLayer) "close_layer" else "no_thanks"),
                        "item_category" to "onboarding",
                        "item_variant" to "widgets",
                        "item_brand" to "wetter",
                    )
                )
            )
        }
        reportGA4("select_promotion", bundle)
    }

    fun reportWidgetOnboardingPlaceWidgets() {
        val bundle = Bundle().apply {
            putString("creative_name", "layer_onboarding")
            putString("creative_slot", "appstart")
            putString("promotion_name", "widgets_onboarding")
            putParcelableArray(
                "items",
                arrayOf(
                    bundleOf(
                        "item_name" to "place_widget",
                        "item_category" to "onboarding",
                        "item_variant" to "widgets",
                        "item_brand" to "wetter",
                    )
                )
            )
        }
        reportGA4("select_promotion", bundle)
    }

    fun reportNetIdLayerShown() {
        reportGA4(
            "view_promotion",
            "creative_name" to "layer_netid",
            "creative_slot" to "appstart",
            "promotion_name" to "netid_consent",
        )
    }

    /**
     * item_name is "accepted" or "declined" depending on isAccepted.
     */
    fun reportNetIdLayerInteraction(isAccepted: Boolean) {
        val bundle = Bundle().apply {
            putString("creative_name", "layer_netid")
            putString("creative_slot", "appstart")
            putString("promotion_name", "netid_consent")
            putParcelableArray(
                "items",
                arrayOf(
                    bundleOf(
                        "item_name" to (if (isAccepted) "accepted" else "declined"),
                        "item_category" to "consent",
                        "item_variant" to "netid",
                        "item_brand" to "wetter",
                    )
                )
            )
        }
        reportGA4("select_promotion", bundle)
    }

    fun reportShareArticleClicked() {
        reportGA4("news_share_icon_clicked")
    }

    /**
     * The viewed and clicked teaser events send the same Bundle from getNewsTeaserParams and
     * differ only in event name.
     */
    fun reportNewsModuleShown(articleId: String, articleHeadline: String) {
        reportGA4("teaser_viewed", getNewsTeaserParams(articleId, articleHeadline))
    }
    fun reportNewsModuleClicked(articleId: String, articleHeadline: String) {
        reportGA4("teaser_clicked", getNewsTeaserParams(articleId, articleHeadline))
    }

    /**
     * The video id and headline are sent under media_id and media_title.
     */
    fun reportVideoStarted(videoId: String, videoHeadline: String) {
        reportGA4("video_started", Bundle().apply {
            putString("media_id", videoId)
            putString("media_title", videoHeadline)
        })
    }

    /**
     * The sub type is always the WETTER_APP category value, and the path is built from the id,
     * e.g. id A gives "/news/artikel/A".
     */
    private fun getNewsTeaserParams(articleId: String, articleHeadline: String): Bundle {
        return Bundle().apply {
            putString(ParamNames.TEASER_TYPE, ParamValues.TeaserType.NEWS_ARTICLE)
            putString(ParamNames.TEASER_SUB_TYPE, NewsCategories.WETTER_APP.value)
            putString(ParamNames.TEASER_TEXT, articleHeadline)
            putString(ParamNames.TEASER_ID, articleId)
            putString(ParamNames.TEASER_PATH, "/news/artikel/${articleId}")
        }
    }

    /**
     * Each region carries its own names for both back ends, used by reportWidgetClicked.
     */
    enum class WidgetRegion(val ga4Name: String, val uaAction: String) {
        WEATHER("weather", "Click"),
        NEWS("news", "news")
    }

    companion object {
        //RELOAD
        private const val RELOAD_CAT = "Reload"
        /**
         * The companion constants are the legacy category and action strings passed to report.
         */
        private const val RELOAD_ACT = "pull_to_refresh"

        //ADD LOCATION
        private const val LOCATION_CAT = "Location"
        /**
         * LOCATION_CAT is shared by the add, remove, GPS and empty search events.
         */
        private const val ADD_LOCATION_ACT = "add_location"

        //REMOVE LOCATION
        private const val REMOVE_LOCATION_ACT = "remove_location"

        //FORECAST
        private const val FORECAST_CAT = "Forecast"
        private const val FORECAST_ACT = "tap_forecast_item"

        //SLIDER
        private const val TAP_SLIDER_CAT = "Slider"
        private const val TAP_SLIDER_ACT = "tap_slider_item"

        //WIDGET
        private const val WIDGET_CAT = "widget"

        //PRIVACY CENTER
        private const val PRIVACY_CENTER_CAT = "privacy_center"

        //NAVBAR
        private const val TAB_NAVIGATION = "Tab Navigation"

        //RAINRADAR
        private const val RAINRADAR = "Rain_Radar"

        //GPS
        private const val GPS_ENABLE = "gps_enabling"

        //TEASER
        private const val TEASER_CAT = "Teaser"

        //DYNAMIC ALERTS
        private const val DYNAMIC_ALERT = "dynamic_alerts"

        // WEATHER WARNING
        private const val WEATHER_ALERT_CAT = "Weather_Alert"

        //PREMIUM
        private const val PREMIUM = "premium"
        /**
         * Used as the action for every premium purchase event whose outcome is in the label.
         */
        private const val SUBSCRIPTION = "subscription"

        //APP RATING DIALOG
        private const val APP_RATING_CATEGORY = "app_bewerten"
        /**
         * Shared action for all three rating events.
         */
        private const val APP_RATING_ACTION = "overlay_bewertungsdialog"

        //SPECIAL OCCASION
        private const val SPECIAL_OCCASIONS = "special_occasions"

        //DEBUG MENU
        private const val DEBUG_MENU = "Debug_Menu"

        //PROFILE TAB
        private const val PROFILE_TAB = "Profile"

        //DEEPLINK
        private const val DEEPLINK = "Deeplink"

        //EXTERNAL LINK CLICKED
        private const val EXTERNAL_LINK = "externalLink"

        //RADAR NAVIGATION CLICKED
        private const val NAVIGATION_CLICKED = "navigation_clicked"

        //ADS
        private const val AD_TYPE = "ad_type"
        /**
         * AD_TYPE, AD_POSITION and these two are GA4 parameter keys shared by all ad events.
         */
        private const val AD_POSITION = "ad_position"
        private const val ERROR_CODE = "error_code"
        private const val ERROR_MESSAGE = "error_message"
    }

    /**
     * String tables for the radar GA4 events; Param holds the two keys every radar event sends.
     */
    private object Radar {
        object Param {
            const val LOCATION = "radar_location"
            const val PERIOD = "radar_period"
        }
        /**
         * Prefix to append to an event name to define its concrete Radar type.
         */
        object Type {
            const val WEATHER = "weather_radar"
            const val RAIN = "rain_radar"
            const val WIND = "wind_radar"
            const val SUN = "sonne"
            const val WARNING = "unwetter"
        }

        /**
         * Suffix for all Radar type based Event names after they're concatenated with
         * 'Radar.Type.' This defines the concrete event.
         */
        object EventNameSuffix {
            const val STARTED = "_started"
            const val PAUSED = "_paused"
            const val SLIDER_CLICKED = "_slider_clicked"
            const val SLIDER_DRAGGED = "_slider_dragged"
            const val CAMERA_ZOOM_IN = "_zoomed_in"
            const val CAMERA_ZOOM_OUT = "_zoomed_out"
        }
    }

    /**
     * Exhaustive mapping from RadarType to the event name prefix, so a new RadarType needs a
     * branch here.
     */
    private fun RadarType.toGa4EventName(): String = when (this) {
        RadarType.WEATHER -> Radar.Type.WEATHER
        RadarType.RAIN -> Radar.Type.RAIN
        RadarType.WIND -> Radar.Type.WIND
        RadarType.SUN -> Radar.Type.SUN
        RadarType.WARNING -> Radar.Type.WARNING
    }


    /**
     * GA4 parameter keys shared by the navigation, teaser and location events.
     */
    private object ParamNames {
        const val NAVIGATION_TYPE = "navigation_type"
        const val NAVIGATION_TEXT = "navigation_text"
        const val NAVIGATION_PATH = "navigation_path"

        const val TEASER_TYPE = "teaser_type"
        const val TEASER_SUB_TYPE = "teaser_sub_type"
        const val TEASER_POSITION = "teaser_position"
        const val TEASER_TEXT = "teaser_text"
        const val TEASER_SUB_TEXT = "teaser_sub_text"
        const val TEASER_ICON = "teaser_icon"
        const val TEASER_SUB_ICON = "teaser_sub_icon"
        const val TEASER_PATH = "teaser_path"
        const val TEASER_ID = "teaser_id"

        const val LOCATION_TYPE = "location_type"
    }
    /**
     * GA4 parameter values for teaser_type and navigation_type.
     */
    private object ParamValues {
        object TeaserType {
            const val PROMOTION = "promotion"
            const val FEEDBACK = "feedback"

            const val RAIN_RADAR = "rain-radar"
            const val METEOGRAM = "meteogram"
            const val DAYBOX = "daybox"

            const val NEWS_ARTICLE = "Artikel"
        }

        object NavigationType {
            /**
             * FIRST_LEVEL is used only for bottom navigation; radar, menu and radar toggle events
             * use SECOND_LEVEL.
             */
            const val FIRST_LEVEL = "1st-level"
            const val SECOND_LEVEL = "2nd-level"
            const val WIDGET = "widget"
        }
    }
}

/*
 * Turns UI events from across the app into analytics calls along two paths. The first path sends
 * category/action/label events to ReportingManager through the private report helper. The second
 * logs GA4-style events to FirebaseAnalytics through two reportGA4 overloads: one takes string
 * pairs and one takes a ready Bundle. Public methods build labels, navigation paths or teaser
 * bundles from enums, ids and forecast data, and some, such as the widget methods, send one
 * interaction down both paths. The private Radar, ParamNames and ParamValues objects hold the GA4
 * name parts, keys and fixed values these methods combine. The class keeps no mutable state, so
 * its methods carry no call order.
 */
package de.elletec.wetter.presentation.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.dto.RadarType
import de.elletec.wetter.data.model.modules.ForecastAnalytics
import de.elletec.wetter.presentation.ui.billing.SubscriptionDetails
import de.elletec.wetter.presentation.ui.moremenu.MoreMenuItem
import de.elletec.wetter.presentation.ui.viewmodel.RadarMode
import de.seltato.reporting.ReportingManager
import de.seltato.reporting.interfaces.AnalyticsEventReportable
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Injected as one shared instance. Its only field is the FirebaseAnalytics handle used by
 * reportGA4; category/action events go to the static ReportingManager instead.
 */
@Singleton
class AnalyticsReportUtil @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * Fixed strings for the category/action reports. The first two groups are mostly categories
     * passed first to report, the third holds actions, and the last four are GA4 parameter keys
     * used by the ad methods.
     */
    companion object {
        private const val TAP_SLIDER_CAT = "Slider"
        private const val FORECAST_CAT = "Forecast"
        private const val LOCATION_CAT = "Location"
        private const val TAB_NAVIGATION = "Tab Navigation"
        private const val RELOAD_CAT = "Reload"
        private const val WEATHER_ALERT_CAT = "Weather_Alert"
        private const val RAINRADAR = "Rain_Radar"
        private const val TEASER_CAT = "Teaser"

        private const val PRIVACY_CENTER_CAT = "privacy_center"
        private const val APP_RATING_CATEGORY = "app_bewerten"

        private const val SPECIAL_OCCASIONS = "special_occasions"
        private const val DEBUG_MENU = "Debug_Menu"
        private const val DYNAMIC_ALERT = "dynamic_alerts"
        private const val PROFILE_TAB = "Profile"
        private const val WIDGET_CAT = "widget"
        private const val DEEPLINK = "Deeplink"
        private const val EXTERNAL_LINK = "externalLink"
        private const val GPS_ENABLE = "gps_enabling"
        private const val SUBSCRIPTION = "subscription"
        private const val PREMIUM = "premium"

        private const val NAVIGATION_CLICKED = "navigation_clicked"
        private const val RELOAD_ACT = "pull_to_refresh"
        private const val ADD_LOCATION_ACT = "add_location"
        private const val REMOVE_LOCATION_ACT = "remove_location"
        private const val FORECAST_ACT = "tap_forecast_item"
        private const val TAP_SLIDER_ACT = "tap_slider_item"
        private const val APP_RATING_ACTION = "overlay_bewertungsdialog"

        /**
         * GA4 keys shared by the four ad methods below; only the error event adds code and message
         * to type and position.
         */
        private const val AD_TYPE = "ad_type"
        private const val AD_POSITION = "ad_position"
        private const val ERROR_CODE = "error_code"
        private const val ERROR_MESSAGE = "error_message"
    }

    /* ADS OBJECTS */

    /**
     * Report ad request
     */
    fun reportAdRequested(adType: String, adPosition: String) {
        // Ad lifecycle events go only to GA4, never to ReportingManager.
        reportGA4(
            "ad_requested",
            AD_TYPE to adType,
            AD_POSITION to adPosition)
    }

    /**
     * Report ad loaded
     */
    fun reportAdLoaded(adType: String, adPosition: String) {
        reportGA4(
            "ad_loaded",
            AD_TYPE to adType,
            AD_POSITION to adPosition)
    }

    /**
     * Report ad error
     */
    fun reportAdError(adType: String, adPosition: String, errorCode: String = "-1", errorMessage: String) {
        // errorCode defaults to "-1". Because errorMessage follows it without a default, a caller
        // can only leave out errorCode by passing errorMessage as a named argument.
        reportGA4(
            "ad_not_loaded",
            AD_TYPE to adType,
            AD_POSITION to adPosition,
            ERROR_CODE to errorCode,
            ERROR_MESSAGE to errorMessage)
    }

    /**
     * Report empty ad slot
     */
    fun reportAdEmpty(adType: String, adPosition: String) {
        reportGA4(
            "ad_slot_empty",
            AD_TYPE to adType,
            AD_POSITION to adPosition)
    }

    /* CUSTOM DIMENSIONS OBJECTS */

    fun setCustomDimension(dimensionPosition: Int, dimensionValue: String) {
        // Registers a provider lambda with the ReportingManager config. The lambda captures
        // dimensionValue, so each time it is invoked it yields the value passed in this call.
        ReportingManager.getAnalyticsConfig().addDurableCustomDimension(dimensionPosition) { dimensionValue }
    }

    /* ACTION OBJECTS */

    fun reportSlider(position: Int, label: String?) {
        // The slider position becomes the numeric event value, and the label may be null; for
        // example, position 3 is sent as value 3L.
        report(TAP_SLIDER_CAT, TAP_SLIDER_ACT, label, value = position.toLong())
    }

    fun reportRemoveLocation(nameOfLocation: String?) {
        report(LOCATION_CAT, REMOVE_LOCATION_ACT, nameOfLocation)
    }

    fun reportForecast(position: Int, dateOfClickedItem: String?) {
        // The position becomes the numeric value, and the clicked item's date becomes the label.
        report(FORECAST_CAT, FORECAST_ACT, dateOfClickedItem, value = position.toLong())
    }

    fun reportReload(profileOfLocation: String?) {
        report(RELOAD_CAT, RELOAD_ACT, profileOfLocation)
    }

    fun reportAddLocation(locationName: String?) {
        report(LOCATION_CAT, ADD_LOCATION_ACT, locationName)
    }

    /** Report widget add */
    fun reportWidgetAdd(widgetName: String) {
        report(category = WIDGET_CAT, action = "Add", label = widgetName)
        // The same widget event is sent twice. The category report carries the raw widgetName. The
        // GA4 event looks widgetName up in GA4_WIDGET_NAMES and falls back to an empty string for
        // names not in that map.
        reportGA4("widget_added", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    /** Report widget delete */
    fun reportWidgetDelete(widgetName: String) {
        report(category = WIDGET_CAT, action = "Delete", label = widgetName)
        reportGA4("widget_deleted", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    /** Report widget settings */
    fun reportWidgetSettings(widgetName: String) {
        report(category = WIDGET_CAT, action = "settings", label = widgetName)
        reportGA4("widget_settings", "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""))
    }

    /** Report widget click */
    fun reportWidgetClicked(widgetName: String, region: WidgetRegion) {
        // The region sets both the category report's action and the GA4 widget_subtype. For
        // example, NEWS sends action "news" with subtype "news", and WEATHER sends "Click" with
        // "weather".
        report(category = WIDGET_CAT, action = region.uaAction, label = widgetName)
        reportGA4(
            "widget_clicked",
            "widget_type" to GA4_WIDGET_NAMES.getOrDefault(widgetName, ""),
            "widget_subtype" to region.ga4Name
        )
    }

    fun reportPrivacyCenter(stateOfAds: String?, action: String?) {
        // The caller's action becomes the report action and stateOfAds becomes the label; both may
        // be null.
        report(PRIVACY_CENTER_CAT, action, stateOfAds)
    }

    fun reportTabNavigation(
        action: String,
        param: String? = null,
        moreMenuItem: MoreMenuItem? = null,
    ) {
        // A more-menu item's text replaces param as the label. All eight entries are mapped, so
        // the label falls back to param only when moreMenuItem is null. For example, passing
        // IMPRINT with param "p" labels the event "Impressum" and ignores "p".
        val tabActionLabel = when (moreMenuItem) {
            MoreMenuItem.BILLING -> "Skycast.example Premium ohne Werbung"
            MoreMenuItem.REVIEW -> "App bewerten"
            MoreMenuItem.SEND_FEEDBACK -> "Feedback senden"
            MoreMenuItem.PRIVACY_CENTER -> "Privacy Center"
            MoreMenuItem.PRIVACY_NOTICE -> "Datenschutzerklärung"
            MoreMenuItem.IMPRINT -> "Impressum"
            MoreMenuItem.PRECISE_LOCATION -> "GPS-Standort bearbeiten"
            MoreMenuItem.PUSH -> "Benachrichtigungen verwalten"
            else -> null
        }
        report(TAB_NAVIGATION, action, tabActionLabel ?: param)
    }

    fun reportRainRadarControls(action: String) {
        report(RAINRADAR, action)
    }

    fun reportRainRadarProgress() {
        report(RAINRADAR, "drag_progress_slider")
    }

    fun reportGPSEnabledClicked() {
        // The three GPS-enabling methods share category and action and differ only in the label
        // they send.
        report(LOCATION_CAT, "gps_enabling", "initial_enabled_yes")
    }

    fun reportSearchLocationManuallyClicked() {
        report(LOCATION_CAT, "gps_enabling", "initial_enabled_no")
    }

    fun reportGPSEnabledInListClicked() {
        report(LOCATION_CAT, "gps_enabling", "locations_enabled_yes")
    }

    fun reportLocationSearchNoResults(query: String) {
        // The raw search query is sent as the label.
        report(LOCATION_CAT, "zero_search_results", query)
    }

    fun reportRainRadarModuleClicked() {
        report(TEASER_CAT, "tap_radar_banner", "weather")
    }

    fun reportDynamicErrorMessage(errorMessage: String) {
        // Here the error message is the action and "shown" is the label, so each distinct message
        // becomes its own action.
        report(DYNAMIC_ALERT, errorMessage, "shown")
    }

    fun reportWeatherWarningShown() {
        report(WEATHER_ALERT_CAT, "alert_symbol_shown")
    }

    fun reportWeatherWarningClicked() {
        report(WEATHER_ALERT_CAT, "alert_overlay_opened")
    }

    fun reportRainradarError() {
        report(RAINRADAR, "Map load error")
    }

    fun reportPremiumSuccess(productIdentifier: String) {
        // The label is the mapped product name plus a suffix. For example, "billing_3_month" gives
        // "3_months_successful", while an unknown id "x" gives "x_successful".
        report(PREMIUM, SUBSCRIPTION, "${mapProductIdentifierToReportingName(productIdentifier)}_successful")
    }

    fun reportPremiumAborted(productIdentifier: String) {
        report(PREMIUM, SUBSCRIPTION, "${mapProductIdentifierToReportingName(productIdentifier)}_aborted")
    }

    fun reportPremiumError(productIdentifier: String, errorMessage: String) {
        // The error message follows a colon in the label, for example "1_month_error:<message>".
        report(PREMIUM, SUBSCRIPTION, "${mapProductIdentifierToReportingName(productIdentifier)}_error:$errorMessage")
    }

    fun reportPurchaseScreenShown() {
        report(PREMIUM, "purchase screen_shown")
    }

    fun reportPurchaseScreenSlider(sliderIndex: Int) {
        // sliderIndex is sent as a string label, not as the numeric value.
        report(PREMIUM, "purchase screen_slide", sliderIndex.toString())
    }

    /**
     * Reports [productIdentifier]
     */
    fun reportPremiumItemClicked(productIdentifier: String) {
        report(PREMIUM, SUBSCRIPTION, "${mapProductIdentifierToReportingName(productIdentifier)}_interest")
    }

    /**
     * Maps known billing product ids to their reporting names; other ids are reported unchanged.
     */
    private fun mapProductIdentifierToReportingName(productIdentifier: String): String {
        // For example, "billing_12_month" yields "12_months". This result feeds the premium labels
        // above and the item_name in reportBillingClicked.
        return when (productIdentifier) {
            "billing_1_month" -> "1_month"
            "billing_3_month" -> "3_months"
            "billing_12_month" -> "12_months"
            else -> productIdentifier
        }
    }

    fun reportRatingOverlayShown() {
        // The three rating methods share category and action; only the label tells overlay shown,
        // yes and no apart.
        report(APP_RATING_CATEGORY, APP_RATING_ACTION, "einblendung_overlay")
    }

    fun reportRatingYes() {
        report(APP_RATING_CATEGORY, APP_RATING_ACTION, "klick_ja_bewerten")
    }

    fun reportRatingNo() {
        report(APP_RATING_CATEGORY, APP_RATING_ACTION, "klick_nein_danke")
    }

    fun reportRadarItemClicked(radarType: RadarType) {
        // This when has no else and is exhaustive over RadarType, so a new radar type will not
        // compile until it gets a label here.
        val type = when (radarType) {
            RadarType.RAIN -> "rain_radar"
            RadarType.WIND -> "wind"
            RadarType.SUN -> "sun_hrs"
            RadarType.WARNING -> "warning"
        }
        report(RAINRADAR, "card_tap_icon", type)
    }

    fun reportSpecialOccasionShown(title: String) {
        report(SPECIAL_OCCASIONS, title, "infobox_shown")
    }

    fun reportSpecialOccasionClicked(title: String) {
        report(SPECIAL_OCCASIONS, title, "overlay_opened")
    }

    fun reportSpecialOccasionClicked(title: String, index: Long) {
        // This overload also sends index as the numeric event value.
        report(SPECIAL_OCCASIONS, title, "didSwipeToIndex", index)
    }

    fun reportDebugMenuOpened() {
        report(DEBUG_MENU, "Debug Menu", "geöffnet")
    }

    fun profileAddedClick() {
        // Profile add actions use "Button Clicked" as the label for a button press and the profile
        // name for a drag.
        report(PROFILE_TAB, "Add Widget", "Button Clicked")
    }

    fun profileAddedDrag(profile: String) {
        report(PROFILE_TAB, "Add Widget", profile)
    }

    fun profileDeleteDrag(profile: String) {
        report(PROFILE_TAB, "Delete Widget", profile)
    }

    fun profileAddedLocationClick() {
        report(PROFILE_TAB, "Add Location", "Button Clicked")
    }

    fun profileAddedLocationDrag(profile: String) {
        report(PROFILE_TAB, "Add Location", profile)
    }

    fun profileDeletedLocation(profile: String) {
        report(PROFILE_TAB, "Delete Location", profile)
    }

    fun profileHorizontalSnap(profile: String) {
        // The profile is folded into the action text and no label is sent, for example "Slide
        // Location - <profile>".
        report(PROFILE_TAB, "Slide Location - $profile")
    }

    fun profileChangeLocationOrder(profile: String) {
        report(PROFILE_TAB, "Change Location Order - $profile")
    }

    fun profileItemClicked(profile: String, label: String) {
        // The profile goes into the action, and label carries the clicked item.
        report(PROFILE_TAB, "Slider Clicked - $profile", label)
    }

    fun profileMapButtonClicked(profile: String, label: String) {
        report(PROFILE_TAB, "Map Clicked - $profile", label)
    }

    fun reportMalfunctioningDeeplink(url: String?) {
        // url may be null, which leaves the event without a label.
        report(DEEPLINK, "Deeplink not working", url)
    }

    fun reportMalfunctioningPushDeeplink(url: String?) {
        report(DEEPLINK, "Push Deeplink not working", url)
    }

    fun reportDeeplinkAddLocation(id: String) {
        report(DEEPLINK, "Deeplink Add Location", id)
    }

    fun reportArticleLinkClicked(url: String) {
        // The url itself is the action, and there is no label.
        report(EXTERNAL_LINK, url)
    }

    fun reportRadarToggleClick(locationLabel: LocationLabel?, radarMode: RadarMode, activeRadarType: RadarType) {
        // A null location label ends the method with nothing reported.
        val locationName = locationLabel ?: return

        // Only rain and wind toggles are tracked. Any other type logs a warning and returns before
        // anything is sent.
        val (radarType, region) = when (activeRadarType) {
            RadarType.RAIN -> "rain" to "/regenradar"
            RadarType.WIND -> "wind" to "/windradar"
            else -> run {
                Timber.w("Not tracking radar toggle click with active type $activeRadarType")
                return
            }
        }

        // For example, WIND with H48 gives the text "wind-radar-48h".
        val text = radarType + "-radar-" + when (radarMode) {
            RadarMode.NOW -> "now"
            RadarMode.H48 -> "48h"
        }

        // listOfNotNull drops null parts, and joinToString puts slashes between the parts that
        // remain. Since region already starts with a slash, RAIN with NOW gives
        // "/regenradar/<location>", and H48 appends "/48h".
        val ga4Path = listOfNotNull(
            region,
            normalizeLocationGA4(locationName),
            if (radarMode == RadarMode.H48) "48h" else null
        ).joinToString("/")

        // The keys are written out here but equal NAVIGATION_CLICKED and the ParamNames navigation
        // keys, so these events share the shape of the other navigation clicks.
        reportGA4(
            "navigation_clicked",
            "navigation_type" to "2nd-level",
            "navigation_text" to text,
            "navigation_path" to ga4Path
        )
    }

    // Reports a category/action/label event through the ReportingManager
    private fun report(
        category: String,
        action: String?,
        label: String? = null,
        value: Long = 0L,
        comment: String? = null,
    ) {
        // Each call wraps its arguments in a fresh anonymous AnalyticsEventReportable whose
        // getters return the captured values. When callers omit them, value is 0 and comment is
        // null.
        ReportingManager.report(object : AnalyticsEventReportable {
            override fun getCategory() = category
            override fun getAction() = action
            override fun getLabel() = label
            override fun getValue() = value
            override fun getComment() = comment
        })
    }

    fun reportStartRadarAnimation(
        activeRadarType: RadarType,
        locationLabel: LocationLabel,
        currentRadarMode: RadarMode,
    ) {
        // The six radar interaction methods share this shape and differ only in the event-name
        // suffix. Each sends the location through normalizeLocationGA4 and the mode's toString as
        // the period.
        reportGA4(
            activeRadarType.toGa4EventName() + Radar.EventNameSuffix.STARTED,
            Radar.Param.LOCATION to normalizeLocationGA4(locationLabel),
            Radar.Param.PERIOD to currentRadarMode.toString()
        )
    }

    fun reportPauseRadarAnimation(
        activeRadarType: RadarType,
        locationLabel: LocationLabel,
        currentRadarMode: RadarMode,
    ) {
        reportGA4(
            activeRadarType.toGa4EventName() + Radar.EventNameSuffix.PAUSED,
            Radar.Param.LOCATION to normalizeLocationGA4(locationLabel),
            Radar.Param.PERIOD to currentRadarMode.toString()
        )
    }

    fun reportRadarSliderClick(
        activeRadarType: RadarType,
        locationLabel: LocationLabel,
        currentRadarMode: RadarMode,
    ) {
        reportGA4(
            activeRadarType.toGa4EventName() + Radar.EventNameSuffix.SLIDER_CLICKED,
            Radar.Param.LOCATION to normalizeLocationGA4(locationLabel),
            Radar.Param.PERIOD to currentRadarMode.toString()
        )
    }

    fun reportRadarSliderDragged(
        activeRadarType: RadarType,
        locationLabel: LocationLabel,
        currentRadarMode: RadarMode,
    ) {
        reportGA4(
            activeRadarType.toGa4EventName() + Radar.EventNameSuffix.SLIDER_DRAGGED,
            Radar.Param.LOCATION to normalizeLocationGA4(locationLabel),
            Radar.Param.PERIOD to currentRadarMode.toString()
        )
    }

    // Logs a GA4 event to Firebase Analytics
    private fun reportGA4(eventName: String, vararg params: Pair<String, String?>) {
        val bundle = Bundle()
        // Each pair is stored with putString, so a null value becomes a null entry and a repeated
        // key keeps its last value. A call with no pairs logs an empty Bundle.
        params.forEach { bundle.putString(it.first, it.second) }
        firebaseAnalytics.logEvent(eventName, bundle)
        Timber.tag("GA4 Writer").d("Event Name: $eventName - params: ${params.map {" {${it.first} : ${it.second}} "}}")
    }

    private fun reportGA4(eventName: String, params: Bundle) {
        // Used where a value cannot be a plain string, such as the nested items array, or where a
        // teaser Bundle is built first. The debug log reads each key back from the Bundle.
        firebaseAnalytics.logEvent(eventName, params)
        Timber.tag("GA4 Writer").d("Event Name: $eventName - params: ${params.keySet().map {" {$it : ${params[it]}} "}}")
    }

    fun reportRadarCameraZoomedIn(
        activeRadarType: RadarType,
        locationLabel: LocationLabel,
        currentRadarMode: RadarMode,
    ) {
        reportGA4(
            activeRadarType.toGa4EventName() + Radar.EventNameSuffix.CAMERA_ZOOM_IN,
            Radar.Param.LOCATION to normalizeLocationGA4(locationLabel),
            Radar.Param.PERIOD to currentRadarMode.toString()
        )
    }

    fun reportRadarCameraZoomedOut(
        activeRadarType: RadarType,
        locationLabel: LocationLabel,
        currentRadarMode: RadarMode,
    ) {
        reportGA4(
            activeRadarType.toGa4EventName() + Radar.EventNameSuffix.CAMERA_ZOOM_OUT,
            Radar.Param.LOCATION to normalizeLocationGA4(locationLabel),
            Radar.Param.PERIOD to currentRadarMode.toString()
        )
    }

    fun reportBillingFragmentShow(creativeSlot: String) {
        // view_promotion and select_promotion send the same creative and promotion fields; the
        // click event adds currency, price and item data.
        reportGA4(
            "view_promotion",
            "creative_name" to "layer_abo",
            "creative_slot" to creativeSlot,
            "promotion_name" to "abo_werbefrei"
        )
    }

    fun reportBillingClicked(details: SubscriptionDetails, creativeSlot: String) {
        // bundleOf is used because items is an array of Parcelable bundles, which the string-pair
        // overload cannot carry. The one nested Bundle names the product through
        // mapProductIdentifierToReportingName, and currency is fixed to "EUR" whatever details
        // holds.
        reportGA4(
            "select_promotion",
            bundleOf(
                "creative_name" to "layer_abo",
                "creative_slot" to creativeSlot,
                "promotion_name" to "abo_werbefrei",
                "currency" to "EUR",
                "price" to details.price,
                "items" to arrayOf<Parcelable>(bundleOf(
                    "item_name" to mapProductIdentifierToReportingName(details.productKey),
                    "item_category" to "abo",
                    "item_variant" to "werbefrei",
                    "item_brand" to "wetter"
                ))
            )
        )
    }

    /*
        BOTTOM TABS
     */

    fun reportMainNavigationClicked(@IdRes itemId: Int) {
        // Each known tab maps to a display text and a path. An unknown id logs an error and
        // returns, so nothing is sent for it.
        val (text, path) = when(itemId) {
            R.id.weather -> "Vorhersage" to "/orte"
            R.id.radar -> "Radar" to "/radar"
            R.id.news -> "News" to "/news"
            R.id.active -> "Freizeit" to "/freizeit"
            R.id.more -> "Service Home" to "/service/home"
            else -> {
                Timber.e("Unrecognized menu item id in bottom navigation.")
                return
            }
        }
        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.FIRST_LEVEL,
            ParamNames.NAVIGATION_TEXT to text,
            ParamNames.NAVIGATION_PATH to path
        )
    }

    /**
     * @param clickedType The type of radar.
     * @param radarMode Whether the map is in .now or .h48.
     */
    fun reportRadarTypeClicked(clickedType: RadarType, radarMode: RadarMode) {
        val (text, path) = when (clickedType) {
            RadarType.RAIN -> "Regenradar" to "/regenradar"
            RadarType.WIND -> "Windradar" to "/windradar"
            RadarType.SUN -> "Sonnenstunden" to "/sonnenstunden"
            RadarType.WARNING -> "Unwetter" to "/unwetter"
        }

        // "/48h" is appended only when the mode is H48 and the type is playable. For example, RAIN
        // with H48 gives "/regenradar/48h" if RAIN is playable, otherwise just "/regenradar".
        val finalUrl = path + if (radarMode == RadarMode.H48 && clickedType.playable) "/48h" else ""

        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.SECOND_LEVEL,
            ParamNames.NAVIGATION_TEXT to text,
            ParamNames.NAVIGATION_PATH to finalUrl
        )
    }

    /*
        MORE MENU
     */

    fun reportMoreMenuItemClick(menuItem: MoreMenuItem) {
        // This when has no else, so a new MoreMenuItem entry must be mapped here.
        // reportTabNavigation would instead fall back to its param for an unmapped item.
        val (text, path) = when (menuItem) {
            MoreMenuItem.PRECISE_LOCATION -> "Service GPS" to "/service/gps"
            MoreMenuItem.BILLING -> "Service Premium" to "/service/premium"
            MoreMenuItem.PUSH -> "Service Benachrichtigungen" to "/service/benachrichtigungen"
            MoreMenuItem.REVIEW -> "Service Voting" to "/service/voting"
            MoreMenuItem.SEND_FEEDBACK -> "Service Feedback" to "/service/feedback"
            MoreMenuItem.PRIVACY_CENTER -> "Service Privacy Center" to "/service/privacy-center"
            MoreMenuItem.PRIVACY_NOTICE -> "Service Datenschutz" to "/service/datenschutz"
            MoreMenuItem.IMPRINT -> "Service Impressum" to "/service/impressum"
        }
        reportGA4(
            NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.SECOND_LEVEL,
            ParamNames.NAVIGATION_TEXT to text,
            ParamNames.NAVIGATION_PATH to path
        )
    }

    /*
        FORECAST
     */

    private fun ForecastAnalytics.asTeaserBundle(teaserType: String) =
        Bundle().apply {
            val human = dayBoxIndex + 1 // humans count from 1, computers generally from 0

            // Constants
            putString(ParamNames.TEASER_TYPE, teaserType)
            // Data
            putString(ParamNames.TEASER_POSITION, human.toString())
            // For example, dayBoxIndex 0 and weekday "Mo" give position "1" and text "Mo-1".
            putString(ParamNames.TEASER_TEXT, "$weekday-$human")
            putString(ParamNames.TEASER_ICON, iconApi3)
        }

    /**
     * Every daybox event builds a fresh Bundle from the same ForecastAnalytics. The teaser type,
     * position, text and icon therefore match across the viewed, opened, slid, hour and alert
     * events.
     */
    fun reportForecastDayboxScrolledTo(forecastAnalytics: ForecastAnalytics) =
        reportGA4("daybox_viewed", forecastAnalytics.asTeaserBundle(ParamValues.TeaserType.DAYBOX))

    fun reportForecastDayboxClicked(forecastAnalytics: ForecastAnalytics) =
        reportGA4("daybox_opened", forecastAnalytics.asTeaserBundle(ParamValues.TeaserType.DAYBOX))

    /**
     * @param toTheLeft Indicates that the user swiped to the left.
     */
    fun reportForecastHoursScrolled(forecastAnalytics: ForecastAnalytics, toTheLeft: Boolean) =
        // "previous" on left, "next" on right
        reportGA4("daybox_slided",
        forecastAnalytics.asTeaserBundle(ParamValues.TeaserType.DAYBOX).apply {
            // apply adds the direction to the freshly built teaser Bundle before reportGA4 logs
            // it, so the extra key travels with the four teaser keys.
            putString("slide_direction", if (toTheLeft) "previous" else "next")
        })

    fun reportForecastHourClicked(forecastAnalytics: ForecastAnalytics, hourText: String, hourIconApi3: String) =
        reportGA4("daybox_hours_clicked",
        forecastAnalytics.asTeaserBundle(ParamValues.TeaserType.DAYBOX).apply {
            // The clicked hour's text and icon sit beside the day's teaser keys, so one event
            // describes both the day and the hour.
            putString(ParamNames.TEASER_SUB_TEXT, hourText)
            putString(ParamNames.TEASER_SUB_ICON, hourIconApi3)
        })

    fun reportForecastDayboxWarningClicked(forecastAnalytics: ForecastAnalytics) =
        reportGA4("daybox_alert_clicked", forecastAnalytics.asTeaserBundle(ParamValues.TeaserType.DAYBOX))

    fun reportForecastMeteogramClicked(forecastAnalytics: ForecastAnalytics) =
        reportGA4("meteogram_clicked", forecastAnalytics.asTeaserBundle(ParamValues.TeaserType.METEOGRAM))

    /**
     * This exhaustive mapping is used only by the six radar interaction methods to form their
     * event-name prefix.
     */
    private fun RadarType.toGa4EventName() = when (this) {
        RadarType.RAIN -> Radar.Type.RAIN
        RadarType.WIND -> Radar.Type.WIND
        RadarType.SUN -> Radar.Type.SUN
        RadarType.WARNING -> Radar.Type.WARNING
    }

    fun reportForecastRadarClicked() =
        reportGA4(NAVIGATION_CLICKED,
            ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.WIDGET,
            ParamNames.NAVIGATION_TEXT to "Regenradar",
            ParamNames.NAVIGATION_PATH to "/regenradar"
        )

    /**
     * The meteogram, radar and feedback scrolled-to events send only the teaser type, with no
     * position or text.
     */
    fun reportForecastMeteogramScrolledTo() =
        reportGA4("meteogram_viewed", ParamNames.TEASER_TYPE to ParamValues.TeaserType.METEOGRAM)

    fun reportForecastRadarScrolledTo() =
        reportGA4("radar_widget_viewed", ParamNames.TEASER_TYPE to ParamValues.TeaserType.RAIN_RADAR)

    fun reportForecastFeedbackScrolledTo() =
        reportGA4("feedback_widget_viewed", ParamNames.TEASER_TYPE to ParamValues.TeaserType.FEEDBACK)

    fun reportAdBreakScrolledTo(teaserText: String) {
        // The promotion banner's view and click share the same keys and fixed path and differ only
        // in event name.
        reportGA4("promotion_banner_viewed",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.PROMOTION,
            ParamNames.TEASER_TEXT to teaserText,
            ParamNames.TEASER_PATH to "/service/premium"
        )
    }

    fun reportAdBreakClicked(teaserText: String) {
        reportGA4("promotion_banner_clicked",
            ParamNames.TEASER_TYPE to ParamValues.TeaserType.PROMOTION,
            ParamNames.TEASER_TEXT to teaserText,
            ParamNames.TEASER_PATH to "/service/premium"
        )
    }

    /*
        LOCATIONS
     */

    fun reportToLocationListClicked() {
        // There are no parameters, so the vararg overload logs an empty Bundle.
        reportGA4("location_overview_opened")
    }

    fun reportLocationSearchOpened(forType: LocationType.Fixed) {
        // Opening and closing the search accept only a Fixed location type, while add, delete and
        // move take any LocationType.
        reportGA4("location_search_opened", ParamNames.LOCATION_TYPE to forType.toGa4ParamValue())
    }

    fun reportLocationAdded(type: LocationType) {
        reportGA4("location_added", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
    }

    fun reportLocationEnterEditMode() {
        reportGA4("location_editing_opened")
    }

    fun reportLocationLeaveEditMode() {
        reportGA4("location_editing_closed")
    }

    fun reportLocationDeleted(type: LocationType) {
        reportGA4("location_deleted", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
    }

    fun reportLocationFinishMove(type: LocationType) {
        reportGA4("location_order_changed", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
    }

    fun reportLocationEdit(type: LocationType.Editable) {
        // Editing accepts only a LocationType.Editable.
        reportGA4("location_editing_clicked", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
    }

    fun reportLocationOverviewNavigateUp() {
        reportGA4("location_overview_closed")
    }

    fun reportLocationAbortSearch(type: LocationType.Fixed) {
        reportGA4("location_search_closed", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
    }

    fun reportLocationUndoDelete() {
        reportGA4("location_deleted_undo")
    }

    fun reportLocationReload(locationType: LocationType) {
        // content_group is fixed to "Orte" and sent alongside the location type.
        reportGA4("screen_refreshed",
            "content_group" to "Orte", ParamNames.LOCATION_TYPE to locationType.toGa4ParamValue())
    }

    fun reportPreciseLocationPopupShown() {
        // This reuses the view_promotion event with GPS-specific creative fields;
        // reportSharePopupShown does the same for sharing.
        reportGA4("view_promotion",
            "creative_name" to "layer_gps",
            "creative_slot" to "appstart_update",
            "promotion_name" to "editing_gps_settings")
    }

    fun reportShareCurrentConditionOpened() {
        reportGA4("share_icon_clicked")
    }

    fun reportShareCurrentConditionClicked() {
        reportGA4("share_button_clicked")
    }

    fun reportSharePopupShown() {
        reportGA4("view_promotion",
            "creative_name" to "layer_share",
            "creative_slot" to "appstart_update",
            "promotion_name" to "sharing_weather_information")
    }

    /**
     * Each region carries its GA4 subtype and its action for the category report;
     * reportWidgetClicked reads both.
     */
    enum class WidgetRegion(val ga4Name: String, val uaAction: String) {
        WEATHER("weather", "Click"),
        NEWS("news", "news")
    }

    /**
     * GA4 parameter keys shared by the navigation, teaser and location events.
     */
    private object ParamNames {
        // Navigation
        const val NAVIGATION_TYPE = "navigation_type"
        const val NAVIGATION_PATH = "navigation_path"
        const val NAVIGATION_TEXT = "navigation_text"

        // Teaser
        const val TEASER_TYPE = "teaser_type"
        const val TEASER_POSITION = "teaser_position"
        const val TEASER_TEXT = "teaser_text"
        const val TEASER_PATH = "teaser_path"
        const val TEASER_ICON = "teaser_icon"
        const val TEASER_SUB_TEXT = "teaser_sub_text"
        const val TEASER_SUB_ICON = "teaser_sub_icon"

        // Location
        const val LOCATION_TYPE = "location_type"
    }

    /**
     * Fixed GA4 values. Bottom-tab clicks use FIRST_LEVEL, radar-type and more-menu clicks use
     * SECOND_LEVEL, and the forecast radar widget uses WIDGET.
     */
    private object ParamValues {
        object NavigationType {
            const val FIRST_LEVEL = "1st-level"
            const val SECOND_LEVEL = "2nd-level"
            const val WIDGET = "widget"
        }
        object TeaserType {
            const val DAYBOX = "daybox"
            const val METEOGRAM = "meteogram"
            const val RAIN_RADAR = "rain-radar"
            const val PROMOTION = "promotion"
            const val FEEDBACK = "feedback"
        }
    }

    /**
     * Parts of the radar event names. toGa4EventName picks a Type prefix and each interaction
     * appends one EventNameSuffix; for example, WIND with CAMERA_ZOOM_OUT gives
     * "wind_radar_zoomed_out".
     */
    private object Radar {

        object Type {
            const val RAIN = "rain_radar"
            const val WIND = "wind_radar"
            const val SUN = "sonne"
            const val WARNING = "unwetter"
        }
        object EventNameSuffix {
            const val STARTED = "_started"
            const val PAUSED = "_paused"
            const val SLIDER_CLICKED = "_slider_clicked"
            const val SLIDER_DRAGGED = "_slider_dragged"
            const val CAMERA_ZOOM_IN = "_zoomed_in"
            const val CAMERA_ZOOM_OUT = "_zoomed_out"
        }

        /**
         * Keys for the location and period sent with each radar interaction event.
         */
        object Param {
            const val PERIOD = "radar_period"
            const val LOCATION = "radar_location"
        }
    }
}

/*
 * Turns user actions across the weather app into GA4 events sent through Firebase Analytics, and
 * mirrors each event into a debug view helper. The report methods pick an event name and build
 * parameters, either as string pairs or as a Bundle when a nested items array is needed. They then
 * hand them to one of two private reportGA4 overloads, which log to Firebase, write a Timber debug
 * line and pass a TrackingDataModel to the debug helper, in that order. The constructor also
 * starts a coroutine that watches the saved locations and reports the list each time it changes
 * after its first value. The private objects hold shared parameter names and values, though
 * several methods write equal strings as literals.
 */
package de.elletec.wetter.presentation.tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.news.NewsCategoriesEntity
import de.elletec.wetter.domain.model.weather.LocationLabelEntity
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.presentation.forecast.models.ForecastAnalytics
import de.elletec.wetter.presentation.more.MoreMenuItem
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.isHourly
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * As a javax.inject Singleton the instance is shared within its component, so the saved-locations
 * collector in init is started once there rather than once per injection.
 */
@Singleton
class AnalyticsReportingImpl
    /**
     * scope and ioDispatcher are not kept as properties; they are only used by init to launch the
     * location collector.
     */
    @Inject
    constructor(
        scope: CoroutineScope,
        private val firebaseAnalytics: FirebaseAnalytics,
        private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
        private val analyticsDebugViewHelper: AnalyticsDebugViewHelper,
        ioDispatcher: CoroutineDispatcher,
    ) : AnalyticsReporting {
        // The collector runs in the injected scope, not in this object, so it keeps going until
        // that scope is cancelled; nothing here stops it.
        init {
            scope.launch(ioDispatcher) {
                // A result without data maps to an empty list, so a failed load after a good one
                // counts as a change to zero locations. distinctUntilChanged drops repeats of an
                // equal list, and drop(1) then skips the first distinct list, so the locations
                // present at start are never reported, only later changes. For example, emissions
                // [A], [A], [A,B] produce one report, for [A,B].
                getAllLocationsFlowUseCase()
                    .map { result ->
                        result.dataOrNull()?.filterNot {
                            // Removing Current before distinctUntilChanged means a change to the
                            // current location alone does not count as a new list;
                            // reportSavedLocations filters again because it is also public.
                            it.key == LocationKey.Special.Current
                        } ?: emptyList()
                    }.distinctUntilChanged()
                    .drop(1)
                    .collectLatest(::reportSavedLocations)
            }
        }

        // Maps the bottom-navigation menu id to a German label and a path, sent as a first-level
        // navigation_clicked event; for example the radar tab's id gives text Radar and path
        // /radar.
        override fun reportMainNavigationClicked(itemId: Int) {
            val (text, path) =
                when (itemId) {
                    NavigationTab.HOME.menuId -> "Vorhersage" to "/orte"
                    NavigationTab.RADAR.menuId -> "Radar" to "/radar"
                    NavigationTab.PROFILE.menuId -> "Freizeit" to "/freizeit"
                    NavigationTab.NEWS.menuId -> "News" to "/news"
                    NavigationTab.MORE.menuId -> "Service Home" to "/service/home"
                    else -> {
                        // An id matching no tab only writes a debug log, and the return skips
                        // reportGA4, so no event is sent.
                        Timber.d("Unrecognized menu item id in bottom navigation.")
                        return
                    }
                }
            reportGA4(
                NAVIGATION_CLICKED,
                ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.FIRST_LEVEL,
                ParamNames.NAVIGATION_TEXT to text,
                ParamNames.NAVIGATION_PATH to path,
            )
        }

        // Every push field may be null; nulls go out as empty strings and a missing premium flag
        // as false, so all seven parameters are present on every event.
        override fun reportPushDismissed(pushAnalytics: PushAnalytics) {
            reportGA4(
                "push_dismissed",
                "push_title" to pushAnalytics.title.orEmpty(),
                "push_description" to pushAnalytics.description.orEmpty(),
                "push_geohash" to pushAnalytics.geoHash.orEmpty(),
                "push_topic" to pushAnalytics.topic.orEmpty(),
                "push_link" to pushAnalytics.link.orEmpty(),
                "push_sent_time" to pushAnalytics.time.orEmpty(),
                "push_premium" to (pushAnalytics.isPremium ?: false).toString(),
            )
        }

        // creative_name, creative_slot and promotion_name are repeated as literals in
        // reportNetIdLayerInteraction; keep both in step when changing them.
        override fun reportNetIdLayerShown() {
            reportGA4(
                "view_promotion",
                "creative_name" to "layer_netid",
                "creative_slot" to "appstart",
                "promotion_name" to "netid_consent",
            )
        }

        // Goes through the Bundle overload because the items entry is an array of Bundles, which
        // the string-pair overload cannot carry; the single item records the choice as accepted or
        // declined.
        override fun reportNetIdLayerInteraction(isAccepted: Boolean) {
            reportGA4(
                "select_promotion",
                Bundle().apply {
                    putString("creative_name", "layer_netid")
                    putString("creative_slot", "appstart")
                    putString("promotion_name", "netid_consent")
                    // The items value is a Parcelable array holding one Bundle per item, here
                    // exactly one.
                    putParcelableArray(
                        "items",
                        arrayOf(
                            bundleOf(
                                "item_name" to if (isAccepted) "accepted" else "declined",
                                "item_category" to "consent",
                                "item_variant" to "netid",
                                "item_brand" to "wetter",
                            ),
                        ),
                    )
                },
            )
        }

        // content_group is fixed to Orte whatever the location type; only location_type varies
        // with the argument.
        override fun reportLocationReload(locationType: LocationType) {
            reportGA4(
                eventName = "screen_refreshed",
                "content_group" to "Orte",
                ParamNames.LOCATION_TYPE to locationType.toGa4ParamValue(),
            )
        }

        // Viewed and opened events for a day box share the bundle from asTeaserBundle, so both
        // carry the same 1-based position, text and icon.
        override fun reportForecastDayboxShown(forecastAnalytics: ForecastAnalytics) {
            reportGA4("daybox_viewed", asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX))
        }

        override fun reportForecastDayboxClicked(forecastAnalytics: ForecastAnalytics) {
            reportGA4("daybox_opened", asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX))
        }

        override fun reportForecastHourClicked(
            forecastAnalytics: ForecastAnalytics,
            hourText: String,
            hourSymbol: String,
        ) {
            // Starts from the same day-box bundle and adds the hour's text and symbol as sub
            // parameters, so one event names both the day and the hour.
            reportGA4(
                "daybox_hours_clicked",
                asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX).apply {
                    putString(ParamNames.TEASER_SUB_TEXT, hourText)
                    putString(ParamNames.TEASER_SUB_ICON, hourSymbol)
                },
            )
        }

        // Alert clicks use the plain day-box bundle, without hour data.
        override fun reportForecastDayboxWarningClicked(forecastAnalytics: ForecastAnalytics) {
            reportGA4("daybox_alert_clicked", asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.DAYBOX))
        }

        // The view event sends only teaser_type, while the click on the radar widget below is
        // reported as navigation instead.
        override fun reportForecastRadarShown() {
            reportGA4("radar_widget_viewed", ParamNames.TEASER_TYPE to ParamValues.TeaserType.RAIN_RADAR)
        }

        // Reported as navigation_clicked with navigation type widget, not as a teaser event, so it
        // shares the event name with the bottom-navigation reports.
        override fun reportForecastRadarClicked() {
            reportGA4(
                NAVIGATION_CLICKED,
                ParamNames.NAVIGATION_TYPE to ParamValues.NavigationType.WIDGET,
                ParamNames.NAVIGATION_TEXT to "Regenradar",
                ParamNames.NAVIGATION_PATH to "/regenradar",
            )
        }

        // Shown and clicked news events share getNewsTeaserParams and differ only in event name.
        override fun reportNewsModuleShown(
            articleId: String,
            articleHeadline: String,
            positionFromConfig: Int,
        ) {
            reportGA4("teaser_viewed", getNewsTeaserParams(articleId, articleHeadline, positionFromConfig))
        }

        override fun reportNewsModuleClicked(
            articleId: String,
            articleHeadline: String,
            positionFromConfig: Int,
        ) {
            reportGA4("teaser_clicked", getNewsTeaserParams(articleId, articleHeadline, positionFromConfig))
        }

        override fun reportForecastMeteogramShown() {
            reportGA4("meteogram_viewed", ParamNames.TEASER_TYPE to ParamValues.TeaserType.METEOGRAM)
        }

        // Unlike reportForecastMeteogramShown, the click carries the full day-box bundle built
        // from forecastAnalytics, with teaser_type meteogram.
        override fun reportForecastMeteogramClicked(forecastAnalytics: ForecastAnalytics) {
            reportGA4("meteogram_clicked", asTeaserBundle(forecastAnalytics, ParamValues.TeaserType.METEOGRAM))
        }

        // The shown event fixes the banner text, while reportAdBreakClicked takes it from the
        // caller; both send /service/premium as path.
        override fun reportAdBreakShown() {
            reportGA4(
                "promotion_banner_viewed",
                ParamNames.TEASER_TYPE to ParamValues.TeaserType.PROMOTION,
                ParamNames.TEASER_TEXT to "Werbepause gefällig?",
                ParamNames.TEASER_PATH to "/service/premium",
            )
        }

        override fun reportAdBreakClicked(teaserText: String) {
            reportGA4(
                "promotion_banner_clicked",
                ParamNames.TEASER_TYPE to ParamValues.TeaserType.PROMOTION,
                ParamNames.TEASER_TEXT to teaserText,
                ParamNames.TEASER_PATH to "/service/premium",
            )
        }

        // Events without parameters pass an empty vararg, so Firebase receives an empty Bundle and
        // the debug helper an empty map.
        override fun reportShareCurrentConditionOpened() {
            reportGA4("share_icon_clicked")
        }

        override fun reportShareCurrentConditionClicked() {
            reportGA4("share_button_clicked")
        }

        override fun reportToLocationListClicked() {
            reportGA4("location_overview_opened")
        }

        // Opening and closing the search accept only LocationType.Fixed, while the add, delete,
        // reorder and edit reports take any LocationType.
        override fun reportLocationSearchOpened(forType: LocationType.Fixed) {
            reportGA4("location_search_opened", ParamNames.LOCATION_TYPE to forType.toGa4ParamValue())
        }

        override fun reportLocationAbortSearch(type: LocationType.Fixed) {
            reportGA4("location_search_closed", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
        }

        override fun reportLocationAdded(type: LocationType) {
            reportGA4("location_added", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
        }

        // Shares the location_added event with reportLocationAdded and is told apart only by
        // location_type from_widget.
        override fun reportLocationAddedFromWidget() {
            reportGA4("location_added", ParamNames.LOCATION_TYPE to "from_widget")
        }

        // Current is excluded, so count and ids cover stored locations only, home and work
        // included. Ids lose a leading /wetter/, while home and work send the full url of their
        // first match. For example urls /wetter/berlin (home) and /wetter/hamburg give count 2,
        // location_ids berlin,hamburg and home_location /wetter/berlin. An empty list gives count
        // 0 and an empty id string before notAvailableIfEmptyOrNull; a missing home or work passes
        // null to it.
        override fun reportSavedLocations(locationsList: List<LocationEntity>) {
            val justRegularLocations =
                locationsList.filterNot {
                    it.key is LocationKey.Special.Current
                }

            reportGA4(
                "saved_locations",
                ParamNames.LOCATION_COUNT to justRegularLocations.size.toString(),
                ParamNames.LOCATION_IDS to (justRegularLocations.joinToString(",") { it.url.removePrefix("/wetter/") }).notAvailableIfEmptyOrNull(),
                ParamNames.WORK_LOCATION to
                    (
                        justRegularLocations
                            .firstOrNull {
                                it.key is LocationKey.Special.Work
                            }?.url
                    ).notAvailableIfEmptyOrNull(),
                ParamNames.HOME_LOCATION to
                    (
                        justRegularLocations
                            .firstOrNull {
                                it.key is LocationKey.Special.Home
                            }?.url
                    ).notAvailableIfEmptyOrNull(),
            )
        }

        override fun reportLocationEnterEditMode() {
            reportGA4("location_editing_opened")
        }

        override fun reportLocationLeaveEditMode() {
            reportGA4("location_editing_closed")
        }

        override fun reportLocationDeleted(type: LocationType) {
            reportGA4("location_deleted", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
        }

        override fun reportLocationUndoDelete() {
            reportGA4("location_deleted_undo")
        }

        override fun reportLocationReordered(type: LocationType) {
            reportGA4("location_order_changed", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
        }

        override fun reportLocationEdit(type: LocationType) {
            reportGA4("location_editing_clicked", ParamNames.LOCATION_TYPE to type.toGa4ParamValue())
        }

        override fun reportLocationOverviewNavigateUp() {
            reportGA4("location_overview_closed")
        }

        // Turns the 0-based dayBoxIndex into a 1-based position and reuses it in teaser_text; for
        // example index 0 on weekday Mo gives position 1 and text Mo-1. Each call returns a new
        // Bundle, so callers may add keys to it.
        private fun asTeaserBundle(
            forecastAnalytics: ForecastAnalytics,
            teaserType: String,
        ): Bundle {
            val dayIndex = forecastAnalytics.dayBoxIndex + 1
            return Bundle().apply {
                putString(ParamNames.TEASER_TYPE, teaserType)
                putString(ParamNames.TEASER_POSITION, dayIndex.toString())
                // position starts from 0
                putString(
                    ParamNames.TEASER_TEXT,
                    "${forecastAnalytics.weekday}-$dayIndex",
                )
                // daySymbol is sent unchanged as teaser_icon.
                putString(ParamNames.TEASER_ICON, forecastAnalytics.daySymbol)
            }
        }

        // Builds a new Bundle per call. The position is sent as given, not shifted by one as in
        // asTeaserBundle, and the path embeds the raw id, so id 123 gives /news/artikel/123.
        // teaser_sub_type always comes from NewsCategoriesEntity.WETTER_APP.
        private fun getNewsTeaserParams(
            articleId: String,
            articleHeadline: String,
            positionFromConfig: Int,
        ): Bundle {
            return Bundle().apply {
                putString(ParamNames.TEASER_TYPE, ParamValues.TeaserType.NEWS_ARTICLE)
                putString(ParamNames.TEASER_SUB_TYPE, NewsCategoriesEntity.WETTER_APP.value)
                putString(ParamNames.TEASER_TEXT, articleHeadline)
                putString(ParamNames.TEASER_ID, articleId)
                putString(ParamNames.TEASER_PATH, "/news/artikel/$articleId")
                putString(ParamNames.TEASER_POSITION, positionFromConfig.toString())
            }
        }

        override fun reportRadarToggleClick(
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
            activeRadarType: RadarType,
        ) {
            // if location is null, ignore tracking
            if (locationLabel == null) return
            // only rain and weather toggle button calls should be tracked
            if (activeRadarType != RadarType.RAIN && activeRadarType != RadarType.WEATHER) return

            // For RAIN the text is rain-radar- plus the period from getTimePeriodForTracking and
            // the path /regenradar plus the normalized label; for WEATHER they are weather-radar-
            // and /wetterradar. Since the guard above lets only these two types through, the else
            // branch always means WEATHER.
            val timePeriod = activeRadarType.getTimePeriodForTracking(radarPlayType)
            val (path, radarStatus) =
                if (activeRadarType == RadarType.RAIN) {
                    "/regenradar" to "rain-radar-$timePeriod"
                } else {
                    "/wetterradar" to "weather-radar-$timePeriod"
                }
            // The keys are literals equal to ParamNames.NAVIGATION_TYPE, NAVIGATION_TEXT and
            // NAVIGATION_PATH, and 2nd-level equals ParamValues.NavigationType.SECOND_LEVEL;
            // changing a constant does not change these.
            reportGA4(
                NAVIGATION_CLICKED,
                "navigation_type" to "2nd-level",
                "navigation_text" to radarStatus,
                "navigation_path" to "$path/${locationLabel.normalizeLocationGA4()}",
            )
        }

        // The six radar animation and camera reports share one shape: the event name joins the
        // Radar.Type string of the active type with a suffix, and the parameters are the
        // normalized label and the tracking period. For example RAIN with STARTED gives
        // rain_radar_started and SUN with PAUSED gives sonne_paused. Unlike
        // reportRadarToggleClick, a null label is still reported, with an empty location.
        override fun reportStartRadarAnimation(
            activeRadarType: RadarType,
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
        ) {
            reportGA4(
                eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.STARTED,
                Radar.Param.LOCATION to (locationLabel?.normalizeLocationGA4() ?: ""),
                Radar.Param.PERIOD to activeRadarType.getTimePeriodForTracking(radarPlayType),
            )
        }

        override fun reportPauseRadarAnimation(
            activeRadarType: RadarType,
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
        ) {
            reportGA4(
                eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.PAUSED,
                Radar.Param.LOCATION to (locationLabel?.normalizeLocationGA4() ?: ""),
                Radar.Param.PERIOD to activeRadarType.getTimePeriodForTracking(radarPlayType),
            )
        }

        // Slider click and drag differ only in their suffix, _slider_clicked versus
        // _slider_dragged.
        override fun reportRadarSliderClick(
            activeRadarType: RadarType,
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
        ) {
            reportGA4(
                eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.SLIDER_CLICKED,
                Radar.Param.LOCATION to (locationLabel?.normalizeLocationGA4() ?: ""),
                Radar.Param.PERIOD to activeRadarType.getTimePeriodForTracking(radarPlayType),
            )
        }

        override fun reportRadarSliderDragged(
            activeRadarType: RadarType,
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
        ) {
            reportGA4(
                eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.SLIDER_DRAGGED,
                Radar.Param.LOCATION to (locationLabel?.normalizeLocationGA4() ?: ""),
                Radar.Param.PERIOD to activeRadarType.getTimePeriodForTracking(radarPlayType),
            )
        }

        // Zoom events use the _zoomed_in and _zoomed_out suffixes and still send the period
        // derived from the play type.
        override fun reportRadarCameraZoomedIn(
            activeRadarType: RadarType,
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
        ) {
            reportGA4(
                eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.CAMERA_ZOOM_IN,
                Radar.Param.LOCATION to (locationLabel?.normalizeLocationGA4() ?: ""),
                Radar.Param.PERIOD to activeRadarType.getTimePeriodForTracking(radarPlayType),
            )
        }

        override fun reportRadarCameraZoomedOut(
            activeRadarType: RadarType,
            locationLabel: LocationLabelEntity?,
            radarPlayType: RadarPlayType,
        ) {
            reportGA4(
                eventName = activeRadarType.toGa4EventName() + Radar.EventNameSuffix.CAMERA_ZOOM_OUT,
                Radar.Param.LOCATION to (locationLabel?.normalizeLocationGA4() ?: ""),
                Radar.Param.PERIOD to activeRadarType.getTimePeriodForTracking(radarPlayType),
            )
        }

        // The when lists every RadarType without else, so a new RadarType entry stops compiling
        // here until it gets a label and path. Weather and rain append /48 when the play type is
        // hourly, so WEATHER gives /wetterradar/48 when hourly and /wetterradar otherwise; wind
        // always sends /windradar/12h.
        override fun reportRadarTypeClicked(
            clickedType: RadarType,
            radarPlayType: RadarPlayType,
        ) {
            val (text, path) =
                when (clickedType) {
                    RadarType.WEATHER ->
                        "Wetterradar" to
                            "/wetterradar" + if (radarPlayType.isHourly()) "/48" else ""

                    RadarType.RAIN ->
                        "Regenradar" to
                            "/regenradar" + if (radarPlayType.isHourly()) "/48" else ""

                    RadarType.WIND -> "Windradar" to "/windradar/12h"
                    RadarType.SUN -> "Sonnenstunden" to "/sonnenstunden"
                    RadarType.WARNING -> "Unwetter" to "/unwetter"
                }

            reportGA4(
                NAVIGATION_CLICKED,
                "navigation_type" to "2nd-level",
                "navigation_text" to text,
                "navigation_path" to path,
            )
        }

        // Gives the event name prefix for the radar animation reports; SUN and WARNING map to
        // German words instead of the _radar form, so their events read sonne_ and unwetter_.
        private fun RadarType.toGa4EventName() =
            when (this) {
                RadarType.WEATHER -> Radar.Type.WEATHER
                RadarType.RAIN -> Radar.Type.RAIN
                RadarType.WIND -> Radar.Type.WIND
                RadarType.SUN -> Radar.Type.SUN
                RadarType.WARNING -> Radar.Type.WARNING
            }

        override fun reportShareArticleClicked() {
            reportGA4("news_share_icon_clicked")
        }

        // Built as a Bundle although both values are strings; Firebase receives the same keys as
        // with string pairs.
        override fun reportVideoStarted(
            videoId: String,
            videoHeadline: String,
        ) {
            reportGA4(
                "video_started",
                Bundle().apply {
                    putString("media_id", videoId)
                    putString("media_title", videoHeadline)
                },
            )
        }

        // Each MoreMenuItem maps to a German label and a /service path, for example PUSH gives
        // Service Benachrichtigungen and /service/benachrichtigungen. The when has no else, so a
        // new menu item needs its own entry before this compiles.
        override fun reportMoreMenuItemClick(menuItem: MoreMenuItem) {
            val (text, path) =
                when (menuItem) {
                    MoreMenuItem.BILLING -> "Service Premium" to "/service/premium"
                    MoreMenuItem.PUSH -> "Service Benachrichtigungen" to "/service/benachrichtigungen"
                    MoreMenuItem.REVIEW -> "Service Voting" to "/service/voting"
                    MoreMenuItem.SEND_FEEDBACK -> "Service Feedback" to "/service/feedback"
                    MoreMenuItem.PRIVACY_CENTER -> "Service Privacy Center" to "/service/privacy-center"
                    MoreMenuItem.PRIVACY_NOTICE -> "Service Datenschutz" to "/service/datenschutz"
                    MoreMenuItem.IMPRINT -> "Service Impressum" to "/service/impressum"
                    MoreMenuItem.PRECISE_LOCATION -> "Service GPS" to "/service/gps"
                    MoreMenuItem.WIDGET_ONBOARDING -> "Service Widgets" to "/service/widgets"
                }

            reportGA4(
                NAVIGATION_CLICKED,
                "navigation_type" to "2nd-level",
                "navigation_text" to text,
                "navigation_path" to path,
            )
        }

        // creative_slot comes from the caller, while creative_name and promotion_name are fixed
        // and repeated as literals in reportBillingClicked.
        override fun reportBillingFragmentShow(creativeSlot: String) {
            reportGA4(
                "view_promotion",
                "creative_name" to "layer_abo",
                "creative_slot" to creativeSlot,
                "promotion_name" to "abo_werbefrei",
            )
        }

        // Sends currency fixed to EUR next to the price string taken from details, and one item
        // whose name is the product key mapped by mapProductIdentifierToReportingName.
        override fun reportBillingClicked(
            details: SubscriptionDetails,
            creativeSlot: String,
        ) {
            reportGA4(
                "select_promotion",
                Bundle().apply {
                    putString("creative_name", "layer_abo")
                    putString("creative_slot", creativeSlot)
                    putString("promotion_name", "abo_werbefrei")
                    putString("currency", "EUR")
                    putString("price", details.price)
                    putParcelableArray(
                        "items",
                        arrayOf(
                            bundleOf(
                                "item_name" to mapProductIdentifierToReportingName(details.productKey),
                                "item_category" to "abo",
                                "item_variant" to "werbefrei",
                                "item_brand" to "wetter",
                            ),
                        ),
                    )
                },
            )
        }

        // Known product ids are shortened, for example billing_3_month becomes 3_months and
        // billing_1_month becomes 1_month; any other id is sent unchanged.
        private fun mapProductIdentifierToReportingName(productIdentifier: String) =
            when (productIdentifier) {
                "billing_1_month" -> "1_month"
                "billing_3_month" -> "3_months"
                "billing_12_month" -> "12_months"
                else -> productIdentifier
            }

        // The shown, closed and place-widget reports for the onboarding layer share creative name,
        // slot and promotion name, each written as literals.
        override fun reportWidgetOnboardingShown() {
            reportGA4(
                "view_promotion",
                "creative_name" to "layer_onboarding",
                "creative_slot" to "appstart",
                "promotion_name" to "widgets_onboarding",
            )
        }

        // closeLayer picks the item name: true sends close_layer, false sends no_thanks.
        override fun reportWidgetOnboardingClosed(closeLayer: Boolean) {
            reportGA4(
                "select_promotion",
                Bundle().apply {
                    putString("creative_name", "layer_onboarding")
                    putString("creative_slot", "appstart")
                    putString("promotion_name", "widgets_onboarding")
                    putParcelableArray(
                        "items",
                        arrayOf(
                            bundleOf(
                                "item_name" to if (closeLayer) "close_layer" else "no_thanks",
                                "item_category" to "onboarding",
                                "item_variant" to "widgets",
                                "item_brand" to "wetter",
                            ),
                        ),
                    )
                },
            )
        }

        // Same bundle as reportWidgetOnboardingClosed except that item_name is fixed to
        // place_widget.
        override fun reportWidgetOnboardingPlaceWidgets() {
            reportGA4(
                "select_promotion",
                Bundle().apply {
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
                            ),
                        ),
                    )
                },
            )
        }

        // The widget name is looked up in GA4_WIDGET_NAMES; a name without an entry is still
        // reported, with an empty widget_type.
        override fun reportWidgetAdd(widgetName: String) {
            reportGA4("widget_added", "widget_type" to (GA4_WIDGET_NAMES[widgetName] ?: ""))
        }

        override fun reportWidgetDelete(widgetName: String) {
            reportGA4("widget_deleted", "widget_type" to (GA4_WIDGET_NAMES[widgetName] ?: ""))
        }

        override fun reportWidgetSettings(widgetName: String) {
            reportGA4("widget_settings", "widget_type" to (GA4_WIDGET_NAMES[widgetName] ?: ""))
        }

        override fun reportWidgetSystemSettings(widgetName: String) {
            reportGA4("widget_system_settings", "widget_type" to (GA4_WIDGET_NAMES[widgetName] ?: ""))
        }

        // widget_subtype is the region's ga4Name, weather or news.
        override fun reportWidgetClicked(
            widgetName: String,
            region: WidgetRegion,
        ) {
            reportGA4(
                "widget_clicked",
                "widget_type" to (GA4_WIDGET_NAMES[widgetName] ?: ""),
                "widget_subtype" to region.ga4Name,
            )
        }

        // The String overloads of the ad reports send the position as given; the Int? overloads
        // convert it with mapPositionToName and delegate here.
        override fun reportAdLoaded(
            adType: String,
            adPosition: String,
        ) {
            reportGA4(
                "ad_loaded",
                AD_TYPE to adType,
                AD_POSITION to adPosition,
            )
        }

        // mapPositionToName returns String, so this resolves to the String overload; passing the
        // Int? on directly would call this method again.
        override fun reportAdLoaded(
            adType: String,
            adPosition: Int?,
        ) {
            return reportAdLoaded(adType, adPosition.mapPositionToName(adType))
        }

        override fun reportAdViewed(
            adType: String,
            adPosition: String,
        ) {
            reportGA4(
                "ad_viewed",
                AD_TYPE to adType,
                AD_POSITION to adPosition,
            )
        }

        override fun reportAdViewed(
            adType: String,
            adPosition: Int?,
        ) {
            return reportAdViewed(adType, adPosition.mapPositionToName(adType))
        }

        // Empty slots have no String overload, so the position is mapped inline.
        override fun reportAdEmpty(
            adType: String,
            adPosition: Int?,
        ) {
            reportGA4(
                "ad_slot_empty",
                AD_TYPE to adType,
                AD_POSITION to adPosition.mapPositionToName(adType),
            )
        }

        override fun reportAdClicked(
            adType: String,
            adPosition: String,
        ) {
            reportGA4(
                "ad_clicked",
                AD_TYPE to adType,
                AD_POSITION to adPosition,
            )
        }

        override fun reportAdClicked(
            adType: String,
            adPosition: Int?,
        ) {
            return reportAdClicked(adType, adPosition.mapPositionToName(adType))
        }

        // Error code and message are sent as strings next to type and position under the event
        // ad_not_loaded.
        override fun reportAdError(
            adType: String,
            adPosition: String,
            errorCode: String,
            errorMessage: String,
        ) {
            reportGA4(
                "ad_not_loaded",
                AD_TYPE to adType,
                AD_POSITION to adPosition,
                ERROR_CODE to errorCode,
                ERROR_MESSAGE to errorMessage,
            )
        }

        override fun reportAdError(
            adType: String,
            adPosition: Int?,
            errorCode: String,
            errorMessage: String,
        ) {
            return reportAdError(adType, adPosition.mapPositionToName(adType), errorCode, errorMessage)
        }

        // Interstitial ads report overlay whatever their position; any other type gets mobile_
        // plus the position, so 3 gives mobile_3 and a null position gives mobile_null. The match
        // on Interstitial is case-sensitive, and with the default null identifier no call counts
        // as interstitial.
        private fun Int?.mapPositionToName(adIdentifier: String? = null): String {
            if (adIdentifier == "Interstitial") {
                return "overlay"
            }
            return "mobile_$this"
        }

        // Each pair becomes a string entry in a new Bundle, so a repeated key keeps its last
        // value, both in the Bundle and in the map from associateBy. Firebase is called first,
        // then Timber, then the debug helper with the current time; an exception in an earlier
        // step skips the later ones.
        @Suppress("SpreadOperator")
        private fun reportGA4(
            eventName: String,
            vararg params: Pair<String, String>,
        ) {
            val bundle = Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }
            firebaseAnalytics.logEvent(eventName, bundle)
            Timber.tag("GA4 Writer").d(
                "Event Name: $eventName - params: ${params.joinToString { "{${it.first} : ${it.second}}" }}",
            )

            // The debug helper gets a plain map rather than the Bundle, keyed by parameter name.
            val paramsMap = params.associateBy({ it.first }, { it.second })
            analyticsDebugViewHelper.trackData(
                TrackingDataModel(eventName, paramsMap, Instant.now(), TrackingType.GA4_EVENTS),
            )
        }

        // The caller's Bundle goes to Firebase as is; the same steps as the vararg overload
        // follow.
        private fun reportGA4(
            eventName: String,
            params: Bundle,
        ) {
            firebaseAnalytics.logEvent(eventName, params)
            Timber.tag("GA4 Writer").d("Event Name: $eventName - params: ${params.formatBundle()}")

            // Every key is read with getString, so a non-string value such as the items array
            // appears as an empty string in the debug map; only the Timber line from formatBundle
            // shows its contents.
            val paramsMap = buildMap { params.keySet().forEach { put(it, params.getString(it) ?: "") } }
            analyticsDebugViewHelper.trackData(
                TrackingDataModel(eventName, paramsMap, Instant.now(), TrackingType.GA4_EVENTS),
            )
        }

        // Arrays (e.g. the "items" bundles) are listed element by element
        @Suppress("DEPRECATION")
        private fun Bundle.formatBundle(): String =
            keySet().joinToString { key ->
                when (val value = get(key)) {
                    is Array<*> -> "{$key : ${value.joinToString()}}"
                    else -> "{$key : $value}"
                }
            }

        // Parameter keys shared by the report methods. Several methods write navigation_type,
        // navigation_text and navigation_path as literals instead, so renaming a constant here
        // changes only the events that use it.
        private object ParamNames {
            const val NAVIGATION_TYPE = "navigation_type"
            const val NAVIGATION_TEXT = "navigation_text"
            const val NAVIGATION_PATH = "navigation_path"
            const val TEASER_TYPE = "teaser_type"
            const val TEASER_SUB_TYPE = "teaser_sub_type"
            const val TEASER_POSITION = "teaser_position"
            const val TEASER_TEXT = "teaser_text"
            const val TEASER_SUB_TEXT = "teaser_sub_text"
            const val TEASER_SUB_ICON = "teaser_sub_icon"
            const val TEASER_ICON = "teaser_icon"
            const val TEASER_ID = "teaser_id"
            const val TEASER_PATH = "teaser_path"
            const val LOCATION_TYPE = "location_type"
            const val LOCATION_COUNT = "location_count"
            const val LOCATION_IDS = "location_ids"
            const val WORK_LOCATION = "work_location"
            const val HOME_LOCATION = "home_location"
        }

        // Values for navigation_type and teaser_type. NEWS_ARTICLE is sent as Artikel, the only
        // capitalized value.
        private object ParamValues {
            object NavigationType {
                const val FIRST_LEVEL = "1st-level"
                const val SECOND_LEVEL = "2nd-level"
                const val WIDGET = "widget"
            }

            object TeaserType {
                const val DAYBOX = "daybox"
                const val METEOGRAM = "meteogram"
                const val PROMOTION = "promotion"
                const val NEWS_ARTICLE = "Artikel"
                const val RAIN_RADAR = "rain-radar"
            }
        }

        // Keys for the ad events, and the navigation_clicked event name used by the main
        // navigation, forecast radar, radar toggle, radar type and more-menu reports.
        companion object {
            private const val AD_POSITION = "ad_position"
            private const val AD_TYPE = "ad_type"
            private const val ERROR_CODE = "error_code"
            private const val ERROR_MESSAGE = "error_message"
            private const val NAVIGATION_CLICKED = "navigation_clicked"
        }

        // A Type prefix plus an EventNameSuffix forms each radar animation event name, and Param
        // holds the two keys every such event carries.
        private object Radar {
            // [[Radar Params]]
            object Param {
                const val LOCATION = "radar_location"
                const val PERIOD = "radar_period"
            }

            // [[Radar event name suffixes]]
            object EventNameSuffix {
                const val STARTED = "_started"
                const val SLIDER_CLICKED = "_slider_clicked"
                const val SLIDER_DRAGGED = "_slider_dragged"
                const val CAMERA_ZOOM_IN = "_zoomed_in"
                const val PAUSED = "_paused"
                const val CAMERA_ZOOM_OUT = "_zoomed_out"
            }

            // [[Radar Types]]
            object Type {
                const val WEATHER = "weather_radar"
                const val RAIN = "rain_radar"
                const val WIND = "wind_radar"
                const val SUN = "sonne"
                const val WARNING = "unwetter"
            }
        }

        // Callers of reportWidgetClicked pass one of these regions; ga4Name is the value sent as
        // widget_subtype.
        enum class WidgetRegion(val ga4Name: String) {
            WEATHER("weather"),
            NEWS("news"),
        }
    }

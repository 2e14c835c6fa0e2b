/*
 * Declares the analytics events that screens can raise: navigation, billing, ads, locations, news,
 * forecast, sharing, video, widgets, onboarding, radar and push. Each event is one method that
 * takes the values to report, so callers never deal with how events are sent. The contract also
 * depends on AnalyticsReportingImpl, because one signature uses a type nested in it.
 */
package de.elletec.wetter.presentation.tracking

import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.weather.LocationLabelEntity
import de.elletec.wetter.presentation.forecast.models.ForecastAnalytics
import de.elletec.wetter.presentation.more.MoreMenuItem
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType

interface AnalyticsReporting {

    fun reportMainNavigationClicked(itemId: Int)

    fun reportBillingFragmentShow(creativeSlot: String)

    fun reportBillingClicked(details: SubscriptionDetails, creativeSlot: String)

    /**
     * Most ad events come as a pair of overloads, one taking a nullable Int position and one
     * taking a String position, and an implementation must provide both.
     */
    fun reportAdViewed(adType: String, adPosition: Int?)

    fun reportAdViewed(adType: String, adPosition: String)

    fun reportAdLoaded(adType: String, adPosition: Int?)

    fun reportAdLoaded(adType: String, adPosition: String)

    fun reportAdClicked(adType: String, adPosition: Int?)

    fun reportAdClicked(adType: String, adPosition: String)

    /**
     * errorCode defaults to "-1" for calls made through this interface, and overriding
     * implementations cannot declare a different default of their own.
     */
    fun reportAdError(adType: String, adPosition: Int?, errorCode: String = "-1", errorMessage: String)

    fun reportAdError(adType: String, adPosition: String, errorCode: String = "-1", errorMessage: String)

    /**
     * Unlike the other ad events, the empty event has only the nullable Int position variant.
     */
    fun reportAdEmpty(adType: String, adPosition: Int?)

    fun reportAdBreakShown()

    fun reportAdBreakClicked(teaserText: String)

    fun reportLocationReload(locationType: LocationType)

    fun reportLocationLeaveEditMode()

    fun reportLocationEnterEditMode()

    /**
     * Only LocationType.Fixed is accepted here, so LocationType.Current cannot be passed, unlike
     * reportLocationReload and the other location methods that take any LocationType.
     */
    fun reportLocationAbortSearch(type: LocationType.Fixed)

    fun reportLocationOverviewNavigateUp()

    fun reportLocationSearchOpened(forType: LocationType.Fixed)

    fun reportLocationReordered(type: LocationType)

    fun reportLocationDeleted(type: LocationType)

    fun reportLocationUndoDelete()

    fun reportLocationAdded(type: LocationType)

    fun reportLocationAddedFromWidget()

    fun reportLocationEdit(type: LocationType)

    fun reportSavedLocations(locationsList: List<LocationEntity>)

    fun reportNewsModuleShown(articleId: String, articleHeadline: String, positionFromConfig: Int)

    fun reportNewsModuleClicked(articleId: String, articleHeadline: String, positionFromConfig: Int)

    fun reportForecastDayboxShown(forecastAnalytics: ForecastAnalytics)

    fun reportForecastDayboxClicked(forecastAnalytics: ForecastAnalytics)

    fun reportForecastDayboxWarningClicked(forecastAnalytics: ForecastAnalytics)

    fun reportForecastHourClicked(
        forecastAnalytics: ForecastAnalytics,
        hourText: String,
        hourSymbol: String,
    )

    fun reportForecastMeteogramShown()

    fun reportForecastMeteogramClicked(forecastAnalytics: ForecastAnalytics)

    fun reportForecastRadarShown()

    fun reportForecastRadarClicked()

    fun reportShareCurrentConditionOpened()

    fun reportShareCurrentConditionClicked()

    fun reportShareArticleClicked()

    fun reportVideoStarted(videoId: String, videoHeadline: String)

    fun reportMoreMenuItemClick(menuItem: MoreMenuItem)

    fun reportWidgetAdd(widgetName: String)

    fun reportWidgetDelete(widgetName: String)

    fun reportWidgetSettings(widgetName: String)

    fun reportWidgetSystemSettings(widgetName: String)

    /**
     * region is typed with a class nested in AnalyticsReportingImpl, so every implementation of
     * this interface also depends on that class.
     */
    fun reportWidgetClicked(widgetName: String, region: AnalyticsReportingImpl.WidgetRegion)

    fun reportWidgetOnboardingShown()

    fun reportWidgetOnboardingPlaceWidgets()

    fun reportWidgetOnboardingClosed(closeLayer: Boolean)

    fun reportNetIdLayerShown()

    fun reportNetIdLayerInteraction(isAccepted: Boolean)

    fun reportToLocationListClicked()

    /**
     * The radar methods take a nullable location label, so an implementation must handle a radar
     * event that has no location.
     */
    fun reportStartRadarAnimation(activeRadarType: RadarType, locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType)

    fun reportPauseRadarAnimation(activeRadarType: RadarType, locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType)

    fun reportRadarSliderClick(activeRadarType: RadarType, locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType)

    /**
     * The parameters come in a different order from the neighbouring radar methods, with
     * activeRadarType last, so a positional call copied from them will not compile.
     */
    fun reportRadarToggleClick(locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType, activeRadarType: RadarType)

    /**
     * This method receives the type that was clicked rather than the active one, and it takes no
     * location label.
     */
    fun reportRadarTypeClicked(clickedType: RadarType, radarPlayType: RadarPlayType)

    fun reportRadarSliderDragged(activeRadarType: RadarType, locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType)

    fun reportRadarCameraZoomedIn(activeRadarType: RadarType, locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType)

    fun reportRadarCameraZoomedOut(activeRadarType: RadarType, locationLabel: LocationLabelEntity?, radarPlayType: RadarPlayType)

    fun reportPushDismissed(pushAnalytics: PushAnalytics)
}

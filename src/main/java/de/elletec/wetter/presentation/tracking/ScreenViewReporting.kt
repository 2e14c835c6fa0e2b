/*
 * Declares the screen-view events the app emits, one method per screen, together with hooks that
 * start and restart Nielsen tracking and a helper that copies string pairs into a Bundle. Most
 * screen methods take no arguments, while location, warning, radar, video, article and
 * widget-location views pass the data that describes them.
 */
package de.elletec.wetter.presentation.tracking

import android.content.Context
import android.os.Bundle

import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.weather.LocationLabelEntity
import de.elletec.wetter.presentation.forecast.LocationViewModel
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType

import kotlin.Pair

import org.json.JSONException

interface ScreenViewReporting {

    fun reportLocation(locationViewState: LocationViewModel.LocationViewState)

    fun reportWarning(isCurrentLocation: Boolean, locationLabel: LocationLabelEntity, locationType: LocationType)

    fun reportVideo(articleMasterId: String, videoId: String)

    fun reportMenu()

    /**
     * locationLabel and locationType are nullable, so a radar view can be reported without any
     * location.
     */
    fun reportRadar(
        locationLabel: LocationLabelEntity?,
        locationType: LocationType?,
        activeRadarType: RadarType,
        radarPlayType: RadarPlayType
    )

    fun reportNews()

    /**
     * articleMasterId may be null, and params carries extra key–value pairs for the article view.
     */
    fun reportArticle(articleMasterId: String?, params: List<Pair<String, String>>)

    fun reportLocationSearch()

    fun reportLocationsOverview()

    fun reportProfileWidgets()

    fun reportProfileWidgetsLocations(type: String)

    fun reportProfile()

    fun reportPushSettings()

    fun reportPreciseLocation()

    fun reportActivateGps()

    fun reportPurchase()

    fun reportWidgetSettings()

    fun reportDataProtection()

    fun reportImprint()

    fun reportPrivacyCenter()

    /**
     * Like NielsenReportingManager.init, this is declared to throw JSONException, so Java callers
     * must handle it.
     */
    @Throws(JSONException::class)
    fun initNielsenScreenViewTracking(context: Context)

    fun addParamsToBundle(params: Array<out Pair<String, String>>, bundle: Bundle)

    fun restartNielsenScreenViewTracking()
}

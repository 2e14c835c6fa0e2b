/*
 * Builds per-location map markers from day box forecast data and looks up the hourly marker that
 * matches a given time. mapRadarMapMarker flattens the hourly entries of at most the first three
 * day boxes into MapMarker values and stamps the result with the current instant.
 * getWeatherMapMarkerForTime then searches that list by hour. Location types are also mapped to
 * drawable resources for their map pins.
 */
package de.elletec.wetter.presentation.radar.model

import de.elletec.wetter.R
import de.elletec.wetter.core.util.toStartOfHour
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import java.time.Instant
import java.time.ZonedDateTime
import org.maplibre.android.geometry.LatLng

data class RadarMapMarker(
    val geoHash: String,
    val latLng: LatLng,
    val locationName: String,
    val locationType: LocationType?,
    val mapMarker: List<MapMarker>,
    val lastUpdated: Instant
)

fun DayBoxCollectionEntity?.mapRadarMapMarker(
    geoHash: String,
    latLng: LatLng,
    locationName: String,
    locationType: LocationType? = null,
) = RadarMapMarker(
    geoHash = geoHash,
    latLng = latLng,
    locationName = locationName,
    locationType = locationType,
    mapMarker = this?.dayBoxList?.take(3)?.flatMap { it.hourly }.orEmpty().map { it.mapMapMarker() },
    lastUpdated = Instant.now(),
)

/**
 * Both times are cut to the start of the hour before comparing, so 14:35 matches a marker at
 * 14:00; the first match in list order wins, and null is returned when none matches.
 */
fun RadarMapMarker.getWeatherMapMarkerForTime(timestamp: ZonedDateTime): MapMarker? {
    return mapMarker.firstOrNull { weatherMapMarker ->
        weatherMapMarker.dateTime.toStartOfHour().isEqual(timestamp.toStartOfHour())
    }
}

fun LocationType.getRadarLocationMarker(): Int = when (this) {
    LocationType.Current -> R.drawable.ic_current_location_map
    LocationType.Fixed.Favorite -> R.drawable.ic_saved_location_map
    LocationType.Fixed.Home -> R.drawable.ic_home_location_map
    LocationType.Fixed.Work -> R.drawable.ic_work_location_map
}

fun DayBoxCollectionEntity.DayBox.Hourly.mapMapMarker(): MapMarker =
    MapMarker(
        dateTime = dateTime,
        temperature = temp,
        weatherIcon = symbol,
        windGusts = windGusts,
        windDirection = windDirection,
    )

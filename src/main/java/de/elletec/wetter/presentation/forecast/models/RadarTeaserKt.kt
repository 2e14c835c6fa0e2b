/*
 * Builds a radar teaser for a map position from the current time floored to a quarter hour,
 * computing that instant once so the shown time label and the UTC-formatted {z}/{x}/{y} tile URL
 * template use the same timestamp.
 */
@file:JvmName("RadarTeaserKt")

package de.elletec.wetter.presentation.forecast.models

import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.core.util.urlFormat

import java.time.ZoneOffset
import java.time.ZonedDateTime

import org.maplibre.android.geometry.LatLng

private const val FIFTEEN_MINUTES_INTERVAL = 15

fun mapToRadarTeaser(latLng: LatLng): RadarTeaser {
    val now = ZonedDateTime.now().withNano(0).withSecond(0)
    val updateTS = now.roundedDown15Minutes()

    // Tile timestamps are requested in UTC
    val tilePath = "https://api.radar-tiles.example/t/currentPrecipitation/" + updateTS
        .withZoneSameInstant(ZoneOffset.UTC)
        .formatDateTime(urlFormat) + "/{z}/{x}/{y}/256.png"
    return RadarTeaser(
        latLng = latLng,
        nowText = updateTS.formatDateTime(hoursMinutesFormat),
        tileUrl = tilePath,
    )
}

/**
 * Integer division floors the minute, e.g. 44 / 15 = 2, times 15 gives 30; seconds and nanos are
 * zeroed by the caller.
 */
private fun ZonedDateTime.roundedDown15Minutes(): ZonedDateTime =
    this.withMinute(this.minute / FIFTEEN_MINUTES_INTERVAL * FIFTEEN_MINUTES_INTERVAL)

/*
 * Extension helpers that turn a location label and a radar type into the path fragments used in
 * GA4 screen names.
 */
@file:JvmName("DaltaLixReportingUtilKt")

package de.elletec.wetter.presentation.utils.tracking

import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.isHourly

/**
 * Puts a non-blank extra before main, joins them with a space, lowercases the result and swaps
 * spaces for hyphens, so extra "Ober Ort" and main "Nord" give ober-ort-nord.
 */
internal fun LocationLabel.normalizeLocationGA4(): String =
    listOfNotNull(extra.takeIf { it.isNullOrBlank().not() }, main)
        .joinToString(" ")
        .lowercase()
        .replace(" ", "-")

internal fun RadarType.getOnlyHourlyTimePeriodForTracking(radarPlayType: RadarPlayType): String {
    // Non-empty only for hourly play on a type that has an hourly play type; a maxHours of 24
    // gives 24h.
    return if (radarPlayType.isHourly() && hourlyRadarPlayType != null) {
        "${hourlyRadarPlayType?.maxHours}h"
    } else {
        ""
    }
}

/*
 * Maps each radar type to its legend data, with weather and rain sharing the rain legend, and
 * pairs a stop list's ends.
 */
@file:JvmName("GradientLegendViewKt")

package de.elletec.wetter.presentation.radar.view

import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.radarLegendMapping

/**
 * first() throws on an empty list, and a single stop yields the same element twice.
 */
fun List<Stop>.toPair() = Pair(this.first(), this.last())


fun generateRadarLegend(type: RadarType) = when (type) {
    RadarType.WEATHER, RadarType.RAIN -> radarLegendMapping.rainRadar
    RadarType.WARNING -> radarLegendMapping.warning
    RadarType.SUN -> radarLegendMapping.sunDuration
    RadarType.WIND -> radarLegendMapping.windSpeed
}

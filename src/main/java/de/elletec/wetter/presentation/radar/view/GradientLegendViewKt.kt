@file:JvmName("GradientLegendViewKt")

package de.elletec.wetter.presentation.ui.views

import de.elletec.wetter.data.model.entities.dto.RadarType
import de.elletec.wetter.presentation.utils.MappingUtils

/**
 * Throws on an empty list.
 */
fun List<Stop>.toPair() = Pair(this.first(), this.last())


/**
 * Exhaustive over RadarType, so a new type fails to compile until it is mapped here.
 */
fun generateRadarLegend(type: RadarType) = when (type) {
    RadarType.RAIN -> MappingUtils.radarLegendMapping.rainRadar
    RadarType.WARNING -> MappingUtils.radarLegendMapping.warning
    RadarType.SUN -> MappingUtils.radarLegendMapping.sunDuration
    RadarType.WIND -> MappingUtils.radarLegendMapping.windSpeed
}

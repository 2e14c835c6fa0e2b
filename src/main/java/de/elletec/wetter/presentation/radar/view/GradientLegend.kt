/*
 * Collects each Java field of the implementing class that matches a Kotlin property, reads its
 * value as a LegendRange, and sorts by index; any non-LegendRange value makes the cast throw.
 */
package de.elletec.wetter.presentation.radar.view

import de.elletec.wetter.core.util.extensions.readInstanceProperty
import kotlin.reflect.full.memberProperties

interface GradientLegend {
    fun toList(): List<LegendRange> {
        return javaClass.declaredFields.mapNotNull { field ->
            if (this::class.memberProperties.any { it.name == field.name }) {
                readInstanceProperty<Any>(field.name) as LegendRange
            } else {
                null
            }
        }.sortedBy { it.index }
    }
}

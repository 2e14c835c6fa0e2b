package de.elletec.wetter.presentation.ui.views

import de.elletec.wetter.presentation.utils.readInstanceProperty
import kotlin.reflect.full.memberProperties

abstract class GradientLegend {
    // Collects the LegendRange properties declared by the concrete legend, ordered by index
    fun toList(): List<LegendRange> = javaClass.declaredFields.mapNotNull { field ->
        if (this::class.memberProperties.any { it.name == field.name })
            // Every declared property must be a LegendRange; a property of any other type makes
            // this cast throw.
            readInstanceProperty(this,field.name) as LegendRange
        else null

    }.sortedBy { it.index }
}

@file:JvmName("CurrentConditionWidgetDataKt")

package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.data.model.entities.CurrentConditionAttributes

/**
 * Maps [CurrentConditionAttributes] to Data Model for Widget Purposes.
 * */
internal fun CurrentConditionAttributes.mapToCurrentConditionData() =
    CurrentConditionWidgetData(
        temperature = temperature,
        tApparent = tApparent,
        weatherSymbol = weatherSymbol
    )

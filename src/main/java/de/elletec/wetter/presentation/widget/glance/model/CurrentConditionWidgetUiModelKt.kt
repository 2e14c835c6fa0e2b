/*
 * Copies a current-condition entity's three fields into the widget model unchanged.
 */
@file:JvmName("CurrentConditionWidgetUiModelKt")

package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.domain.model.weather.CurrentConditionEntity

fun CurrentConditionEntity.mapToCurrentConditionUiModel(): CurrentConditionWidgetUiModel {
    val currentCondition = this
    // The arguments are positional, so their order must match the model's constructor.
    return CurrentConditionWidgetUiModel(
        currentCondition.temperature,
        currentCondition.tApparent,
        currentCondition.weatherSymbol
    )
}

/*
 * Pairs a timestamp string with a precipitation amount, encodable through kotlinx.serialization.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import kotlinx.serialization.Serializable

@Serializable
data class RainCastWidgetUiModel(
    val zonedDateTime: String,
    val precipitation: Double
)

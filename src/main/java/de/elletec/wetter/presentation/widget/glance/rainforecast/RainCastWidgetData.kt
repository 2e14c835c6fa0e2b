/*
 * One serializable rain entry: a date-time string and its precipitation, which
 * precipitationForNextHourInTenMinSteps sums pairwise.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import kotlinx.serialization.Serializable

@Serializable
data class RainCastWidgetData(
    val dateTime: String,
    val precipitation: Double,

)

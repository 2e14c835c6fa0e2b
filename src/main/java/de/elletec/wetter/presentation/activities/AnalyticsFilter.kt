/*
 * Pairs one tracking type with a flag saying whether it is enabled.
 */
package de.elletec.wetter.presentation.activities

import de.elletec.wetter.presentation.tracking.TrackingType

data class AnalyticsFilter(
    val type: TrackingType,
    val isEnabled: Boolean,
)

/*
 * Holds one tracked analytics entry with its parameters, timestamp and tracking type.
 */
package de.elletec.wetter.presentation.tracking

import java.time.Instant

data class TrackingDataModel(
    val name: String,
    val parameters: Map<String, String>,
    val timestamp: Instant,
    val analyticsType: TrackingType
)

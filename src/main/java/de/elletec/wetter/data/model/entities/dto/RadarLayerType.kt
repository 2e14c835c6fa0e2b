/*
 * Enumerates seven radar layer kinds, including thunderstorm and wind warning layers.
 */
package de.elletec.wetter.data.model.entities.dto

enum class RadarLayerType {
    // radar layers
    LIGHTNING,
    RAIN,
    SUN,
    WIND,
    CLOUD,
    WARNING_THUNDERSTORM,
    WARNING_WIND
}

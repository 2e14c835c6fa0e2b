/*
 * Lists the radar layer kinds that key the per-frame map in RadarFrame.
 */
package de.elletec.wetter.presentation.radar.model

enum class RadarLayerType {
    LIGHTNING,
    RAIN,
    SUN,
    WIND,
    CLOUD,
    WARNING_THUNDERSTORM,
    WARNING_WIND,
}

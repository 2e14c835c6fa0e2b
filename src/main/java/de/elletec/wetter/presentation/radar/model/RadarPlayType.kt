package de.elletec.wetter.presentation.radar.model

/**
 * Type of playing the maptile.
 */
enum class RadarPlayType {

    /**
     * Play the maptile now.
     */
    NOW,

    /**
     * Play the maptile hourly.
     */
    HOURLY
}

fun RadarPlayType.isHourly(): Boolean = this == RadarPlayType.HOURLY

fun RadarPlayType.isCurrent(): Boolean = this == RadarPlayType.NOW

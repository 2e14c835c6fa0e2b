package de.elletec.wetter.data.model.entities.dto

/**
 * Only RAIN and WIND are playable; each lists its layers in declared order.
 */
enum class RadarType(val playable: Boolean, val layers: List<RadarLayerType>) {
    RAIN(
        true,
        listOf(
            RadarLayerType.LIGHTNING,
            RadarLayerType.RAIN,
            RadarLayerType.CLOUD,
        )
    ),
    WIND(true, listOf(RadarLayerType.WIND)),
    SUN(false, listOf(RadarLayerType.SUN)),
    WARNING(
        false,
        listOf(RadarLayerType.WARNING_WIND, RadarLayerType.WARNING_THUNDERSTORM)
    );
}

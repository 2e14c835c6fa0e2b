/*
 * Lists the warning kinds that a WarningDataModel can carry as its type.
 */
package de.elletec.wetter.data.model

public enum class WarningTypeData {
    WIND,
    SNOW,
    HEAVY_RAIN,
    FROST,
    FOG,
    INCESSANT_RAIN,
    SLIPPERY_ROAD,
    FOREST_FIRE,
    HEAT,
    TROPICAL_NIGHT,
    UV,
    THUNDERSTORM
}

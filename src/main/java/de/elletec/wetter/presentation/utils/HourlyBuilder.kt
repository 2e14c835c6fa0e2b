/*
 * Mutable holder for one hourly entry: the fields start at defaults, the DSL block overwrites
 * them, and build passes them to Hourly by position.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.Hourly

@DayBoxDsl
class HourlyBuilder{
    var dateTime = ""
    var humidity = 0.0
    var isHighlighted = false
    var precipitation = 0.0
    var precipitationChance = 0.0
    var pressure = 0.0
    var symbol = "1"
    var tApparent = 0.0
    var temp = 0.0
    var uvIndex = 0
    var windDirection = 0.0
    var windGusts = 0.0
    var windSpeed = 0.0


    /**
     * These three start at 30.0, unlike the zero defaults above.
     */
    var sunMinutes = 30.0
    var covid = 30.0
    var sunElevation = 30.0
    /**
     * These are declared val, so a DSL block cannot change them and every entry gets 0.0.
     */
    val snowCover = 0.0
    val snowFresh = 0.0
    val snowChance = 0.0

    /**
     * The argument order must match Hourly's parameters, because a swapped pair of Doubles would
     * still compile.
     */
    fun build(): Hourly =
        Hourly(
        dateTime,
        temp,
        tApparent,
        symbol,
        precipitation,
        precipitationChance,
        windSpeed,
        windGusts,
        windDirection,
        pressure,
        humidity,
        sunMinutes,
        covid,
        sunElevation,
        uvIndex,
        snowCover,
        snowFresh,
        snowChance,
        isHighlighted,
    )
}

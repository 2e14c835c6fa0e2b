/*
 * The mutable fields start at zero or null and are set directly inside a DSL block; build() passes
 * them by position into DayBoxAttributes, together with the collected hourly entries.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.DayBoxAttributes
import de.elletec.wetter.data.model.entities.Hourly

@DayBoxDsl
class DayBoxAttributesBuilder {
    var humidity = 0.0
    var precipitation = 0.0
    var precipitationChance = 0.0
    var precipitationType = 0
    var pressure = 0.0
    var sunhours = 0.0
    var sunrise: String? = null
    var sunset: String? = null
    var tMin = 0.0
    var tMax = 0.0
    var windDirection = 0.0
    var windGusts = 0.0
    var windSpeed = 0.0
    private val hourly = mutableListOf<Hourly>()
    var symbol = ""

    /**
     * Repeated calls append rather than replace, so two hourlyList blocks yield both sets of
     * entries.
     */
    fun hourlyList(lambda: HourlyListBuilder.() -> Unit) {
        val hourlyListBuilder = HourlyListBuilder()
        lambda(hourlyListBuilder)
        hourly.addAll(hourlyListBuilder.build())
    }

    /**
     * The argument order must match the DayBoxAttributes constructor: symbol comes before tMax,
     * and tMax before tMin.
     */
    fun build() = DayBoxAttributes(
        hourly,
        humidity,
        precipitation,
        precipitationChance,
        precipitationType,
        pressure,
        sunhours,
        sunrise,
        sunset,
        symbol,
        tMax,
        tMin,
        windDirection,
        windGusts,
        windSpeed,
    )
}

/*
 * Models a nested weather payload: a wrapper holds data, which holds an id, a time zone and
 * attributes with current conditions, a location and lists of forecasts and segments; every
 * property has a default, so empty input still yields complete objects.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class WidgetResult(
    @Expose val data: WidgetData = WidgetData()
) {
    data class WidgetData(
        @Expose var attributes: Attributes = Attributes(),
        @Expose var id: String? = null,
        var timeZone: String = "Europe/Berlin"
    ) {

        data class Attributes(
            @Expose var current: Current? = null,
            @Expose var forecasts: List<Forecast> = listOf(),
            @Expose var location: String = "",
            @Expose var segments: List<Segment> = listOf()
        ) {
            data class Current(
                @Expose var precipitationChance: Double? = null,
                @Expose var temperature: Double? = null,
                @Expose var weatherSymbol: String? = null
            )

            data class Segment(
                @Expose var dateTime: String? = null,
                @Expose var precipitationChance: Double? = null,
                @Expose var tMax: Double? = null,
                @Expose var type: Int = 0,
                @Expose var weatherSymbol: String? = null
            )

            data class Forecast(
                @Expose var dateTime: String? = null,
                @Expose var precipitationChance: Double? = null,
                @Expose var tMax: Double? = null,
                @Expose var tMin: Double? = null,
                @Expose var weatherSymbol: String? = null
            )
        }
    }
}

/*
 * Maps the remote trend forecast into a TrendForecast, keeping one entry per source item in the
 * same order, nulls included.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.remote.model.widgets.TrendForecastApiModel

fun TrendForecastApiModel.mapToDomain(): TrendForecast {
    return TrendForecast(
        list = data.map {
            TrendForecast.Data(
                tMax = it.attributes.tMax,
                symbol = it.attributes.symbol)
        }
    )
}

/*
 * Maps every API data item, in order, to a trend entry copying tMax and symbol.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.remote.model.widgets.TrendForecastApiModel

fun TrendForecastApiModel.mapToDomain() = TrendForecastEntity(data.map {
    TrendForecastEntity.Data(
        tMax = it.attributes.tMax, symbol = it.attributes.symbol
    )
})

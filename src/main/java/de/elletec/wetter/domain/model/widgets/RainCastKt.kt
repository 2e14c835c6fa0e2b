/*
 * Converts the remote rain forecast response into a RainCast, copying each cast's time and
 * precipitation unchanged and in the same order.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.remote.model.widgets.RainCastApiModel

fun RainCastApiModel.mapToDomain(): RainCast {
    val data = data.attributes.casts
    return RainCast(
        list = data.map {
            RainCast.Cast(
                dateTime = it.dateTime,
                precipitation = it.precipitation
            )
        }
    )
}

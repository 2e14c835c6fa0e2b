/*
 * Maps a joined data-layer widget record, with its widget and location, to domain form.
 */
@file:JvmName("WidgetWithLocationEntityKt")

package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.model.WidgetWithLocationDataModel
import de.elletec.wetter.domain.model.locations.mapToDomain
import java.time.Instant

fun WidgetWithLocationDataModel.mapToDomain(): WidgetWithLocationEntity {
    // A null lastGpsUpdate becomes Instant.EPOCH, so the domain field is never null, while a null
    // location stays null.
    return WidgetWithLocationEntity(
        widget = this.widget.mapToDomain(),
        location = this.location?.mapToDomain(),
        lastGpsUpdate = this.lastGpsUpdate ?: Instant.EPOCH,
    )
}

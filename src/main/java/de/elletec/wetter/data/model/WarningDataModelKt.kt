/*
 * Maps stored warning rows into WarningDataModel values, field for field.
 */
@file:JvmName("WarningDataModelKt")

package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.WarningElementRoom

public fun WarningElementRoom.mapToDataModel(): WarningDataModel = WarningDataModel(
    index = this.index,
    from = this.from,
    to = this.to,
    type = this.type,
)

/**
 * Yields one model per warningList entry, in list order. An empty list gives an empty result.
 */
public fun de.elletec.wetter.data.local.room.entity.WarningRoom.mapToDataModel(): List<WarningDataModel> =
    warningList.map { it.mapToDataModel() }

package de.elletec.wetter.data.model.entities

/**
 * Sums the first twelve casts pairwise into six ten-minute steps.
 */
fun List<RainCast.Data.Attributes.Cast>.precipitationForNextHourInTenMinSteps() =
    take(12).chunked(2).map { it[0].precipitation + it[1].precipitation }

/*
 * Holds daily pollen entries: the shared timestamp and overall index plus one value per plant
 * type.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

/**
 * Unlike HikingProfileEntity, the list has no default and must be passed.
 */
data class PollenProfileEntity(override val data: List<PollenProfileDailyData>) : ProfileEntity(data) {

	data class PollenProfileDailyData(
		override val dateTime: ZonedDateTime,
		override val index: Double,
		val hazel: Double,
		val alder: Double,
		val ash: Double,
		val birch: Double,
		val grass: Double,
		val rye: Double,
		val mugwort: Double,
		val ragweed: Double,
	) : ProfileDataEntity(dateTime, index)
}

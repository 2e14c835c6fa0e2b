/*
 * Holds hourly hiking entries, each with the shared timestamp and index plus temperatures and
 * visibility.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

/**
 * Can be built with no argument, which gives an empty list.
 */
data class HikingProfileEntity(override val data: List<HikingProfileHourlyData> = emptyList()) : ProfileEntity(data) {

	data class HikingProfileHourlyData(
		override val dateTime: ZonedDateTime,
		override val index: Double,
		val sunTemperature: Double,
		val shadowTemperature: Double,
		val visibility: Double,
	) : ProfileDataEntity(dateTime, index)
}

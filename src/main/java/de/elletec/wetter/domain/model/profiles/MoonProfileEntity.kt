/*
 * Holds daily moon entries that carry only the shared timestamp and index, with no extra fields.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

data class MoonProfileEntity(override val data: List<MoonProfileDailyData>) : ProfileEntity(data) {

	data class MoonProfileDailyData(
		override val dateTime: ZonedDateTime,
		override val index: Double,
	) : ProfileDataEntity(dateTime, index)
}

/*
 * Loads the day box collection for one location through manageCacheSuspendMethod, which is given
 * cache query, remote fetch, upsert and delete steps built from the same repository, location key,
 * geohash and time zone.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.helper.manageCacheSuspendMethod
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.model.mapToDataModel
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

class DayBoxCollection(
	private val forceRefresh: Boolean,
	private val repository: WeatherRepository,
	private val locationKey: LocationKey,
	private val timeZone: ZoneId,
	private val geoHash: String,
) {

	suspend operator fun invoke(scope: CoroutineScope): DayBoxCollectionDataModel? {
		// The repository decides cache validity, using the time zone for invalidation and the
		// geohash for refresh; forceRefresh is passed through, and cached rows are mapped to the
		// data model, with null staying null.
		return manageCacheSuspendMethod(
			getDataFromCache = DayBoxListQuery(repository, locationKey),
			shouldInvalidateCache = { cached -> repository.shouldInvalidateDayBox(cached, timeZone) },
			shouldRefreshCache = { cached -> repository.shouldRefreshDayBox(cached, geoHash) },
			fetchDataFromRemote = FetchDayBox(geoHash, locationKey, repository),
			insertDataToCache = UpsertDayBox(repository, locationKey, geoHash, timeZone),
			onInvalidCache = DeleteDayBox(repository, locationKey),
			forceRefresh = forceRefresh,
			transformData = { room ->
				room?.mapToDataModel()
			},
		)
	}
}

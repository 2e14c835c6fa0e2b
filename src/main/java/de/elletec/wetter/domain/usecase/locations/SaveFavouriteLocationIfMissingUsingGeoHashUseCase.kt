/*
 * Saves a favourite location by key if it is not already stored. On success the repository's data
 * model is mapped to LocationEntity, and errors are passed through with the same error value.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject

class SaveFavouriteLocationIfMissingUsingGeoHashUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(
        locationKey: LocationKey,
        onAddedToDatabase: (() -> Unit)? = null
    ): Result<LocationEntity> =
        when (val result = repository.saveFavouriteLocationIfMissingUsingGeoHash(
            locationKey,
            onAddedToDatabase
        )) {
            is Result.Success -> Result.Success(result.data.mapToDomain())
            is Result.Error -> Result.Error(result.error)
        }
}

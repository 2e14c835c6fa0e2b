/*
 * Wraps each profile request to the remote data source in a cold Flow keyed by geohash, one method
 * per profile kind. Every method has the same shape: the request runs in a flow builder, flowOn
 * moves it onto the injected dispatcher, and catch logs any failure through Timber. Because catch
 * absorbs the error, a failed request ends the flow with no value rather than throwing into the
 * collector.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.remote.datasource.ProfileRemoteDataSource
import de.elletec.wetter.data.remote.model.profiles.AirQualityProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.BBQProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.GardenProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.HealthProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.HikingProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.PollenProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.SnowProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.SwimmingProfileApiModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Keeps no state beyond the injected data source and dispatcher, so collectors sharing the one
 * instance do not affect each other.
 */
@Singleton
class ProfileRepository @Inject constructor(
    private val profileRemoteDataSource: ProfileRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Get barbecue profile for [geoHash].
     */
    fun getBBQProfile(geoHash: String): Flow<BBQProfileApiModel> {
        // The builder is cold, so the remote call runs only when the flow is collected and runs
        // again on every new collection.
        return flow {
            // Emits exactly one value on success; flowOn runs this call on ioDispatcher, while
            // catch and the collector stay in the collector's context.
            emit(profileRemoteDataSource.getBBQProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            // Sitting after flowOn, catch receives exceptions from the remote call and completes
            // without emitting, so first() on this flow would throw NoSuchElementException after a
            // failed request.
            Timber.e(it, "Failed to get bbq profile for $geoHash.")
        }
    }

    /**
     * Get garden profile for [geoHash].
     */
    fun getGardenProfile(geoHash: String): Flow<GardenProfileApiModel> {
        return flow {
            emit(profileRemoteDataSource.getGardenProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get garden profile for $geoHash.")
        }
    }

    /**
     * Get health profile for [geoHash].
     */
    fun getHealthProfile(geoHash: String): Flow<HealthProfileApiModel> {
        return flow {
            emit(profileRemoteDataSource.getHealthProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get health profile for $geoHash.")
        }
    }

    /**
     * Get hiking profile for [geoHash].
     */
    fun getHikingProfile(geoHash: String): Flow<HikingProfileApiModel> {
        return flow {
            emit(profileRemoteDataSource.getHikingProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get hiking profile for $geoHash.")
        }
    }

    /**
     * Get pollen profile for [geoHash].
     */
    fun getPollenProfile(geoHash: String): Flow<PollenProfileApiModel> {
        return flow {
            emit(profileRemoteDataSource.getPollenProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get pollen profile for $geoHash.")
        }
    }

    /**
     * Get snow profile for [geoHash].
     */
    fun getSnowProfile(geoHash: String): Flow<SnowProfileApiModel> {
        return flow {
            emit(profileRemoteDataSource.getSnowProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get snow profile for $geoHash.")
        }
    }

    /**
     * Get swimming profile for [geoHash].
     */
    fun getSwimmingProfile(geoHash: String): Flow<SwimmingProfileApiModel> {
        return flow {
            emit(profileRemoteDataSource.getSwimmingProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get swimming profile for $geoHash.")
        }
    }

    /**
     * Get air quality profile for [geoHash].
     */
    fun getAirQualityProfile(geoHash: String): Flow<AirQualityProfileApiModel> {
        return flow {
            // As in every method above, a caller cannot tell a failed request from success except
            // by the missing value.
            emit(profileRemoteDataSource.getAirQualityProfile(geoHash))
        }.flowOn(ioDispatcher).catch {
            Timber.e(it, "Failed to get air quality profile for $geoHash.")
        }
    }
}

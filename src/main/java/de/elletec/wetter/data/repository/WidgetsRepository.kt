/*
 * Fetches sun profile, precipitation cast and trend forecast data for a location from the remote
 * data source, each as a cold flow that emits one value. Each method converts the geohash with
 * to5DigitGeoHash when it is called, then builds a flow that makes the remote request on the
 * injected dispatcher once it is collected. Upstream failures are logged and replaced by a single
 * null emission, so collectors get either the model or null rather than an exception.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.remote.datasource.WidgetsRemoteDataSource
import de.elletec.wetter.data.remote.model.widgets.RainCastApiModel
import de.elletec.wetter.data.remote.model.widgets.SunProfileApiModel
import de.elletec.wetter.data.remote.model.widgets.TrendForecastApiModel

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

@Singleton
class WidgetsRepository @Inject constructor(
    private val widgetsRemoteDataSource: WidgetsRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    fun getSunProfile(geoHash: String): Flow<SunProfileApiModel?> {
        // This runs at call time, outside the flow, so an exception thrown here escapes this
        // method instead of reaching catch.
        val geoHash5Digit = geoHash.to5DigitGeoHash()
        return flow<SunProfileApiModel?> { emit(widgetsRemoteDataSource.getSunProfile(geoHash5Digit)) }
            .flowOn(ioDispatcher)
            .catch { e ->
                Timber.e(e, "Failed to get sun profile for geoHash: $geoHash5Digit.")
                // catch comes after flowOn, so this null is emitted in the collector's context; it
                // only handles upstream errors, not errors thrown by the collector.
                emit(null)
            }
    }

    fun getPrecipitationCast(geoHash: String): Flow<RainCastApiModel?> {
        val geoHash5Digit = geoHash.to5DigitGeoHash()
        return flow<RainCastApiModel?> { emit(widgetsRemoteDataSource.getRainCast(geoHash5Digit)) }
            .flowOn(ioDispatcher)
            .catch { e ->
                Timber.e(e, "Failed to get precipitation cast for geoHash: $geoHash5Digit.")
                emit(null)
            }
    }

    fun getTrendForecast(geoHash: String): Flow<TrendForecastApiModel?> {
        val geoHash5Digit = geoHash.to5DigitGeoHash()
        return flow<TrendForecastApiModel?> { emit(widgetsRemoteDataSource.getTrendForecast(geoHash5Digit)) }
            .flowOn(ioDispatcher)
            .catch { e ->
                Timber.e(e, "Failed to get trend forecast for geoHash: $geoHash5Digit.")
                emit(null)
            }
    }
}

/*
 * Records a finished forecast feedback: it stores the current time as the completion timestamp,
 * then sends the reasons, rating, that timestamp, and the latest refresh target's geohash and GPS
 * flag to the repository.
 */
package de.elletec.wetter.presentation.forecast

import implementation.mappedEnums.ForecastFeedbacksReasons

import java.time.Instant

import kotlinx.coroutines.flow.first

internal class FeedbackComplete(private val viewModel: LocationFragmentViewModel, private val reasons: Set<ForecastFeedbacksReasons>, private val isPositive: Boolean) {

    suspend operator fun invoke() {
        // Using one instant keeps the stored timestamp and the sent timestamp identical.
        val timestamp = Instant.now()
        viewModel.preferencesHelper.setForecastFeedbackCompletedTimestamp(timestamp)

        val refreshGeoHashDependent = viewModel._refreshGeoHashDependents.first()
        val geoHash = refreshGeoHashDependent.geoHash
        val isFromGps = refreshGeoHashDependent.isFromGps
        viewModel.repository.sendForecastFeedback(reasons, timestamp, geoHash, isFromGps, isPositive)
    }
}

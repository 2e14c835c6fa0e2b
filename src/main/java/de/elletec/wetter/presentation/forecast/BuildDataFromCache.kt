/*
 * Rebuilds the forecast screen for one geohash from a cached day-box response. It emits the
 * current conditions and the module items into the view model's flows, then passes the raw
 * response on for last-update handling; any exception is logged instead of propagating.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.util.checkCancellation

import timber.log.Timber

internal class BuildDataFromCache(private val viewModel: LocationFragmentViewModel, private val geoHash: String) {

    suspend operator fun invoke() {
        try {
            // For geoHash "u33d" the key is "daybox-u33d".
            val key = "daybox-$geoHash"
            val cache = viewModel.inMemoryCacheUtil.readObject(key)
            // If the conversion returns null, the placeholder forecast is shown and every step
            // below is skipped.
            val dayBoxResponse = viewModel.cacheToResponse(cache) ?: return viewModel.createEmptyForecastAdapter()

            // A null body emits nothing, but the last-update step below still runs.
            dayBoxResponse.body()?.let {
                viewModel._currentConditions.emit(
                    it.currentCondition?.let { currentConditionAttributes ->
                        CurrentConditions.Loaded(currentConditionAttributes)
                    } ?: CurrentConditions.Initial
                )
                viewModel._modulesFlow.emit(viewModel.showDayBoxItems(it, null))
            }

            viewModel.handleLastUpdate(dayBoxResponse.raw())
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to build data from cache for $geoHash.")
            exception.checkCancellation()
        }
    }
}

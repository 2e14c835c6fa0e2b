/*
 * Asks the view model for a forced refresh of current conditions.
 */
package de.elletec.wetter.presentation.forecast.search

class RefreshWeatherCoroutine (
    private val showPullRefresh: Boolean,
    private val model: LocationSearchViewModel
)
{
    suspend fun run() {
        if(showPullRefresh == true) {
           // Only runs for a pull refresh; otherwise isRefreshing is left unchanged.
           model._viewState.value = model._viewState.value.copy(isRefreshing = true)
        }
        // The flag travels with the request.
        model._updateCurrentConditionWithForceRefresh.emit(showPullRefresh)
    }
}

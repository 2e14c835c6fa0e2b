/*
 * Holds the home screen's UI state and one-off events, reads and deletes saved locations, and
 * schedules background jobs through WorkManager. The background animation lives in a StateFlow
 * that always replays its latest value. Events such as opening the GPS activation screen or
 * showing a remote error message go through a buffered channel instead, so each one is consumed
 * once. A widget click is remembered by setWidgetAction until clearWidgetAction is called with the
 * same location key. Each return to the foreground starts the wear sync job, refreshes feature
 * flags, may show a remote message and cancels the background location job, which
 * startBackgroundLocationRefresh schedules only for GPS push subscribers.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.workers.BackgroundLocationWorker
import de.elletec.wetter.data.workers.WearSyncWorker
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeActivityViewModel(
    private val dbRoomHelper: DBRoomHelper,
    private val preferencesHelper: PreferencesHelper,
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val featureFlagUtil: FeatureFlagUtil
) : ViewModel() {

    data class BackgroundAnimationState(
        val backgroundLayers: List<String>?,
        val sunElevation: Double
    )

    /**
     * Starts with no layers and zero sun elevation, so collectors get a value before the first
     * post.
     */
    private val _mutableBackgroundAnimationFlow =
        MutableStateFlow(BackgroundAnimationState(emptyList(), 0.0))
    val backgroundAnimationFlow: StateFlow<BackgroundAnimationState> =
        _mutableBackgroundAnimationFlow.asStateFlow()

    /**
     * Replaces the whole state; StateFlow emits nothing when the new value equals the old one,
     * which for this data class means equal layer lists and elevation.
     */
    fun postBackgroundAnimationState(event: BackgroundAnimationState) {
        _mutableBackgroundAnimationFlow.value = event
    }

    // Widget click actions
    var widgetClickAction: WidgetClickActions? = null
        private set

    /**
     * Set on every setWidgetAction call, even when the action kind is not one that gets stored in
     * widgetClickAction.
     */
    var widgetClickLocationKey: LocationKey? = null
        private set

    sealed class ViewEvent {
        object StartActivateGpsActivity : ViewEvent()
        data class ShowSnackbarFirebaseErrorMessage(val errorMessage: String) : ViewEvent()
    }

    /**
     * With DROP_OLDEST, send never suspends: once 128 events sit unread, the oldest is discarded.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _viewEvents = Channel<ViewEvent>(
        capacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val viewEvents: Flow<ViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * The location worker is cancelled on each foreground entry, so background location refresh
     * only runs between startBackgroundLocationRefresh and the next return to the foreground.
     */
    fun onEnterForeground(context: Context) {
        startWearDataSync(context)
        featureFlagUtil.refreshFeatureFlags()
        showDynamicErrorMessage()
        removeBackgroundWorker(context)
    }

    /**
     * Sends the GPS activation event only when no location is saved; otherwise nothing is emitted.
     */
    fun checkHasLocations() {
        viewModelScope.launch {
            val locations = dbRoomHelper.getAllLocations()
            if (locations.isEmpty()) {
                _viewEvents.send(ViewEvent.StartActivateGpsActivity)
            }
        }
    }

    /**
     * Remembers the clicked widget action for the given location and makes that location
     * the active one if it exists in the database.
     */

    fun setWidgetAction(locationKey: LocationKey, widgetClickAction: WidgetClickActions) = viewModelScope.launch {
        widgetClickLocationKey = locationKey
        // Only the listed widget actions are stored; any other action leaves the previous stored
        // action in place while the location key above is still overwritten.
        when (widgetClickAction) {
            is WidgetClickActions.Widget14DayClick,
            is WidgetClickActions.WidgetTomorrowClick,
            is WidgetClickActions.WidgetAfterTomorrowClick,
            is WidgetClickActions.WidgetDayboxClick,
            is WidgetClickActions.WidgetBackgroundClick,
            is WidgetClickActions.WidgetHourClick,
            is WidgetClickActions.WidgetDayClick,
            is WidgetClickActions.WidgetRadarClick -> this@HomeActivityViewModel.widgetClickAction = widgetClickAction
            else -> Unit
        }
        // A key that is not in the database is still remembered for the click but does not become
        // the active location.
        if (dbRoomHelper.existsLocation(locationKey)) {
            preferencesHelper.setActiveLocationKey(locationKey)
        }
    }

    fun clearWidgetAction(locationKey: LocationKey?) {
        // Both fields are cleared together, and only when an action is pending for exactly this
        // key; a call with another location changes nothing.
        if (widgetClickAction != null && locationKey == widgetClickLocationKey) {
            this.widgetClickAction = null
            widgetClickLocationKey = null
        }
    }

    /**
     * Reads the subscription from the preferencesHelper parameter, not from the class property of
     * the same name.
     */
    fun startBackgroundLocationRefresh(context: Context, preferencesHelper: PreferencesHelper) {
        if (!preferencesHelper.isGPSPushSubscribed()) {
            return
        }

        val workManager = WorkManager.getInstance(context)
        // Repeats every 30 minutes with a 15 minute flex, so each run falls in the last 15 minutes
        // of its period. UPDATE on the unique name changes an already queued job instead of adding
        // a second one.
        @Suppress("MagicNumber")
        val location = PeriodicWorkRequest.Builder(
            BackgroundLocationWorker::class.java,
            30L, TimeUnit.MINUTES,
            15L, TimeUnit.MINUTES
        )
            .addTag("BACKGROUND_LOCATION_WORKER")
            .setConstraints(setWorkerConstraints())
            .build()

        workManager.enqueueUniquePeriodicWork(
            "BACKGROUND_LOCATION_WORKER", ExistingPeriodicWorkPolicy.UPDATE, location
        )
    }

    /**
     * Cancels by tag, which matches the tag given in startBackgroundLocationRefresh.
     */
    private fun removeBackgroundWorker(context: Context) {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWorkByTag("BACKGROUND_LOCATION_WORKER")
    }

    /**
     * Shared by both jobs: they wait until the battery is not low and a network is connected.
     */
    private fun setWorkerConstraints(): Constraints = Constraints.Builder()
        .setRequiresBatteryNotLow(true)
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Repeats every 15 minutes without a flex window; calling this on each foreground entry
     * updates the one unique job rather than stacking copies.
     */
    fun startWearDataSync(context: Context) {
        val workManager = WorkManager.getInstance(context)
        val wearSync = PeriodicWorkRequest.Builder(
            WearSyncWorker::class.java,
            15L, TimeUnit.MINUTES
        )
            .addTag("WEAR_SYNC_WORKER")
            .setConstraints(setWorkerConstraints())
            .build()

        workManager.enqueueUniquePeriodicWork(
            "WEAR_SYNC_WORKER", ExistingPeriodicWorkPolicy.UPDATE, wearSync
        )
    }

    /**
     * Unlike checkHasLocations, the query is moved to the IO dispatcher here.
     */
    suspend fun hasFavoriteLocations(): Boolean {
        return withContext(Dispatchers.IO) {
            val locations = dbRoomHelper.getAllLocations()
            locations.isNotEmpty()
        }
    }

    /**
     * join makes the emptiness check see the result of the deletion; without it the check could
     * run before the row is gone.
     */
    fun deleteCurrentLocationAndShow() = viewModelScope.launch {
        deleteCurrentLocation().join()
        if (dbRoomHelper.getAllLocations().isEmpty()) {
            _viewEvents.send(ViewEvent.StartActivateGpsActivity)
        }
    }

    fun deleteCurrentLocation() = viewModelScope.launch {
        dbRoomHelper.deleteCurrentLocationRoom()
    }

    /**
     * Each message key is shown at most once. An empty message or a null key sends nothing, and
     * the key is marked as shown only after the event is sent and reported.
     */
    private fun showDynamicErrorMessage() {
        viewModelScope.launch {
            val remoteErrorMessage: FirebaseDynamicErrorMessage = featureFlagUtil.getRemoteErrorMessage()
            val message = remoteErrorMessage.errorMessage
            if (!message.isNullOrEmpty()) {
                val key = remoteErrorMessage.errorMessageKey
                if (key != null && !preferencesHelper.wasMessageShown(key)) {
                    _viewEvents.send(ViewEvent.ShowSnackbarFirebaseErrorMessage(message))
                    analyticsReportUtil.reportDynamicErrorMessage(message)
                    preferencesHelper.setWasMessageShown(key)
                }
            }
        }
    }

    class HomeViewModelFactory @Inject constructor(
        private val dbRoomHelper: DBRoomHelper,
        private val preferencesHelper: PreferencesHelper,
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val featureFlagUtil: FeatureFlagUtil
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts HomeActivityViewModel or any supertype of it, so the cast
            // to T holds.
            if (modelClass.isAssignableFrom(HomeActivityViewModel::class.java)) {
                return HomeActivityViewModel(
                    dbRoomHelper,
                    preferencesHelper,
                    analyticsReportUtil,
                    featureFlagUtil
                ) as T
            }
            // Any other requested class fails here instead of returning a wrong type.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

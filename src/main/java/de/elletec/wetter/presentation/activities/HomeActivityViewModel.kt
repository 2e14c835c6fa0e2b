/*
 * Connects the home screen to billing, push topics, scheduled background work, analytics and saved
 * locations. On construction it starts three billing collectors, resets the ad-free override,
 * unsubscribes the rain and weather-report topics when the app is not ad-free, subscribes to news
 * once, and queues a widget update. One-off UI instructions go through a buffered channel exposed
 * as viewEvents, while widget click state lives in two fields that are set and cleared together.
 * Entering the foreground reschedules the wear sync, refreshes feature flags, may post a remote
 * error message and cancels the background location worker. HomeViewModelFactory builds the
 * instance from injected dependencies.
 */
package de.elletec.wetter.presentation.activities

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.domain.model.billing.BillingStatusEntity
import de.elletec.wetter.domain.model.billing.BillingSubscriptionsEntity
import de.elletec.wetter.domain.usecase.billing.GetBillingStatusUseCase
import de.elletec.wetter.domain.usecase.billing.GetNewPurchasesUseCase
import de.elletec.wetter.domain.usecase.billing.GetPurchasedProductUseCase
import de.elletec.wetter.domain.usecase.locations.DeleteLocationUseCase
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.tracking.AnalyticsDebugViewHelper
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.tracking.TrackingDataModel
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.widget.glance.hasWidgets
import de.elletec.wetter.service.BackgroundLocationWorker
import de.elletec.wetter.service.WearSyncWorker
import java.time.Instant
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class HomeActivityViewModel(
    private val getAllLocationsUseCase: GetAllLocationsUseCase,
    private val preferencesDataSource: PreferencesDataSource,
    private val featureFlagUtils: FeatureFlagUtils,
    private val adFreeUtils: AdFreeUtils,
    private val screenViewReporting: ScreenViewReporting,
    private val analyticsReporting: AnalyticsReporting,
    private val userPropertiesReporting: UserPropertiesReporting,
    private val getPurchasedProductUseCase: GetPurchasedProductUseCase,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val getNewPurchasesUseCase: GetNewPurchasesUseCase,
    private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
    private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
    private val unsubscribePushesUseCase: UnsubscribePushesUseCase,
    private val subscribePushUseCase: SubscribePushUseCase,
    private val deleteLocationUseCase: DeleteLocationUseCase,
    private val analyticsDebugViewHelper: AnalyticsDebugViewHelper,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    // Widget click action stored for later processing
    var widgetClickAction: WidgetClickActions? = null
        private set
    /**
     * Written only together with widgetClickAction, in setWidgetAction and clearWidgetAction; it
     * stays null when the click carried no location.
     */
    var widgetClickLocationKey: LocationKey? = null
        private set

    /**
     * Capacity 128 with DROP_OLDEST means send never suspends; if 129 events queue up before
     * anything collects, the first one is discarded.
     */
    private val _viewEvents = Channel<ViewEvent>(128, BufferOverflow.DROP_OLDEST)
    /**
     * receiveAsFlow hands each event to exactly one collector, so two collectors would split the
     * events instead of both receiving every event.
     */
    val viewEvents: Flow<ViewEvent>
        get() = _viewEvents.receiveAsFlow()

    fun restartNielsenScreenViewTracking() {
        screenViewReporting.restartNielsenScreenViewTracking()
    }

    /**
     * WhileSubscribed(5000) keeps the upstream collection alive for five seconds after the last
     * subscriber leaves, so a quick resubscribe, such as after a rotation, does not restart it.
     * Until the helper emits, subscribers see an empty list.
     */
    val trackingDataFlow: StateFlow<List<TrackingDataModel>> = analyticsDebugViewHelper.trackingDataFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    fun clearTrackingData() {
        analyticsDebugViewHelper.clearData()
    }

    /**
     * The order matters only for the widget event: it is sent last and waits in the channel buffer
     * until the activity starts collecting viewEvents.
     */
    init {
        initializeBilling()
        unsubscribePremium()
        initNewsSubscription()
        viewModelScope.launch {
            _viewEvents.send(ViewEvent.StartWidgetUpdate)
        }
    }

    private fun initializeBilling() {
        viewModelScope.launch {
            // collectLatest cancels handling of an older value when a newer one arrives. A
            // non-null subscription marks the app ad-free and a null one clears it, and the
            // premium user property is then reported again.
            getPurchasedProductUseCase()
                .collectLatest { sub ->
                    Timber.i("Purchased subscription: $sub")
                    adFreeUtils.setIsAppAdFree(sub != null)
                    userPropertiesReporting.setIsPremiumUserProperty()
                }
        }

        viewModelScope.launch {
            getBillingStatusUseCase()
                .collect { billingStatusEntity: BillingStatusEntity ->
                    when (billingStatusEntity) {
                        is BillingStatusEntity.Pending -> {
                            // Only Pending triggers an Adjust event; it is skipped when no entry
                            // has the matching productKey or that entry has no adjustToken.
                            // Canceled, Success and None are received but ignored.
                            BillingSubscriptionsEntity.entries
                                .firstOrNull { it.productKey == billingStatusEntity.productKey }
                                ?.adjustToken
                                ?.let { Adjust.trackEvent(AdjustEvent(it)) }
                        }

                        is BillingStatusEntity.Canceled -> {}

                        is BillingStatusEntity.Success -> {}

                        BillingStatusEntity.None -> {}
                    }
                }
        }

        viewModelScope.launch {
            getNewPurchasesUseCase()
                .collect {
                    // One purchase can list several product keys. latestSubscription is
                    // overwritten for each, so the last key in the list is what remains stored.
                    it.productKey.forEach { productKey ->
                        preferencesDataSource.latestSubscription = productKey
                        // first throws NoSuchElementException when the key matches no
                        // BillingSubscriptionsEntity entry, and that ends this collector.
                        val price = BillingSubscriptionsEntity.entries.first { sub ->
                            sub.productKey == productKey
                        }.price
                        // Order id, signature and token come from the purchase and are shared by
                        // every key in it; the currency is always the EURO constant.
                        val purchaseSubscription = AdjustPlayStoreSubscription(
                            price,
                            EURO,
                            productKey,
                            it.orderId,
                            it.signature,
                            it.purchaseToken
                        )
                        // The purchase time is taken from the device clock at the moment the
                        // purchase is collected here.
                        purchaseSubscription.setPurchaseTime(Instant.now().toEpochMilli())
                        Adjust.trackPlayStoreSubscription(purchaseSubscription)
                    }
                }
        }
    }

    /**
     * Runs synchronously during construction. The override flag is reset on every start, and the
     * two topics are unsubscribed only if the stored ad-free flag is false and that topic is
     * currently subscribed.
     */
    private fun unsubscribePremium() {
        if (preferencesDataSource.isAppAdFreeOverwritten) {
            preferencesDataSource.isAppAdFreeOverwritten = false
        }

        if (!preferencesDataSource.isAppAdFree) {
            if (preferencesDataSource.isSubscribedToPushTopic(PushTopic.RAIN)) {
                unsubscribePushesUseCase(PushTopic.RAIN)
            }

            if (preferencesDataSource.isSubscribedToPushTopic(PushTopic.WEATHER_REPORT)) {
                unsubscribePushesUseCase(PushTopic.WEATHER_REPORT)
            }
        }
    }

    private fun initNewsSubscription() {
        viewModelScope.launch {
            // The flag is cleared only after subscribePushUseCase returns, so if that call throws,
            // the flag stays true and the next start tries again.
            if (preferencesDataSource.isNewsSubscriptionOnStart) {
                subscribePushUseCase(PushTopic.NEWS)
                preferencesDataSource.isNewsSubscriptionOnStart = false
            }
        }
    }

    /**
     * The background location worker is cancelled here on every foreground entry;
     * startBackgroundLocationRefresh is what enqueues it again.
     */
    fun onEnterForeground(context: Context) {
        startWearDataSync(context)
        featureFlagUtils.refreshFeatureFlags()
        showDynamicErrorMessage()
        removeBackgroundWorker(context)
    }

    /**
     * A failed lookup (null data) and an empty list both lead to StartActivateGpsFragment.
     */
    fun checkHasLocations() {
        viewModelScope.launch {
            if (getAllLocationsUseCase().dataOrNull().isNullOrEmpty()) {
                _viewEvents.send(ViewEvent.StartActivateGpsFragment)
            }
        }
    }

    /**
     * The two fields are assigned inside a viewModelScope coroutine; callers can join the returned
     * Job to be sure both are set before reading them.
     */
    fun setWidgetAction(locationKey: LocationKey?, widgetClickAction: WidgetClickActions) =
        viewModelScope.launch {
            widgetClickLocationKey = locationKey
            this@HomeActivityViewModel.widgetClickAction = widgetClickAction
        }

    /**
     * setWidgetAction always stores a non-null action, so checking only the action is enough to
     * decide whether both fields need clearing.
     */
    fun clearWidgetAction() {
        if (widgetClickAction != null) {
            widgetClickAction = null
            widgetClickLocationKey = null
        }
    }

    /**
     * The preferencesDataSource parameter shadows the field of the same name, so the caller's
     * instance decides the GPS push check.
     */
    fun startBackgroundLocationRefresh(context: Context, preferencesDataSource: PreferencesDataSource) {
        viewModelScope.launch {
            val isGpsPushSubscribed = preferencesDataSource.isGPSPushSubscribed()

            // Widgets are only looked up when no GPS push is subscribed
            if (isGpsPushSubscribed || GlanceAppWidgetManager(context).hasWidgets()) {
                // Repeats every 30 minutes with a 15-minute flex window, so each run may happen
                // anywhere in the last 15 minutes of its period, subject to the shared
                // constraints.
                val workRequest = PeriodicWorkRequest.Builder(
                    BackgroundLocationWorker::class.java, 30, TimeUnit.MINUTES, 15, TimeUnit.MINUTES
                )
                    .addTag("BACKGROUND_LOCATION_WORKER")
                    .setConstraints(setWorkerConstraints())
                    .build()
                // With UPDATE, an already enqueued worker under this unique name keeps its place
                // and gets the new spec instead of being restarted.
                WorkManager
                    .getInstance(context)
                    .enqueueUniquePeriodicWork(
                        "BACKGROUND_LOCATION_WORKER", ExistingPeriodicWorkPolicy.UPDATE, workRequest
                    )
            }
        }
    }

    /**
     * Analytics calls run in viewModelScope, so they are dropped if the view model is cleared
     * before they finish.
     */
    fun reportWidgetClicked(
        widgetName: String,
        widgetRegion: AnalyticsReportingImpl.WidgetRegion
    ) {
        viewModelScope.launch {
            analyticsReporting.reportWidgetClicked(
                widgetName = widgetName,
                region = widgetRegion
            )
        }
    }

    fun reportMainNavigationClicked(
        itemId: Int
    ) {
        viewModelScope.launch {
            analyticsReporting.reportMainNavigationClicked(
                itemId
            )
        }
    }

    /**
     * Runs on ioDispatcher. Nothing is refreshed when there is no leading location or that
     * location has no geoHash.
     */
    fun refreshPushSubscription() = viewModelScope.launch(ioDispatcher) {
        getLeadingLocationUseCase()?.apply {
            geoHash?.let { refreshSubscribedPushesUseCase(it) }
        }
    }

    /**
     * Cancels every job tagged BACKGROUND_LOCATION_WORKER, which includes the unique periodic work
     * enqueued in startBackgroundLocationRefresh.
     */
    private fun removeBackgroundWorker(context: Context) {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWorkByTag("BACKGROUND_LOCATION_WORKER")
    }

    /**
     * Both periodic workers share these constraints: they run only when the battery is not low and
     * a network connection is available.
     */
    private fun setWorkerConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    /**
     * Fifteen minutes is the shortest periodic interval WorkManager allows. CANCEL_AND_REENQUEUE
     * cancels any existing instance and enqueues a fresh one, so each call, including every
     * foreground entry, restarts the schedule.
     */
    fun startWearDataSync(context: Context) {
        val workRequest = PeriodicWorkRequest.Builder(
            WearSyncWorker::class.java, 15, TimeUnit.MINUTES
        ).addTag("WEAR_SYNC_WORKER")
            .setConstraints(setWorkerConstraints())
            .build()
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                "WEAR_SYNC_WORKER", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, workRequest
            )
    }

    /**
     * Returns false both when the lookup fails (null data) and when the list is empty.
     */
    suspend fun hasFavoriteLocations(): Boolean {
        return getAllLocationsUseCase().dataOrNull()?.isNotEmpty() ?: false
    }

    /**
     * The join waits for the deletion to finish, so the following check sees the list without the
     * current location. If that removed the last one, the GPS screen is requested.
     */
    fun deleteCurrentLocationAndShow() = viewModelScope.launch {
        deleteCurrentLocation().join()
        if (getAllLocationsUseCase().dataOrNull().isNullOrEmpty()) {
            _viewEvents.send(ViewEvent.StartActivateGpsFragment)
        }
    }

    /**
     * Only the special Current entry is deleted; the returned Job lets callers wait for it.
     */
    fun deleteCurrentLocation() = viewModelScope.launch {
        deleteLocationUseCase(LocationKey.Special.Current)
    }

    /**
     * The snackbar is sent only when the message is non-empty, a key is present and that key has
     * not been marked as shown. The key is then recorded, so a given key is shown at most once.
     */
    private fun showDynamicErrorMessage() = viewModelScope.launch {
        val response = featureFlagUtils.getRemoteErrorMessage()
        val (message, lastMessageKey) = response.errorMessage to response.errorMessageKey
        message
            ?.takeUnless { it.isEmpty() || lastMessageKey == null || preferencesDataSource.wasMessageShown(lastMessageKey) }
            ?.let {
                _viewEvents.send(
                    ViewEvent.ShowSnackbarFirebaseErrorMessage(it)
                )
                // lastMessageKey cannot be null here because takeUnless already discarded that
                // case.
                preferencesDataSource.setWasMessageShown(lastMessageKey!!)
            }
    }

    /**
     * Holds the same dependencies as the view model and passes them through in constructor order.
     */
    class HomeViewModelFactory @Inject constructor(
        private val getAllLocationsUseCase: GetAllLocationsUseCase,
        private val preferencesDataSource: PreferencesDataSource,
        private val featureFlagUtils: FeatureFlagUtils,
        private val adFreeUtils: AdFreeUtils,
        private val screenViewReporting: ScreenViewReporting,
        private val analyticsReporting: AnalyticsReporting,
        private val userPropertiesReporting: UserPropertiesReporting,
        private val getPurchasedProductUseCase: GetPurchasedProductUseCase,
        private val getBillingStatusUseCase: GetBillingStatusUseCase,
        private val getNewPurchasesUseCase: GetNewPurchasesUseCase,
        private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
        private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
        private val unsubscribePushesUseCase: UnsubscribePushesUseCase,
        private val subscribePushUseCase: SubscribePushUseCase,
        private val deleteLocationUseCase: DeleteLocationUseCase,
        private val analyticsDebugViewHelper: AnalyticsDebugViewHelper,
        private val ioDispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts requests for HomeActivityViewModel or any of its
            // supertypes, and the unchecked cast relies on that check.
            if (modelClass.isAssignableFrom(HomeActivityViewModel::class.java)) {
                return HomeActivityViewModel(
                    getAllLocationsUseCase,
                    preferencesDataSource,
                    featureFlagUtils,
                    adFreeUtils,
                    screenViewReporting,
                    analyticsReporting,
                    userPropertiesReporting,
                    getPurchasedProductUseCase,
                    getBillingStatusUseCase,
                    getNewPurchasesUseCase,
                    getLeadingLocationUseCase,
                    refreshSubscribedPushesUseCase,
                    unsubscribePushesUseCase,
                    subscribePushUseCase,
                    deleteLocationUseCase,
                    analyticsDebugViewHelper,
                    ioDispatcher
                ) as T
            }
            // Any other requested class is rejected with an exception instead of returning a wrong
            // type.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Sent through viewEvents and consumed once each by the activity.
     */
    sealed class ViewEvent {
        data object StartActivateGpsFragment : ViewEvent()
        data object StartWidgetUpdate : ViewEvent()
        data class ShowSnackbarFirebaseErrorMessage(val errorMessage: String) : ViewEvent()
    }

    companion object {
        /**
         * Currency string passed to every Adjust Play Store subscription report.
         */
        private const val EURO = "Euro"
    }
}

/*
 * Turns callbacks from an ad SDK listener into observable flows and passes a few calls on to
 * collaborators. Progress, duration, current time, indicator visibility and ad state are held in
 * private MutableStateFlows and exposed read-only. Non-linear ad clicks go through a SharedFlow
 * with no replay, so only collectors subscribed at emit time receive them. isAdClickable suspends
 * until a non-null clickability value arrives or the timeout passes. After release,
 * skip-visibility updates do nothing and getFriendlyObstructions returns an empty map.
 */
package de.cyletra.vp2gen.core.player

import android.view.View
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.SkipAdClicked
import de.cyletra.vp2gen.interfaces.FriendlyObstructionsProvider
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import de.cyletra.vp2gen.interfaces.SkipAdStateListener
import de.cyletra.vp2gen.interfaces.ZenvotorCallbackListener
import de.cyletra.vp2gen.model.advertising.AdState
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import de.cyletra.vp2gen.zenvotor.model.CBCFriendlyObstructionPurpose
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

internal class PlayerAdProgressController(
    private val stateHandler: PlayerStateHandler,
    private val eventManager: PluginEventManager,
    private var skipAdStateListener: SkipAdStateListener?,
    private var friendlyObstructionsProvider: FriendlyObstructionsProvider?,
    private val coroutineScope: CoroutineScope
) : ZenvotorCallbackListener, PlayerAdProgressProvider {

    private val adProgressIndicatorVisibilityStateFlow = MutableStateFlow(false)

    override val adProgressIndicatorVisibilityFlow: StateFlow<Boolean> =
        adProgressIndicatorVisibilityStateFlow.asStateFlow()

    private val adProgressStateFlow = MutableStateFlow<Int?>(null)

    override val adProgressFlow: StateFlow<Int?> = adProgressStateFlow.asStateFlow()

    private val commercialsDurationInSecStateFlow = MutableStateFlow<Double?>(null)

    override val commercialsDurationInSecFlow: StateFlow<Double?> =
        commercialsDurationInSecStateFlow.asStateFlow()

    private val commercialsCurrentTimeInSecStateFlow = MutableStateFlow<Double?>(null)

    override val commercialsCurrentTimeInSecFlow: StateFlow<Double?> =
        commercialsCurrentTimeInSecStateFlow.asStateFlow()

    private val adStateStateFlow = MutableStateFlow<AdState?>(null)

    /**
     * Unlike the other exposed flows, this getter builds a new read-only wrapper on each access,
     * all backed by the same state.
     */
    override val adState: StateFlow<AdState?>
        get() = adStateStateFlow.asStateFlow()

    /**
     * Holds a suspend supplier of the advisor URL. getAdvisorURL calls whichever supplier is set
     * at call time and returns null when none is set.
     */
    private val advisorUrlCallback = MutableStateFlow<(suspend () -> URL?)?>(null)

    /**
     * Created with no replay or buffer, so emit waits until every current subscriber has received
     * the value; with no subscribers the click is dropped.
     */
    private val nonLinearAdClickedState: MutableSharedFlow<Unit> = MutableSharedFlow()

    override val onNonLinearAdClick: SharedFlow<Unit>
        get() = nonLinearAdClickedState.asSharedFlow()

    /**
     * Null means clickability is not yet known; isAdClickable waits past null for the first real
     * value.
     */
    private val isAdClickableState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    override fun playingNonLinearAd(isPlaying: Boolean) {
        Timber.d("ZenvotorCallbackListener::playNonLinearAd $isPlaying")
        stateHandler.updateIsNonLinearAdPlaying(isPlaying)
    }

    override fun onAdSkipped() {
        Timber.d("ZenvotorCallbackListener::trackSkipAd")
        eventManager.fireEvent(SkipAdClicked)
    }

    override fun updateSkipAdVisibility(show: Boolean) {
        skipAdStateListener?.updateSkipAdVisibility(show)
    }

    override fun updateAdProgressIndicatorVisibility(show: Boolean) {
        // Emission runs in a launched coroutine, so the flow updates after this call returns.
        // StateFlow conflates equal values: reporting true twice notifies collectors only once.
        coroutineScope.launch {
            adProgressIndicatorVisibilityStateFlow.emit(show)
        }
    }

    override fun updateAdProgress(progress: Int?) {
        coroutineScope.launch {
            adProgressStateFlow.emit(progress)
        }
    }

    override fun updateCommercialsDurationInSeconds(commercialsDurationInSec: Double?) {
        coroutineScope.launch {
            commercialsDurationInSecStateFlow.emit(commercialsDurationInSec)
        }
    }

    override fun updateCommercialsCurrentTimeInSeconds(commercialsCurrentTimeInSeconds: Double?) {
        coroutineScope.launch {
            commercialsCurrentTimeInSecStateFlow.emit(commercialsCurrentTimeInSeconds)
        }
    }

    override fun getFriendlyObstructions(): Map<View, CBCFriendlyObstructionPurpose> =
        friendlyObstructionsProvider?.getFriendlyObstructions() ?: mapOf()

    override fun updateAdMetadata(adMetadata: AdMetadata?) {
        stateHandler.updateAdMetadata(adMetadata)
    }

    override fun updateAdState(value: AdState?) {
        // Assigned synchronously, unlike the progress and time updates, which emit through
        // launched coroutines.
        adStateStateFlow.value = value
    }

    override suspend fun getAdvisorURL(): URL? = advisorUrlCallback.value?.invoke()

    override fun updateAdCallback(callback: (suspend () -> URL?)?) {
        advisorUrlCallback.value = callback
    }

    override fun onNonLinearAdClick() {
        // Launching keeps the caller from suspending while emit waits for the click collectors.
        coroutineScope.launch {
            nonLinearAdClickedState.emit(Unit)
        }
    }
    override fun updateIsAdClickable(isClickable: Boolean?) {
        isAdClickableState.value = isClickable
    }

    override suspend fun isAdClickable(): Boolean {
        return try {
            withTimeout(IS_AD_CLICKABLE_TIMEOUT_MS) {
                // mapNotNull skips null states, so a value already set returns at once; if the
                // state is null and becomes false one second later, the result is false.
                isAdClickableState.mapNotNull { it }.take(1).firstOrNull() ?: false
            }
        } catch (e: TimeoutCancellationException) {
            Timber.e(e, "Couldn't determine if ad is clickable in time (3 seconds).")
            false
        }
    }

    /**
     * Drops the optional listener and provider; the constructor's flows, state handler and event
     * manager are kept.
     */
    internal fun release() {
        friendlyObstructionsProvider = null
        skipAdStateListener = null
    }

    companion object {
        /**
         * Three seconds, in milliseconds, matching the error message logged when isAdClickable
         * times out.
         */
        private const val IS_AD_CLICKABLE_TIMEOUT_MS = 3000L
    }
}

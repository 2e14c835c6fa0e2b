/*
 * Turns the state of a linear ad break into UI state for a basic player's ad overlay, and carries
 * out the overlay's button actions. A caller sets the current ad progress provider through
 * updateAdProgressProvider. The progress, control bar and ad-state flows each switch to that
 * provider with transformLatest, and they emit null while no provider is set. These are combined
 * with a local paused flag and the advisor button's enabled flag into one StateFlow. The button
 * handlers call play, pause or a fullscreen toggle, and they push advisor URLs into a channel that
 * the UI reads through openURL.
 */
package de.cyletra.player.basic.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.config.PlayerConfigProvider
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import de.cyletra.vp2gen.model.advertising.AdState
import java.net.URL
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

internal class PlayerBasicUIAdViewModel(
    private val controls: PlayerControlsApi,
    private val playerConfigProvider: PlayerConfigProvider,
    private val playerUiConfig: BasicPlayerUIConfigStorage,
    private val playerUuid: UUID,
) : ViewModel(), PlayerUILinearAdActions {

    /**
     * The advisor button counts as visible exactly when progressState is non-null, so it shows
     * only while ad time remains.
     */
    data class State(
        val progressState: ProgressState?,
        val controlBarState: ControlBarState?,
        val paused: Boolean,
        val toAdvisorButtonVisible: Boolean,
        val toAdvisorButtonEnabled: Boolean,
    )

    data class ControlBarState(
        val currentAdIndex: Int,
        val adGroupLength: Int,
        val durationLeft: Duration,
        val allowFullscreen: Boolean,
    )

    data class ProgressState(
        val paused: Boolean,
        val startValue: Float,
        val animationDuration: Duration,
    )

    /**
     * This is a rendezvous channel, so send suspends until a collector of openURL takes the URL.
     */
    private val openURLChannel = Channel<URL>()
    private val toAdvisorButtonEnabledState = MutableStateFlow(true)
    private val adProgressProviderState = MutableStateFlow<PlayerAdProgressProvider?>(null)
    private val pausedState = MutableStateFlow(false)
    /**
     * The combination starts with the first subscriber and then stays active for as long as
     * viewModelScope lives. Until then, the seed value reports no progress, no control bar, not
     * paused, a hidden button and an enabled button.
     */
    val state: StateFlow<State> = combine(
        progressState,
        controlState,
        pausedState,
        toAdvisorButtonEnabledState,
    ) { progressState, controlBarState, paused, toAdvisorButtonEnabled ->
        State(
            progressState = progressState,
            controlBarState = controlBarState,
            paused = paused,
            toAdvisorButtonVisible = progressState != null,
            toAdvisorButtonEnabled = toAdvisorButtonEnabled,
        )
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Lazily, State(null, null, false, false, true))

    init {
        // Keep the local paused flag in line with whether the content is playing.
        viewModelScope.launch {
            controls.contentStateFlow.map { it.isPlaying }.distinctUntilChanged().collect {
                pausedState.value = !it
            }
        }
    }

    /**
     * Each URL goes to one collector only, and it is not replayed to collectors that arrive later.
     */
    val openURL: Flow<URL> get() = openURLChannel.receiveAsFlow()

    /**
     * The equality check ignores startValue. A new value is emitted only when the remaining
     * duration or the paused flag changes.
     */
    private val progressState: Flow<ProgressState?>
        get() = adProgressProviderState.transformLatest<PlayerAdProgressProvider?, ProgressState?> { provider ->
            if (provider != null) {
                val contentPlaying = controls.contentStateFlow.map { it.isPlaying }
                emitAll(
                    combine(
                        provider.commercialsDurationInSecFlow,
                        provider.commercialsCurrentTimeInSecFlow,
                        contentPlaying,
                    ) { duration, time, contentPlaying ->
                        if (duration != null && time != null && duration - time > 0.0) {
                            // For example, a duration of 30 and a time of 12 give a startValue of
                            // 0.4 and an animationDuration of 18 seconds.
                            ProgressState(
                                paused = !contentPlaying,
                                startValue = time.toFloat() / duration.toFloat(),
                                animationDuration = (duration - time).toDuration(DurationUnit.SECONDS),
                            )
                        } else null
                    }
                )
            } else {
                emit(null)
            }
        }.distinctUntilChanged { old, new ->
            old?.animationDuration == new?.animationDuration &&
                old?.paused == new?.paused
        }

    /**
     * The bar exists only when both times are known and the ad state reports a current ad index
     * above 0.
     */
    private val controlState: Flow<ControlBarState?>
        get() = adProgressProviderState.transformLatest<PlayerAdProgressProvider?, ControlBarState?> { provider ->
            if (provider != null) {
                emitAll(
                    combine(
                        provider.commercialsCurrentTimeInSecFlow.map { it?.toDuration(DurationUnit.SECONDS) },
                        provider.commercialsDurationInSecFlow.map { it?.toDuration(DurationUnit.SECONDS) },
                        adState,
                    ) { time, duration, adState ->
                        if (time != null && duration != null && adState != null && adState.currentAdInAdSlot > 0) {
                            // For example, a duration of 30 seconds and a time of 12 seconds give
                            // a durationLeft of 18 seconds.
                            ControlBarState(
                                currentAdIndex = adState.currentAdInAdSlot,
                                adGroupLength = adState.adsInAdSlot,
                                durationLeft = duration - time,
                                allowFullscreen = playerConfigProvider.playerConfig.allowFullscreen,
                            )
                        } else {
                            null
                        }
                    }
                )
            } else {
                emit(null)
            }
        }.distinctUntilChanged()

    /**
     * Provider changes cancel the previous collection, so stale ad state from an earlier provider
     * is never mixed in.
     */
    private val adState: Flow<AdState?>
        get() = adProgressProviderState.transformLatest<PlayerAdProgressProvider?, AdState?> { provider ->
            if (provider != null) {
                emitAll(provider.adState)
            } else {
                emit(null)
            }
        }

    /**
     * Setting null clears the progress and the control bar, which also hides the advisor button.
     */
    fun updateAdProgressProvider(provider: PlayerAdProgressProvider?) {
        adProgressProviderState.value = provider
    }

    override fun onPlayPauseClicked() {
        // The flag flips right away so the UI reacts before play or pause completes; init syncs
        // it again once the content's playing state changes.
        val wasPaused = pausedState.value
        pausedState.value = !wasPaused
        viewModelScope.launch {
            if (wasPaused) {
                controls.play()
            } else {
                controls.pause()
            }
        }
    }

    override fun onToAdvisorButtonClicked() {
        // The button stays disabled until the URL has been handed to a collector, or until no URL
        // is found, which blocks repeated taps.
        toAdvisorButtonEnabledState.value = false
        viewModelScope.launch {
            // A pause is requested before the advisor page opens, but only when the content is
            // playing.
            if (controls.contentStateFlow.value.isPlaying) {
                onPlayPauseClicked()
            }
            // If no provider is set, or if it returns no URL, nothing is sent.
            adProgressProviderState.value?.getAdvisorURL()?.let { url ->
                openURLChannel.send(url)
            }
            toAdvisorButtonEnabledState.value = true
        }
    }

    override fun onFullscreenButtonClicked(context: Context) {
        // This looks up the UI config stored for this player and toggles fullscreen on the first
        // WithFullscreenMode entry. If any link in that chain is missing, it does nothing.
        playerUiConfig.get(playerUuid)?.second?.filterIsInstance<PlayerBasicUIConfig.WithFullscreenMode>()?.firstOrNull()?.toggleFullscreen(context)
    }
}

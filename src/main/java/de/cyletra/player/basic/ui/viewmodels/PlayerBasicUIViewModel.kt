/*
 * Builds the basic player UI's state from the player core's flows, its own mutable flows and the
 * per-UUID UI config held in BasicPlayerUIConfigStorage, and turns the player UI actions into
 * player-core calls. Playback, ad, live, subtitle and visibility flows are merged into
 * contentTypeFlow and playerUiStateFlow, which start lazily in viewModelScope. The action methods
 * start coroutines that call PlayerApi.controls or write to uiVisibilityState. The auto-hide timer
 * lives in hideUiJob, so the latest call cancels or replaces it. A core-error listener is
 * registered in init and unregistered in onCleared.
 */
package de.cyletra.player.basic.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.data.SubtitleUiData
import de.cyletra.player.basic.ui.data.UiVisibilityState
import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.player.basic.ui.extensions.nullIfNegative
import de.cyletra.player.basic.ui.extensions.toImmutableList
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

class PlayerBasicUIViewModel(
    videoConfigProvider: PlayerVideoConfigProvider,
    private val playerUiConfig: BasicPlayerUIConfigStorage,
    private val playerUuid: UUID,
    private val fromFullscreen: Boolean = false,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel(), PlayerActions {

    /**
     * Pending auto-hide coroutine; showControls and the menu openers cancel it so that an older
     * timer cannot hide the UI while controls or a menu are showing.
     */
    private var hideUiJob: Job? = null

    internal val uiVisibilityState =
        MutableStateFlow<UiVisibilityState>(UiVisibilityState.UiVisible)

    internal val isPlayingFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    /**
     * Starts true so the UI shows a loading state until something writes false.
     */
    internal val isLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val isLiveFlow: Flow<Boolean> =
        videoConfigProvider.currentPlaylistItemFlow.map { it.isLive }
    private val isAdPlayingFlow: Flow<Boolean> =
        PlayerApi.controls.contentStateFlow.map { it.isAdPlaying }.distinctUntilChanged()

    /**
     * Holds the latest core error; null means no error, and onReload resets it to null. As a
     * StateFlow, it does not re-emit an error equal to the one it already holds.
     */
    internal val _playerCoreErrorFlow: MutableStateFlow<PlayerCoreError?> = MutableStateFlow(null)
    private val playerCoreErrorFlow: StateFlow<PlayerCoreError?> = _playerCoreErrorFlow.asStateFlow()

    private val uiVisibilityFlow: Flow<UiVisibilityState> = combine(
        uiVisibilityState,
        isAdPlayingFlow,
    ) { visibility, isAdPlaying ->
        combineUiVisibility(visibility, isAdPlaying)
    }.flowOn(defaultDispatcher)

    private val subtitleUiDataFlow: Flow<SubtitleUiData> = combine(
        PlayerApi.information.availableSubtitlesFlow,
        PlayerApi.information.selectedSubtitleFlow,
        uiVisibilityFlow
    ) { subtitles, current, visibility ->
        combineSubtitleUiData(subtitles, current, visibility)
    }.flowOn(defaultDispatcher)

    /**
     * Emits Live for live items, otherwise Video with the position and duration in seconds. The
     * value is null until the first combined emission.
     */
    internal val contentTypeFlow = combine(
        PlayerApi.controls.contentStateFlow,
        isLiveFlow.distinctUntilChanged(),
    ) { contentState, isLive ->
        launchLogError {
            Timber.tag("PlayerBasicUIViewModel")
                .d("Got new content state (isLive $isLive): ${contentState}!")
        }
        if (isLive) PlayerBasicContentType.Live
        else PlayerBasicContentType.Video(contentState.toBasicTimestamp())
    }.flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Groups three player flags into one value so that playerUiStateFlow's five-argument combine
     * can take them as a single source.
     */
    private val playerStateFlow = combine(
        isLoadingFlow,
        isPlayingFlow,
        isLiveFlow,
        ::PlayerStateFlow,
    )

    /**
     * The config is read again on each emission, and the button order is Share, PlaybackSpeed,
     * Fullscreen, Subtitles. Example: a live item with a fullscreen config and subtitles gives
     * [Fullscreen, Subtitles], because live hides PlaybackSpeed.
     */
    private val controlBarButtonsFlow = combine(
        isLiveFlow,
        SubtitleAvailableFlow(subtitleUiDataFlow.distinctUntilChanged()),
        { isLive: Boolean, subtitleAvailable: Boolean ->
            val uiConfig = playerUiConfig.get(playerUuid)
            buildList {
                if (uiConfig?.second?.any { it is PlayerBasicUIConfig.WithShareButton } == true)
                    add(ControlBarOptionButton.Share)
                if (!isLive) add(ControlBarOptionButton.PlaybackSpeed)
                if (uiConfig?.second?.any { it is PlayerBasicUIConfig.WithFullscreenMode } == true)
                    add(ControlBarOptionButton.Fullscreen)
                if (subtitleAvailable) add(ControlBarOptionButton.Subtitles)
            }.toImmutableList()
        },
    )

    /**
     * Subtitle data and ad state are paired in a nested combine so that six sources fit into five
     * arguments, the largest typed combine overload in kotlinx.coroutines. Lazily starts on the
     * first collector and keeps running until viewModelScope is cancelled.
     */
    internal val playerUiStateFlow = combine(
        playerStateFlow,
        isFullscreenStateFlow(),
        controlBarButtonsFlow,
        uiVisibilityFlow,
        combine(
            subtitleUiDataFlow.distinctUntilChanged(),
            isAdPlayingFlow.distinctUntilChanged(),
        ) { subtitleUiData, isAdPlaying ->
            subtitleUiData to isAdPlaying
        },
    ) { playerState, isFullscreen, controlButtons, uiVisibility, subtitleData ->
        combinePlayerBasicUiState(playerState, isFullscreen, controlButtons, uiVisibility, subtitleData)
    }.flowOn(defaultDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PlayerBasicUiState(isFullscreen = false, isLoading = true),
        )

    private var playerCoreErrorListener: PlayerCoreErrorListener? = null

    init {
        launchLogError {
            PlayerApi.controls.contentStateFlow.collect { emitContentTypeState(this@PlayerBasicUIViewModel, it) }
        }
        launchLogError { isPlayingFlow.collect(PlaybackStateCollector<Boolean>(this@PlayerBasicUIViewModel)) }
        launchLogError {
            isAdPlayingFlow.collect { isAdPlaying ->
                Timber.d("Ad state: $isAdPlaying!")
                // Each change in ad state is written to isPlayingFlow.
                isPlayingFlow.emit(isAdPlaying)
            }
        }

        playerCoreErrorListener = object : PlayerCoreErrorListener {
            override fun onError(error: PlayerCoreError) {
                launchLogError {
                    Timber.d("Got player core error: $error!")
                    _playerCoreErrorFlow.emit(error)
                }
            }
        }

        // Must stay matched by the unregister call in onCleared, or the player core keeps a
        // listener that points at a cleared view model.
        playerCoreErrorListener?.let { PlayerApi.coreError.registerPlayerCoreErrorListener(it) }
    }

    /**
     * Evaluated once, while playerUiStateFlow is being built. Only the first WithFullscreenMode
     * entry counts, and without one the flow stays false.
     */
    private fun isFullscreenStateFlow(): StateFlow<Boolean> {
        val isFullscreenProvider = playerUiConfig.get(playerUuid)?.second
            ?.filterIsInstance<PlayerBasicUIConfig.WithFullscreenMode>()
            ?.firstOrNull()

        return isFullscreenProvider?.isFullscreen() ?: MutableStateFlow(false)
    }

    fun getPlayerCoreErrorFlow(): StateFlow<PlayerCoreError?> = playerCoreErrorFlow

    override fun onCleared() {
        super.onCleared()
        // The config entry for this UUID is kept when the view model belongs to the fullscreen
        // screen. Otherwise it is removed.
        if (!fromFullscreen) playerUiConfig.remove(playerUuid)
        else Timber.d("ViewModel is attached to fullscreen activity; not clearing playerUi config!")
        playerCoreErrorListener?.let {
            PlayerApi.coreError.unregisterPlayerCoreErrorListener(it)
        }
    }

    override fun playPause() {
        launchLogError {
            // Play/pause is ignored while an ad is playing.
            if (isAdPlayingFlow.firstOrNull() == true) return@launchLogError

            if (PlayerApi.controls.isPlaying()) {
                PlayerApi.controls.pause()
            } else {
                // Only when starting playback: a live stream is seeked to 0 before play is called.
                if (isLiveFlow.firstOrNull() == true) {
                    //seek to beginning of live stream before starting playback
                    PlayerApi.controls.seekTo(0)
                }
                PlayerApi.controls.play()
            }
        }
    }

    override fun seek(seekAction: SeekAction) {
        launchLogError { seekPlayback(seekAction) }
    }

    override fun showControls(autoHide: Boolean) {
        launchLogError {
            // Cancelling first means that repeated calls restart the 8-second countdown instead of
            // stacking timers.
            hideUiJob?.cancel()
            uiVisibilityState.emit(UiVisibilityState.UiVisible)

            val contentState = PlayerApi.controls.contentStateFlow.firstOrNull()
            // Auto-hide is armed only while content plays. When paused, the controls stay visible
            // until hidden explicitly.
            if (contentState?.isPlaying == true && autoHide) {
                hideUiJob = launchLogError {
                    delay(8000L)
                    uiVisibilityState.emit(UiVisibilityState.UiHidden)
                }
            }
        }
    }

    override fun hideControls() {
        launchLogError { uiVisibilityState.emit(UiVisibilityState.UiHidden) }
    }

    override fun showSubtitleMenu() {
        launchLogError {
            hideUiJob?.cancel()
            // No new auto-hide timer is started, so the subtitle menu stays open until
            // hideSubtitleMenu, which re-arms it through showControls(true).
            uiVisibilityState.emit(UiVisibilityState.SubtitleMenuVisible)
        }
    }

    override fun hideSubtitleMenu() {
        launchLogError { showControls(true) }
    }

    override fun selectSubtitle(subtitleDropdownItem: SubtitleDropdownItem) {
        launchLogError {
            de.cyletra.player.basic.ui.viewmodels.selectSubtitle(subtitleDropdownItem)
        }
    }

    override fun onPlaybackSpeedDropDownOpened() {
        launchLogError {
            hideUiJob?.cancel()
            // Same as the subtitle menu: the timer is cancelled so the speed dropdown is not
            // hidden while open, and closing or selecting re-arms it.
            uiVisibilityState.emit(UiVisibilityState.PlaybackSpeedMenuVisible)
        }
    }

    override fun onPlaybackSpeedDropDownClosed() {
        launchLogError { showControls(true) }
    }

    override fun onPlaybackSpeedSelected() {
        launchLogError { showControls(true) }
    }

    override fun setFullscreen(context: Context, isFullscreen: Boolean) {
        // toggleFullscreen flips the mode, so it is called only when the current value differs
        // from the requested one. A request that matches the current state does nothing.
        playerUiConfig.get(playerUuid)?.second
            ?.filterIsInstance<PlayerBasicUIConfig.WithFullscreenMode>()
            ?.firstOrNull()
            ?.takeIf { it.isFullscreen().value != isFullscreen }
            ?.toggleFullscreen(context)
    }

    override fun onReload() {
        launchLogError {
            // The error is cleared after the restart call, so the error state stays until the
            // restart call has returned.
            PlayerApi.controls.restartPlayback()
            _playerCoreErrorFlow.emit(null)
        }
    }

    override fun onShare(context: Context) {
        viewModelScope.launch {
            // Only the first WithShareButton entry is used. If there is no entry or its onClick is
            // null, nothing happens.
            playerUiConfig.get(playerUuid)?.second?.filterIsInstance<PlayerBasicUIConfig.WithShareButton>()
                ?.firstOrNull()?.onClick?.onShareButtonClicked(context)
        }
    }

    /**
     * Integer division truncates: 90500 ms gives 90 s. Negative results go through nullIfNegative,
     * and a null position or duration gives 0.
     */
    private fun PlayerContentState.toBasicTimestamp() = PlayerBasicTimestamps(
        currentPositionInSec = contentPositionMs?.div(1000)?.nullIfNegative() ?: 0,
        totalDurationInSec = contentDurationMs?.div(1000)?.nullIfNegative() ?: 0,
    )

    internal data class PlayerStateFlow(
        val isLoading: Boolean,
        val isPlaying: Boolean,
        val isLive: Boolean
    )
}

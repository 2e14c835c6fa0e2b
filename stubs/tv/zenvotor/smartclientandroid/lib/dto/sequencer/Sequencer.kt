// Stands in for the Zenvotor ad SDK's sequencer types (tv.zenvotor.smartclientandroid, not
// served): the events, states and playback states its in-stream state machine works with.
package tv.zenvotor.smartclientandroid.lib.dto.sequencer

import tv.zenvotor.smartclientandroid.lib.dto.SxAdSlot
import tv.zenvotor.smartclientandroid.lib.video_player.PlaybackState

/** What happened to the ad sequence or to the player playing it. */
sealed class InstreamEvent {
    data class PlayWhenReadyChanged(val play: Boolean) : InstreamEvent()
    data class RequestAdLoading(val adSlot: SxAdSlot) : InstreamEvent()
    data object AdTagParsed : InstreamEvent()
    data object AdClipRequested : InstreamEvent()
    data object AdFinishedPlayback : InstreamEvent()
    data object RequestContentLoading : InstreamEvent()
    data object ContentFinishedPlayback : InstreamEvent()
    data class PlaybackStateChanged(val type: SxSequencerPlaybackState) : InstreamEvent()
    data object ClickThroughDialogOpened : InstreamEvent()
    data class ClickThroughDialogClosed(val isPositive: Boolean) : InstreamEvent()
    data object ErrorEvent : InstreamEvent()
}

/** Where the ad sequence stands. */
sealed class InstreamState {
    data object Inactive : InstreamState()
    data object Initializing : InstreamState()
    data object ProcessAdTag : InstreamState()
    data object LoadingAd : InstreamState()
    data object ShowingAd : InstreamState()
    data object ShowingAdPaused : InstreamState()
    data object AdLoadingFailed : InstreamState()
    data object LoadingContent : InstreamState()
    data object ShowingContent : InstreamState()
    data object ShowingContentPaused : InstreamState()
    data object Finished : InstreamState()
    data object PlayWhenReadyTogglingDetected : InstreamState()
    data class ClickThroughDialogIsActive(val prevState: InstreamState) : InstreamState()
}

/** The player's state as the sequencer sees it. */
enum class SxSequencerPlaybackState(val playbackState: PlaybackState) {
    NONE(PlaybackState.IDLE),
    PLAY(PlaybackState.PLAYING),
    PAUSE(PlaybackState.PAUSED),
    BUFFERING(PlaybackState.BUFFERING),
    END(PlaybackState.ENDED),
}

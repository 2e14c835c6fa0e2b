/*
 * Runs the instream sequencing of ads and content as a finite state machine. Events written to
 * `event` go into an unlimited channel and are handled one at a time by a coroutine on the main
 * scope. Ad info event types from an injected observable go through a second channel and are
 * turned into events. Every state assignment passes through `stateObservable`, which refreshes
 * `recentStates` and then calls `onStateChanged`. That call switches the time update dispatcher
 * and the sequencer check job, and reports play or pause. `release` cancels both consumer
 * coroutines, removes the observer and releases the dispatcher.
 */
package tv.zenvotor.smartclientandroid.lib.instream

import dev.ixbelio.utils.coroutines.builder.withContextEx
import dev.ixbelio.utils.delegates.IOnChangedScope
import dev.ixbelio.utils.delegates.OnChangedWithParent
import dev.ixbelio.utils.log.Log
import dev.ixbelio.utils.observable.IObservableWithParent
import dev.ixbelio.utils.observable.ObservableParamsWithParent
import dev.ixbelio.utils.observable.ObservableWithParent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import org.koin.core.qualifier.TypeQualifier
import tv.zenvotor.smartclientandroid.lib.SxAdSlotController
import tv.zenvotor.smartclientandroid.lib.di.IKoinDi
import tv.zenvotor.smartclientandroid.lib.di.modules.CoroutineScopes
import tv.zenvotor.smartclientandroid.lib.dto.SxConfiguration
import tv.zenvotor.smartclientandroid.lib.dto.SxEventType
import tv.zenvotor.smartclientandroid.lib.dto.core.SxAdInfo
import tv.zenvotor.smartclientandroid.lib.dto.core.SxAdInfoEventType
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.InstreamEvent
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.InstreamState
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.SxSequencerPlaybackState
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.IWebViewHolder
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.Releasable
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.SmartCoreFacade
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.SxAdOverlayContainer
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.TimeUpdateDispatcher
import tv.zenvotor.smartclientandroid.lib.video_player.PlaybackState
import tv.zenvotor.smartclientandroid.lib.video_player.SxInstreamVideoPlayerWrapper

/**
 * How long `PlayWhenReadyTogglingDetected` lasts before the previous state comes back; during that
 * window `processEvent` answers every event by forcing playback off.
 */
private const val DELAY_TOGGLING_CHECK_MS = 500L

/**
 * Implementation of a finite state machine to represent and control the current state of the sequencing.
 */
internal class InstreamStateMachine(di: IKoinDi) : IKoinDi by di, Releasable {

    /**
     * Most collaborators come through `koin.inject` on the delegated DI, so each is looked up on
     * its first use.
     */
    private val mainScope: CoroutineScope by koin.inject(CoroutineScopes.MAIN)
    private val instreamPlayerDelegate: InstreamPlayerDelegate by koin.inject()
    private val playerDelegate: SxInstreamVideoPlayerWrapper by koin.inject()
    private val controller: SxAdSlotController by koin.inject()
    private val facadeImpl: SmartCoreFacade by koin.inject()
    private val timeUpdateDispatcher: TimeUpdateDispatcher by koin.inject()
    private val eventTypeObserver: IObservableWithParent<Any, SxAdInfoEventType> by koin.inject(
        qualifier = TypeQualifier(SxAdInfoEventType::class)
    )
    private val config: SxConfiguration by koin.inject()
    private val adOverlayContainer: SxAdOverlayContainer by koin.inject()
    /**
     * Unlike the injected fields, this observable is fetched at once with `koin.get`, and every
     * read of `adInfo` goes through it as the property delegate.
     */
    private val adInfo: SxAdInfo by koin.get<IObservableWithParent<Any, SxAdInfo>>(
        TypeQualifier(SxAdInfo::class)
    )
    private val webViewHolder: IWebViewHolder by koin.inject()

    /**
     * Last playback state accepted by `onPlaybackStateChanged`, starting at NONE;
     * `onAdFinishedPlayback` and `onError` use it to choose between playing and paused content
     * states.
     */
    private val playbackStateObs = ObservableWithParent<Any, SxSequencerPlaybackState>(SxSequencerPlaybackState.NONE)
    private var playbackState: SxSequencerPlaybackState by playbackStateObs

    // mirrors every change into the sequencer
    private var checkJobActive: Boolean by OnChangedWithParent<Any, Boolean>(
        instreamPlayerDelegate.sequencer.checkJobActive
    ) {
        instreamPlayerDelegate.sequencer.checkJobActive = it
    }

    /**
     * Non-null history of earlier states, refreshed on each state change; the dialog-closing paths
     * clear it, so checks on its last element stop matching.
     */
    private var recentStates: List<InstreamState> = listOf()

    /** Internal InstreamState. */
    val stateObservable = ObservableWithParent<Any, InstreamState>(
        ObservableParamsWithParent<Any, InstreamState>(InstreamState.Inactive, storeRecentValues = true) {
            recentStates = previousValues.filterNotNull()
            onStateChanged(it, previousValue)
        }
    )
    var state: InstreamState by stateObservable
        private set

    /**
     * Holds the whole change scope and not just the value, so `processEvent` can compare with
     * `previousValue`; being unlimited, `trySend` never fails for lack of capacity.
     */
    private val eventChannel = Channel<IOnChangedScope<InstreamEvent?>>(Channel.UNLIMITED)
    /**
     * Handles events strictly in order; the `isActive` check stops the loop once `release` has
     * cancelled this job.
     */
    private val eventJob = mainScope.launch {
        for (e in eventChannel) {
            if (!isActive) return@launch

            processEvent(e, e.value)
        }
    }

    /**
     * Any write to `event`, including the `this.event = ...` writes inside handlers, only queues
     * the change, so a follow-up event runs after the current handler returns.
     */
    val eventObservable = ObservableWithParent<Any, InstreamEvent?>(null) {
        eventChannel.trySend(this)
    }
    var event: InstreamEvent? by eventObservable

    private val eventTypeChannel = Channel<SxAdInfoEventType>(Channel.UNLIMITED)
    /**
     * Consumes ad info event types on the main scope, in arrival order, until cancelled.
     */
    private val eventTypeJob = mainScope.launch {
        for (s in eventTypeChannel) {
            if (!isActive) return@launch

            onEventTypeChanged(s)
        }
    }
    /**
     * Registered at construction; the returned function is kept so `release` can unregister it.
     */
    private var eventTypeUnObserve: (() -> Unit)? = eventTypeObserver.observe { type ->
        eventTypeChannel.trySend(type)
    }

    /**
     * Only tag parsed, slot complete and ad error become state machine events; every other type is
     * dropped.
     */
    private fun onEventTypeChanged(eventType: SxAdInfoEventType) {
        when (eventType) {
            SxAdInfoEventType.ON_AD_TAG_PARSED -> event = InstreamEvent.AdTagParsed
            SxAdInfoEventType.ON_AD_SLOT_COMPLETE -> event = InstreamEvent.AdFinishedPlayback
            SxAdInfoEventType.ON_AD_ERROR -> event = InstreamEvent.ErrorEvent
            else -> {
            }
        }
    }

    /**
     * Last play flag received; while it is false, `onPlaybackStateChanged` drops every playback
     * state except PAUSE and PLAY.
     */
    private var playWhenReady: Boolean = false

    /**
     * Set when content ends and the sequencer loads another ad slot; the next finished ad then
     * ends the sequence instead of requesting content.
     */
    private var postRollActive: Boolean = false

    /**
     * True only when a click-through dialog is open and the last recorded state is
     * ShowingAdPaused.
     */
    private val isPaused: Boolean
        get() = when {
            state is InstreamState.ClickThroughDialogIsActive -> when {
                recentStates.lastOrNull() == InstreamState.ShowingAdPaused -> true
                else -> false
            }
            else -> false
        }

    private val isPlaying: Boolean
        get() = when {
            state == InstreamState.ShowingAd -> true
            else -> false
        }

    /**
     * Example: LoadingAd to ShowingAd turns the dispatcher on, sets the check job false and sends
     * PLAYER_PLAY. ClickThroughDialogIsActive to ShowingAd keeps the dispatcher off and sends
     * nothing.
     */
    private fun onStateChanged(state: InstreamState, prevState: InstreamState?) {
        Log.i("setting state to $state (was $prevState) -> isPlaying=$isPlaying; isPaused=$isPaused")
        timeUpdateDispatcher.active = state == InstreamState.ShowingAd && prevState !is InstreamState.ClickThroughDialogIsActive
        val checkActive = state == InstreamState.Initializing || state == InstreamState.ShowingContent

        checkJobActive = checkActive

        when {
            isPlaying && prevState !is InstreamState.ClickThroughDialogIsActive -> {
                facadeImpl.setEventType(SxEventType.PLAYER_PLAY)
                return
            }
            isPaused -> {
                facadeImpl.setEventType(SxEventType.PLAYER_PAUSE)
                return
            }
            else -> {
                return
            }
        }
    }

    private suspend fun processEvent(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent?) {
        Log.i("new sequencer event: $event; currentState=$state; prevEvent=${scope.previousValue}; playWhenReady=$playWhenReady")

        // Events arriving in the toggling window are not queued for later; they are consumed here
        // with only a pause request.
        if (state == InstreamState.PlayWhenReadyTogglingDetected) {
            playerDelegate.setPlayWhenReady(false)
            return
        }

        when (event) {
            is InstreamEvent.PlayWhenReadyChanged -> onPlayWhenReadyChanged(scope, event)
            is InstreamEvent.RequestAdLoading -> onRequestAdLoading(scope, event)
            is InstreamEvent.AdClipRequested -> onAdClipRequested(scope, event)
            is InstreamEvent.AdFinishedPlayback -> onAdFinishedPlayback(scope, event)
            is InstreamEvent.RequestContentLoading -> onRequestContentLoading(scope, event)
            is InstreamEvent.ContentFinishedPlayback -> onContentFinishedPlayback(scope, event)
            is InstreamEvent.PlaybackStateChanged -> onPlaybackStateChanged(scope, event)
            is InstreamEvent.ClickThroughDialogOpened -> onClickThroughDialogOpened(scope)
            is InstreamEvent.ClickThroughDialogClosed -> onClickThroughDialogClosed(event.isPositive)
            is InstreamEvent.ErrorEvent -> onError(scope, event)
            else -> {
            }
        }
    }

    private suspend fun onPlayWhenReadyChanged(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent.PlayWhenReadyChanged) {
        playWhenReady = event.play

        // From Inactive only a play request starts Initializing; a pause is recorded in
        // `playWhenReady` but changes no state.
        if (state == InstreamState.Inactive) {
            if (event.play) {
                state = InstreamState.Initializing
            }
        } else if (state is InstreamState.ClickThroughDialogIsActive) {
            when {
                !event.play -> {
                    playerDelegate.setPlayWhenReady(false)
                    Log.i("Only setting playback to false because ClickThroughDialog is active")
                }
                else -> Log.i("Ignoring event because ClickThroughDialog is active")
            }
        } else if (recentStates.lastOrNull() is InstreamState.ClickThroughDialogIsActive) {
            if (event.play) {
                recentStates = listOf()
                timeUpdateDispatcher.active = true
            }
            withContextEx(Unit, Dispatchers.Main) { playerDelegate.setPlayWhenReady(event.play) }
        } else {
            // Example: the previous event was PlayWhenReadyChanged(true), this one is
            // PlayWhenReadyChanged(false), and the state is ShowingAdPaused; playback is forced
            // off and the machine stays in the toggling state for 500 ms.
            if (!event.play && (scope.previousValue as? InstreamEvent.PlayWhenReadyChanged)?.play == true && state in listOf(
                    InstreamState.ShowingAdPaused,
                    InstreamState.ShowingContentPaused
                )
            ) {
                Log.w("toggling deteted")
                playerDelegate.setPlayWhenReady(false)
                val prevState = state
                state = InstreamState.PlayWhenReadyTogglingDetected
                // Not joined, so the event loop keeps running during the delay and later events
                // meet the toggling check in `processEvent`.
                mainScope.launch {
                    delay(DELAY_TOGGLING_CHECK_MS)
                    state = prevState
                }
            } else {
                withContextEx(Unit, Dispatchers.Main) { playerDelegate.setPlayWhenReady(event.play) }
            }
        }

        when {
            event.play -> webViewHolder.onResume()
            else -> webViewHolder.onPause()
        }
    }

    /**
     * Loading an ad is accepted only from Initializing or a content state; the load call runs on
     * the main dispatcher before the state becomes ProcessAdTag.
     */
    private suspend fun onRequestAdLoading(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent.RequestAdLoading) {
        if (state == InstreamState.Initializing || state == InstreamState.ShowingContent || state == InstreamState.ShowingContentPaused) {
            withContextEx(Unit, Dispatchers.Main) { controller.loadAd(event.adSlot) }
            state = InstreamState.ProcessAdTag
        } else {
            logUnhandledEvent(scope, event)
        }
    }

    private fun onAdClipRequested(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent.AdClipRequested) {
        // Accepted from ProcessAdTag, and from ShowingAd so that a further clip can be loaded
        // after the current one.
        if (state == InstreamState.ProcessAdTag || state == InstreamState.ShowingAd) {
            state = InstreamState.LoadingAd
        } else {
            logUnhandledEvent(scope, event)
        }
    }

    private fun onAdFinishedPlayback(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent) {
        if (state in arrayOf(InstreamState.ShowingAd, InstreamState.ShowingAdPaused, InstreamState.LoadingAd)) {
            // For the post-roll, the remaining time (duration minus position) is passed to `seek`
            // and the sequence moves to Finished without loading content.
            if (postRollActive) {
                postRollActive = false
                playerDelegate.seek(playerDelegate.duration - playerDelegate.position)
                state = InstreamState.Finished
            } else {
                this.event = InstreamEvent.RequestContentLoading
            }
        } else if (state == InstreamState.AdLoadingFailed) {
            if (recentStates.contains(InstreamState.ShowingContent)) {
                state = when (playbackState) {
                    SxSequencerPlaybackState.PLAY -> InstreamState.ShowingContent
                    else -> InstreamState.ShowingContentPaused
                }
            } else {
                adOverlayContainer.visible = true
                state = InstreamState.ShowingAd
                this.event = InstreamEvent.RequestContentLoading
            }
        } else if (state == InstreamState.ProcessAdTag) {
            state = InstreamState.AdLoadingFailed
            this.event = InstreamEvent.RequestContentLoading
        } else {
            logUnhandledEvent(scope, event)
        }
    }

    private suspend fun onRequestContentLoading(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent) {
        // Content loading is accepted only from the listed start, ad and failure states; any other
        // state only logs the event.
        if (state !in arrayOf(
                InstreamState.Initializing,
                InstreamState.ShowingAd,
                InstreamState.ShowingAdPaused,
                InstreamState.LoadingAd,
                InstreamState.LoadingContent,
                InstreamState.AdLoadingFailed
            )
        ) {
            logUnhandledEvent(scope, event)
        } else {
            // Joining keeps the event loop on this event until the player calls finish, and only
            // then does the state become LoadingContent.
            mainScope.launch {
                playerDelegate.loadContent()
                playerDelegate.setPlayWhenReady(true)
                instreamPlayerDelegate.onContentRequested()
            }.join()
            state = InstreamState.LoadingContent
        }
    }

    private fun onPlaybackStateChanged(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent.PlaybackStateChanged) {

        // With playback not requested, states such as BUFFERING or END cause another pause request
        // and are dropped before `playbackState` is updated.
        if (!playWhenReady && event.type !in listOf(SxSequencerPlaybackState.PAUSE, SxSequencerPlaybackState.PLAY)) {
            mainScope.launch {
                playerDelegate.setPlayWhenReady(false)
            }
            return
        }

        // Recorded before the per-state handling, so an event this state cannot handle still
        // updates `playbackState`.
        playbackState = event.type
        instreamPlayerDelegate.setBuffering(event.type == SxSequencerPlaybackState.BUFFERING)

        if (state == InstreamState.ProcessAdTag) {
            when (event.type) {
                SxSequencerPlaybackState.END -> {
                    // ignored in this state
                }
                else -> logUnhandledEvent(scope, event)
            }
        } else if (state == InstreamState.LoadingContent) {
            when (event.type) {
                SxSequencerPlaybackState.PLAY -> state = InstreamState.ShowingContent
                // A pause while content loads moves to the paused content state and asks the
                // player to play again.
                SxSequencerPlaybackState.PAUSE -> {
                    state = InstreamState.ShowingContentPaused
                    playerDelegate.setPlayWhenReady(true)
                }
                else -> {
                }
            }
        } else if (state == InstreamState.ShowingContent) {
            // The overlay is hidden on every playback event while content is showing.
            adOverlayContainer.visible = false
            when (event.type) {
                SxSequencerPlaybackState.END -> this.event = InstreamEvent.ContentFinishedPlayback
                SxSequencerPlaybackState.PAUSE -> state = InstreamState.ShowingContentPaused
                else -> {
                }
            }
        } else if (state == InstreamState.ShowingContentPaused) {
            when (event.type) {
                SxSequencerPlaybackState.END -> this.event = InstreamEvent.ContentFinishedPlayback
                // Idle or buffering while content is paused leads to another play request; the
                // state only changes when PLAY arrives.
                SxSequencerPlaybackState.NONE,
                SxSequencerPlaybackState.BUFFERING -> playerDelegate.setPlayWhenReady(true)
                SxSequencerPlaybackState.PLAY -> state = InstreamState.ShowingContent
                else -> logUnhandledEvent(scope, event)
            }
        } else if (state == InstreamState.LoadingAd) {
            when (event.type) {
                SxSequencerPlaybackState.NONE, SxSequencerPlaybackState.BUFFERING -> {
                } // ignored
                // The first PLAY of a loading ad shows the overlay and reports play before the
                // state becomes ShowingAd.
                SxSequencerPlaybackState.PLAY -> {
                    instreamPlayerDelegate.setEventType(SxEventType.PLAYER_PLAY)
                    adOverlayContainer.visible = true
                    state = InstreamState.ShowingAd
                }
                SxSequencerPlaybackState.PAUSE -> {
                    instreamPlayerDelegate.setEventType(SxEventType.PLAYER_PAUSE)
                    state = InstreamState.ShowingAdPaused
                }
                else -> logUnhandledEvent(scope, event)
            }
        } else if (state == InstreamState.AdLoadingFailed || state == InstreamState.ShowingAd) {
            // AdLoadingFailed and ShowingAd share this handling; PAUSE moves both to
            // ShowingAdPaused, and END only reports ENDED, since the slot complete event ends the
            // ad.
            when (event.type) {
                SxSequencerPlaybackState.PLAY -> {
                    // PLAY is reported here only for variants listed in
                    // `config.variantsWithProgress`.
                    if (adInfo.variant in config.variantsWithProgress) {
                        instreamPlayerDelegate.setEventType(SxEventType.PLAYER_PLAY)
                    }
                }
                SxSequencerPlaybackState.PAUSE -> {
                    instreamPlayerDelegate.setEventType(SxEventType.PLAYER_PAUSE)
                    state = InstreamState.ShowingAdPaused
                }
                SxSequencerPlaybackState.END -> {
                    instreamPlayerDelegate.setEventType(SxEventType.ENDED)
                }
                else -> {
                }
            }
        } else if (state == InstreamState.ShowingAdPaused) {
            when (event.type) {
                SxSequencerPlaybackState.NONE, SxSequencerPlaybackState.BUFFERING -> {
                } // ignored
                SxSequencerPlaybackState.PLAY -> {
                    instreamPlayerDelegate.setEventType(SxEventType.PLAYER_PLAY)
                    adOverlayContainer.visible = true
                    state = InstreamState.ShowingAd
                }
                else -> logUnhandledEvent(scope, event)
            }
        } else if (state is InstreamState.ClickThroughDialogIsActive) {
            // Decided from the player-level state of the event; only a pause reaches the facade
            // while the dialog is open.
            when (event.type.playbackState) {
                PlaybackState.PAUSED -> {
                    facadeImpl.setEventType(SxEventType.PLAYER_PAUSE)
                    Log.i("Only sending PAUSE event because ClickThroughDialog is active")
                }
                else -> {
                    Log.i("Ignoring event because ClickThroughDialog is active")
                    return
                }
            }
        } else {
            logUnhandledEvent(scope, event)
        }
    }

    private suspend fun onContentFinishedPlayback(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent) {
        if (state == InstreamState.ProcessAdTag || state == InstreamState.LoadingContent || state == InstreamState.ShowingContent || state == InstreamState.ShowingContentPaused) {
            // If the sequencer loads another slot, a post-roll follows and the state stays put;
            // otherwise the sequence finishes and cleanup on the main scope is joined.
            if (instreamPlayerDelegate.sequencer.loadPossibleAdSlot(true)) {
                postRollActive = true
            } else {
                state = InstreamState.Finished
                mainScope.launch {
                    Log.i("sequence finished")
                    playerDelegate.sequenceFinished()

                    instreamPlayerDelegate.setKeepScreenOn(false)
                }.join()
            }
        } else {
            logUnhandledEvent(scope, event)
        }
    }

    private fun onClickThroughDialogOpened(scope: IOnChangedScope<InstreamEvent?>) {
        playerDelegate.setPlayWhenReady(false)
        // Keeps the current state inside the dialog state so that closing the dialog can restore
        // it.
        state = InstreamState.ClickThroughDialogIsActive(prevState = state)
    }

    private fun onClickThroughDialogClosed(positiveResult: Boolean) {
        // If the state is not a dialog state, it is assigned to itself.
        state = (state as? InstreamState.ClickThroughDialogIsActive)?.prevState ?: state

        // A negative result clears the history and switches the dispatcher on again, since leaving
        // the dialog through `onStateChanged` keeps it off.
        if (!positiveResult) {
            recentStates = listOf()
            timeUpdateDispatcher.active = true
        }
    }

    /**
     * Errors matter only while the ad tag is processed; afterwards they are only logged.
     */
    private fun onError(scope: IOnChangedScope<InstreamEvent?>, event: InstreamEvent.ErrorEvent) {
        if (state == InstreamState.ProcessAdTag) {
            // `onStateChanged` sets this again from any new state it receives, for example false
            // for ShowingContentPaused.
            checkJobActive = true
            if (recentStates.contains(InstreamState.ShowingContent)) {
                state = when (playbackState) {
                    // When content had already ended, the state stays ProcessAdTag and
                    // ContentFinishedPlayback is queued, which that state accepts.
                    SxSequencerPlaybackState.END -> {
                        this.event = InstreamEvent.ContentFinishedPlayback
                        state
                    }
                    SxSequencerPlaybackState.PLAY -> InstreamState.ShowingContent
                    SxSequencerPlaybackState.PAUSE -> InstreamState.ShowingContentPaused
                    else -> InstreamState.LoadingContent
                }
            } else {
                // An error before any content was shown counts as a failed ad load, and content
                // loading is queued.
                state = InstreamState.AdLoadingFailed
                this.event = InstreamEvent.RequestContentLoading
            }
        } else {
            logUnhandledEvent(scope, event)
        }
    }

    /**
     * Every handler whose state check fails ends here; it only writes a debug log and changes
     * nothing.
     */
    private fun logUnhandledEvent(scope: IOnChangedScope<InstreamEvent?>, value: InstreamEvent) {
        Log.d("Event ($value) not suitable for current state ($state)")
    }

    override fun release() {
        // The consumer jobs are cancelled first so no queued event or type is handled, then the
        // observer is removed and the dispatcher released.
        eventJob.cancel()
        eventTypeJob.cancel()
        eventTypeUnObserve?.invoke()
        timeUpdateDispatcher.release()
    }
}

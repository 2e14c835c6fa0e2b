/*
 * Holds the ad types, the ad progress observer and the Zenvotor controller with their factories,
 * plus a store of played ad slots. AdProgressObserver turns the player's ad group and ad index
 * into slot and ad start and finish callbacks. ZenvotorController builds a private Koin container
 * holding the ad SDK's pieces. It feeds the SDK's in-stream state machine the player's
 * play-when-ready, position, duration and playback state. It starts the machine with the first
 * non-postroll ad call or a content request. Postroll ad calls are handed out one at a time when
 * the sequencer asks, and ad errors reach the listener as load errors.
 */
package de.cyletra.vp2gen.zenvotor

import com.google.android.exoplayer2.Player
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.model.meta.VideoConfig
import dev.ixbelio.utils.observable.IObservableWithParent
import dev.ixbelio.utils.observable.ObservableParamsWithParent
import dev.ixbelio.utils.observable.ObservableWithParent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import tv.zenvotor.smartclientandroid.lib.SxAdSlotController
import tv.zenvotor.smartclientandroid.lib.di.KoinDi
import tv.zenvotor.smartclientandroid.lib.di.modules.CoroutineScopes
import tv.zenvotor.smartclientandroid.lib.dto.SxAdSlot
import tv.zenvotor.smartclientandroid.lib.dto.SxConfiguration
import tv.zenvotor.smartclientandroid.lib.dto.SxEventType
import tv.zenvotor.smartclientandroid.lib.dto.core.SxAdInfo
import tv.zenvotor.smartclientandroid.lib.dto.core.SxAdInfoEventType
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.InstreamEvent
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.SxSequencerPlaybackState
import tv.zenvotor.smartclientandroid.lib.instream.InstreamPlayerDelegate
import tv.zenvotor.smartclientandroid.lib.instream.InstreamSequencer
import tv.zenvotor.smartclientandroid.lib.instream.InstreamStateMachine
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.IWebViewHolder
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.SmartCoreFacade
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.SxAdOverlayContainer
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.TimeUpdateDispatcher
import tv.zenvotor.smartclientandroid.lib.video_player.SxInstreamVideoPlayerWrapper

enum class AdType { PREROLL, MIDROLL, POSTROLL }

/** Ad playout progress, as the ads loader follows it. */
interface AdListener {
    fun onAdSlotStart(groupIndex: Int)
    /**
     * groupIndex is the player's ad group index; indexInGroup is the ad's index within that group.
     */
    fun onAdStart(groupIndex: Int, indexInGroup: Int)
    fun onAdStartedPlaying()
    fun onAdSlotFinish(groupIndex: Int)
    fun onAdFinish(groupIndex: Int, indexInGroup: Int)
}

/** Follows the ads the player plays and tells the registered listeners. */
class AdProgressObserver(private val player: CBCForwardingPlayer) : Player.Listener {
    /**
     * Called in registration order; the same listener added twice is called twice.
     */
    private val listeners = mutableListOf<AdListener>()
    /**
     * Group and ad index of the ad counted as playing, or null when none is.
     */
    private var current: Pair<Int, Int>? = null
    /**
     * Keeps startObserve from adding the player listener twice.
     */
    private var observing = false

    fun registerAdListener(listener: AdListener) {
        listeners.add(listener)
    }

    fun startObserve() {
        if (!observing) {
            observing = true
            player.addListener(this)
            // Runs one pass at once with an empty event set, so an ad already playing when
            // observation starts is reported without waiting for the next player event.
            onEvents(player, Player.Events(com.google.android.exoplayer2.util.FlagSet.Builder().build()))
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // an ad counts from when its media is ready: while the player waits for an ad group's ads
        // (or rebuffers), the last state holds
        val now = when {
            !player.isPlayingAd -> null
            player.playbackState == Player.STATE_READY -> player.currentAdGroupIndex to player.currentAdIndexInAdGroup
            else -> current
        }
        val previous = current
        // No change means no callbacks, so repeated events for the same ad do not repeat them.
        if (now == previous) return
        // Updated before any listener is called.
        current = now
        // Example: moving from (0,1) to (0,2) gives onAdFinish(0,1) without any slot callback.
        // Moving from (0,2) to null gives onAdFinish(0,2) and then onAdSlotFinish(0).
        previous?.let { (group, index) ->
            listeners.forEach { it.onAdFinish(group, index) }
            if (now?.first != group) listeners.forEach { it.onAdSlotFinish(group) }
        }
        // Example: moving from null to (1,0) gives onAdSlotStart(1), then onAdStart(1,0) and
        // onAdStartedPlaying.
        now?.let { (group, index) ->
            if (previous?.first != group) listeners.forEach { it.onAdSlotStart(group) }
            listeners.forEach { it.onAdStart(group, index); it.onAdStartedPlaying() }
        }
    }

    /**
     * Removes the player listener only if it was added and drops every registered listener.
     * startObserve can attach again afterwards, but listeners must be registered anew.
     */
    fun release() {
        if (observing) player.removeListener(this)
        observing = false
        listeners.clear()
    }
}

/**
 * Each create returns a new observer on the same player.
 */
class AdProgressObserverFactory(private val player: CBCForwardingPlayer) {
    fun create(): AdProgressObserver = AdProgressObserver(player)
}

/**
 * The link to the Zenvotor ad server for one item: the ad SDK's in-stream state machine sequences
 * the item's ads around its content, following the player. The ad server can't be reached here
 * (the SDK's stand-in answers each ad call with an ad error), so the ad groups are passed over and
 * the content plays.
 */
class ZenvotorController(
    private val player: CBCForwardingPlayer,
    private val videoConfig: VideoConfig,
    private val listener: ZenvotorAdControlCallbackListener,
) : Player.Listener {
    /**
     * Completed on the main scope once the first state machine events are sent and the player
     * listener is attached; release cancels it.
     */
    private val created = CompletableDeferred<Unit>()
    /**
     * A Job so callers can join until creation is done; the getter always returns the deferred,
     * never null.
     */
    val creationCompleteJob: Job? get() = created
    /**
     * A supervisor job on the main dispatcher, so one failing child does not cancel the others;
     * release cancels the whole scope.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Linear slots sorted by offset, keeping only those with an ad call.
     */
    private val adCalls = videoConfig.advertising.getSortedLinearAds().filter { it.adCall != null }
    /**
     * Consumed front to back by loadPossibleAdSlot, so each postroll ad call is handed out once.
     */
    private val postRolls = adCalls.filter { it.type == AdType.POSTROLL }.mapNotNull { it.adCall }.toMutableList()
    private val adInfoEvents = ObservableWithParent<Any, SxAdInfoEventType>(
        ObservableParamsWithParent(SxAdInfoEventType.NONE, notifyOnChangedValueOnly = false)
    )
    /**
     * Player position in ms, set in onEvents and read by the SDK through the wrapper and the
     * binding named position.
     */
    private val position = ObservableWithParent<Any?, Long>(0L)
    /**
     * Player duration in ms, never negative; read through the wrapper and the binding named
     * duration.
     */
    private val duration = ObservableWithParent<Any?, Long>(0L)
    /**
     * The last state sent to the state machine, so each change is sent only once.
     */
    private var playbackState: SxSequencerPlaybackState? = null
    /**
     * Null until start.
     */
    private var stateMachine: InstreamStateMachine? = null

    /** The player as the SDK drives it. */
    private val playerWrapper = object : SxInstreamVideoPlayerWrapper {
        override val position get() = this@ZenvotorController.position.value
        override val duration get() = this@ZenvotorController.duration.value
        // Posted to the main scope so the player is touched on the main dispatcher; the check
        // skips setting a value that is already set.
        override fun setPlayWhenReady(play: Boolean) { mainScope.launch { if (player.playWhenReady != play) player.playWhenReady = play } }
        // A relative seek measured from the position at launch time. Example: offset 5000 from
        // position 12000 seeks to 17000.
        override fun seek(offsetMs: Long) { mainScope.launch { player.seekTo(player.currentPosition + offsetMs) } }
        // the content is the player's item: it plays once the ads loader has its ad groups
        override fun loadContent() = Unit
        override fun sequenceFinished() = Unit
    }

    private val playerDelegate = object : InstreamPlayerDelegate {
        override val sequencer = object : InstreamSequencer {
            override var checkJobActive = false
            override fun loadPossibleAdSlot(postRoll: Boolean): Boolean {
                // Only postrolls are handed out: a request with postRoll false always returns
                // false. Example: with two postroll calls, the first two postroll requests get
                // them and the third returns false.
                val adCall = (if (postRoll) postRolls.removeFirstOrNull() else null) ?: return false
                stateMachine?.event = InstreamEvent.RequestAdLoading(SxAdSlot(adCall))
                return true
            }
        }
        override fun onContentRequested() = Unit
        override fun setBuffering(buffering: Boolean) = Unit
        // The only delegate callback with an effect: it forwards the event type to the facade. The
        // facade is declared below, but this runs only when the SDK calls it after construction.
        override fun setEventType(eventType: SxEventType) { facade.eventType = eventType }
        override fun setKeepScreenOn(keepScreenOn: Boolean) = Unit
    }
    private val facade = SmartCoreFacade()

    /**
     * The factory calls this right after construction.
     */
    internal fun start() {
        // Only ON_AD_ERROR is acted on; it reaches the listener as a load error with a fixed
        // message.
        adInfoEvents.observe { if (it == SxAdInfoEventType.ON_AD_ERROR) listener.onLoadError("No ad from the ad server") }
        // A private Koin application separate from the player's, so the SDK's lookups resolve to
        // this controller's objects; each start builds a new one.
        val koin = koinApplication {
            modules(module {
                single<CoroutineScope>(CoroutineScopes.MAIN) { mainScope }
                single<InstreamPlayerDelegate> { playerDelegate }
                single<SxInstreamVideoPlayerWrapper> { playerWrapper }
                single { SxAdSlotController(adInfoEvents) }
                single { facade }
                single { TimeUpdateDispatcher(KoinDi(getKoin())) }
                // Generic types are erased at runtime, so these two IObservableWithParent bindings
                // are told apart by type qualifiers, and position and duration by names.
                single<IObservableWithParent<Any, SxAdInfoEventType>>(TypeQualifier(SxAdInfoEventType::class)) { adInfoEvents }
                single<IObservableWithParent<Any, SxAdInfo>>(TypeQualifier(SxAdInfo::class)) { ObservableWithParent(SxAdInfo()) }
                single<IObservableWithParent<Any?, Long>>(named("position")) { position }
                single<IObservableWithParent<Any?, Long>>(named("duration")) { duration }
                single { SxConfiguration() }
                single { SxAdOverlayContainer() }
                single<IWebViewHolder> { object : IWebViewHolder {} }
            })
        }.koin
        // The state machine resolves its dependencies from the container built above.
        val machine = InstreamStateMachine(KoinDi(koin)).also { stateMachine = it }
        // Runs on the main scope, so the first events and the listener registration happen on the
        // main thread.
        mainScope.launch {
            machine.event = InstreamEvent.PlayWhenReadyChanged(player.playWhenReady)
            // The first non-postroll slot in offset order starts the sequence; without one,
            // content loading is requested. Example: a preroll at offset 0 and a midroll at 600
            // start with the offset 0 ad call.
            machine.event = adCalls.firstOrNull { it.type != AdType.POSTROLL }?.adCall
                ?.let { InstreamEvent.RequestAdLoading(SxAdSlot(it)) } ?: InstreamEvent.RequestContentLoading
            // Added only after the first events, so onEvents cannot send a playback state before
            // them.
            player.addListener(this@ZenvotorController)
            created.complete(Unit)
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        position.value = player.currentPosition
        // Clamped to 0 because the player reports an unknown duration as a negative value.
        duration.value = player.duration.coerceAtLeast(0)
        // Sent only when play-when-ready changed in this batch of events.
        if (events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)) stateMachine?.event = InstreamEvent.PlayWhenReadyChanged(player.playWhenReady)
        // Order matters: ended wins over playing, and a ready but not playing player counts as
        // paused. Example: STATE_READY with playWhenReady false gives PAUSE.
        val state = when {
            player.playbackState == Player.STATE_ENDED -> SxSequencerPlaybackState.END
            player.isPlaying -> SxSequencerPlaybackState.PLAY
            player.playbackState == Player.STATE_BUFFERING -> SxSequencerPlaybackState.BUFFERING
            player.playbackState == Player.STATE_READY -> SxSequencerPlaybackState.PAUSE
            else -> SxSequencerPlaybackState.NONE
        }
        // Sent only on change, while position and duration update on every event.
        if (state != playbackState) {
            playbackState = state
            stateMachine?.event = InstreamEvent.PlaybackStateChanged(state)
        }
    }

    /**
     * Passes the skip request to the listener; the state machine is not told here.
     */
    fun requestSkipAd() = listener.onAdSkipRequested()

    /**
     * Cancels creation first so waiters stop, then removes the listener on the main thread. It
     * then releases the state machine and cancels the scope, which also drops any pending player
     * posts.
     */
    suspend fun release() {
        created.cancel()
        withContext(Dispatchers.Main) { player.removeListener(this@ZenvotorController) }
        stateMachine?.release()
        mainScope.cancel()
    }
}

class ZenvotorControllerFactory(private val player: CBCForwardingPlayer) {
    /**
     * Returns a controller whose start has run; creation finishes later on the main scope, so wait
     * on creationCompleteJob before relying on it.
     */
    fun create(
        adObserver: AdProgressObserver?,
        videoConfig: VideoConfig,
        listener: ZenvotorAdControlCallbackListener,
    ): ZenvotorController = ZenvotorController(player, videoConfig, listener).also { it.start() }
}

/** Which ad slots of an item have been played, kept so they don't play again. */
class ZenvotorPlayedRollsRepository(private val preferences: PlayerPreferences) {
    /**
     * Played slot indices are kept per content id in PlayerPreferences.
     */
    fun getPlayedAdSlots(contentId: String): Set<Int> = preferences.getPlayedAdSlots(contentId)
    fun setPlayed(contentId: String, slotIndex: Int) = preferences.addPlayedAdSlot(contentId, slotIndex)
}

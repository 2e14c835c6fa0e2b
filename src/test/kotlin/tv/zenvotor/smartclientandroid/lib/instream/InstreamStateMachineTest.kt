package tv.zenvotor.smartclientandroid.lib.instream

import dev.ixbelio.utils.observable.IObservableWithParent
import dev.ixbelio.utils.observable.ObservableParamsWithParent
import dev.ixbelio.utils.observable.ObservableWithParent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.InstreamState
import tv.zenvotor.smartclientandroid.lib.dto.sequencer.SxSequencerPlaybackState
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.IWebViewHolder
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.SmartCoreFacade
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.SxAdOverlayContainer
import tv.zenvotor.smartclientandroid.lib.smartcorefacade.TimeUpdateDispatcher
import tv.zenvotor.smartclientandroid.lib.video_player.SxInstreamVideoPlayerWrapper

/** The in-stream state machine's transitions, on a recording player and an ad server that serves ([serves]) or fails. */
@OptIn(ExperimentalCoroutinesApi::class)
class InstreamStateMachineTest {

    /**
     * Player and controller calls in order, such as "play true", "seek 4000", "content",
     * "finished" or "load <tag>".
     */
    private val calls = mutableListOf<String>()
    /**
     * The ad event observable is given both to the slot controller and to the Koin graph; it is
     * created with notifyOnChangedValueOnly = false, and the second test sets ON_AD_SLOT_COMPLETE
     * twice in a row.
     */
    private val adEvents = ObservableWithParent<Any, SxAdInfoEventType>(ObservableParamsWithParent(SxAdInfoEventType.NONE, notifyOnChangedValueOnly = false))
    private val facade = SmartCoreFacade()
    private val overlay = SxAdOverlayContainer()
    /**
     * serves makes loadAd record the load instead of requesting it, and postRoll makes the
     * sequencer report a post-roll slot; each must be set before the step that reads it.
     */
    private var serves = false
    private var postRoll = false

    /**
     * Undoes the setMain from machine(), so the next test starts with the default Main dispatcher.
     */
    @After
    fun tearDown() = Dispatchers.resetMain()

    private fun TestScope.machine(): InstreamStateMachine {
        // An unconfined dispatcher on the shared testScheduler runs work as soon as it is
        // dispatched, while delays wait for advanceTimeBy.
        Dispatchers.setMain(UnconfinedTestDispatcher(testScheduler))
        val player = object : SxInstreamVideoPlayerWrapper {
            // At 90,000 of 94,000 ms the content has 4,000 ms left, which is the seek the
            // post-roll end expects.
            override val position = 90_000L
            override val duration = 94_000L
            override fun setPlayWhenReady(play: Boolean) { calls += "play $play" }
            override fun seek(offsetMs: Long) { calls += "seek $offsetMs" }
            override fun loadContent() { calls += "content" }
            override fun sequenceFinished() { calls += "finished" }
        }
        val delegate = object : InstreamPlayerDelegate {
            override val sequencer = object : InstreamSequencer {
                override var checkJobActive = false
                // Reports a slot only for a post-roll request and only while the test's postRoll
                // flag is set.
                override fun loadPossibleAdSlot(postRoll: Boolean) = postRoll && this@InstreamStateMachineTest.postRoll
            }
            override fun onContentRequested() = Unit
            override fun setBuffering(buffering: Boolean) = Unit
            override fun setEventType(eventType: SxEventType) { facade.eventType = eventType }
            override fun setKeepScreenOn(keepScreenOn: Boolean) = Unit
        }
        val koin = koinApplication {
            modules(module {
                // backgroundScope is cancelled when runTest ends, so coroutines the machine
                // launches there cannot keep the test running.
                single<CoroutineScope>(CoroutineScopes.MAIN) { backgroundScope }
                single<InstreamPlayerDelegate> { delegate }
                single<SxInstreamVideoPlayerWrapper> { player }
                single<SxAdSlotController> {
                    object : SxAdSlotController(adEvents) {
                        override fun loadAd(adSlot: SxAdSlot) {
                            // SxAdSlot("pre") is recorded as "load pre", so the string passed in
                            // is the adTagUrl.
                            if (serves) calls += "load ${adSlot.adTagUrl}" else super.loadAd(adSlot)
                        }
                    }
                }
                single { facade }
                single { TimeUpdateDispatcher(KoinDi(getKoin())) }
                single<IObservableWithParent<Any, SxAdInfoEventType>>(TypeQualifier(SxAdInfoEventType::class)) { adEvents }
                single<IObservableWithParent<Any, SxAdInfo>>(TypeQualifier(SxAdInfo::class)) { ObservableWithParent(SxAdInfo("linear")) }
                single<IObservableWithParent<Any?, Long>>(named("position")) { ObservableWithParent(0L) }
                single<IObservableWithParent<Any?, Long>>(named("duration")) { ObservableWithParent(0L) }
                single { SxConfiguration(listOf("linear")) }
                single { overlay }
                single<IWebViewHolder> { object : IWebViewHolder {} }
            })
        }.koin
        return InstreamStateMachine(KoinDi(koin))
    }

    /**
     * Events are applied one at a time, in the given order, by assigning the event property.
     */
    private fun InstreamStateMachine.send(vararg events: InstreamEvent) = events.forEach { event = it }
    private fun playback(type: SxSequencerPlaybackState) = InstreamEvent.PlaybackStateChanged(type)

    @Test
    fun aFailingPrerollLeadsToTheContentWhichPlaysPausesAndFinishes() = runTest {
        val machine = machine()
        assertEquals(InstreamState.Inactive, machine.state)
        // With serves false the real loadAd runs, and the test expects that request to fail.
        machine.send(InstreamEvent.PlayWhenReadyChanged(true), InstreamEvent.RequestAdLoading(SxAdSlot("pre")))
        runCurrent()
        // the ad server's error: the content is loaded and started
        assertEquals(InstreamState.LoadingContent, machine.state)
        assertEquals(listOf("content", "play true"), calls)

        machine.send(playback(SxSequencerPlaybackState.PLAY))
        runCurrent()
        assertEquals(InstreamState.ShowingContent, machine.state)
        machine.send(playback(SxSequencerPlaybackState.PAUSE))
        runCurrent()
        assertEquals(InstreamState.ShowingContentPaused, machine.state)
        machine.send(playback(SxSequencerPlaybackState.END))
        runCurrent()
        assertEquals(InstreamState.Finished, machine.state)
        // The content's END, with no post-roll offered, reports the finished sequence to the
        // player.
        assertEquals("finished", calls.last())
        machine.release()
    }

    @Test
    fun aServedAdPlaysPausesAndHandsOnToTheContentAndAPostrollEndsTheSequence() = runTest {
        serves = true
        val machine = machine()
        // AdClipRequested after the slot request moves the machine to LoadingAd; a PLAY then shows
        // the ad.
        machine.send(InstreamEvent.PlayWhenReadyChanged(true), InstreamEvent.RequestAdLoading(SxAdSlot("pre")), InstreamEvent.AdClipRequested)
        runCurrent()
        assertEquals(InstreamState.LoadingAd, machine.state)
        machine.send(playback(SxSequencerPlaybackState.PLAY))
        runCurrent()
        assertEquals(InstreamState.ShowingAd, machine.state)
        // Showing an ad makes the overlay visible, and PLAYER_PLAY reaches facade.eventType
        // through the delegate's setEventType.
        assertTrue(overlay.visible)
        assertEquals(SxEventType.PLAYER_PLAY, facade.eventType)
        machine.send(playback(SxSequencerPlaybackState.PAUSE))
        runCurrent()
        assertEquals(InstreamState.ShowingAdPaused, machine.state)
        assertEquals(SxEventType.PLAYER_PAUSE, facade.eventType)
        machine.send(playback(SxSequencerPlaybackState.PLAY))
        // Slot completion hands on to the content even while the ad is playing.
        adEvents.value = SxAdInfoEventType.ON_AD_SLOT_COMPLETE
        runCurrent()
        assertEquals(InstreamState.LoadingContent, machine.state)

        // the content's end brings the post-roll, whose end ends the sequence at the content's end
        postRoll = true
        machine.send(playback(SxSequencerPlaybackState.PLAY), playback(SxSequencerPlaybackState.END))
        runCurrent()
        machine.send(InstreamEvent.RequestAdLoading(SxAdSlot("post")), InstreamEvent.AdClipRequested, playback(SxSequencerPlaybackState.PLAY))
        adEvents.value = SxAdInfoEventType.ON_AD_SLOT_COMPLETE
        runCurrent()
        assertEquals(InstreamState.Finished, machine.state)
        // The post-roll path loads "post" and seeks 4000 ms, the gap between position and
        // duration; no "finished" call is recorded on this path.
        assertEquals(listOf("load pre", "content", "play true", "load post", "seek 4000"), calls)
        machine.release()
    }

    @Test
    fun togglingIsHeldOffAndTheClickThroughDialogKeepsTheStateItInterrupted() = runTest {
        val machine = machine()
        // Reaches paused content without any ad request: RequestContentLoading, then PLAY and
        // PAUSE.
        machine.send(InstreamEvent.PlayWhenReadyChanged(true), InstreamEvent.RequestContentLoading, playback(SxSequencerPlaybackState.PLAY), playback(SxSequencerPlaybackState.PAUSE))
        runCurrent()
        assertEquals(InstreamState.ShowingContentPaused, machine.state)
        calls.clear()

        // play and at once pause again while paused: held paused for 500 ms, events in between dropped
        machine.send(InstreamEvent.PlayWhenReadyChanged(true), InstreamEvent.PlayWhenReadyChanged(false), playback(SxSequencerPlaybackState.PLAY))
        runCurrent()
        // The quick true and false pair is detected as toggling, and the PLAY sent right after it
        // is dropped.
        assertEquals(InstreamState.PlayWhenReadyTogglingDetected, machine.state)
        advanceTimeBy(501)
        assertEquals(InstreamState.ShowingContentPaused, machine.state)
        // The recorded calls are the sent true and false plus one more false.
        assertEquals(listOf("play true", "play false", "play false"), calls)

        machine.send(InstreamEvent.ClickThroughDialogOpened)
        runCurrent()
        // The dialog state wraps the state it interrupted, and closing it with false returns to
        // exactly that state.
        assertEquals(InstreamState.ClickThroughDialogIsActive(InstreamState.ShowingContentPaused), machine.state)
        machine.send(InstreamEvent.ClickThroughDialogClosed(false))
        runCurrent()
        assertEquals(InstreamState.ShowingContentPaused, machine.state)
        machine.release()
    }
}

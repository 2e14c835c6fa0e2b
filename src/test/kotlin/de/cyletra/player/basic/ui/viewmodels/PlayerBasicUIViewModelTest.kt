/*
 * Drives the basic player UI view model through fake player APIs registered in a Koin test
 * context, then checks the commands that reach the player and the UI state the view model
 * publishes. Each test sets a playlist item, stores configs under a fixed key, builds the view
 * model and keeps its shared flows collected before acting. One StandardTestDispatcher serves
 * Main, the view model and runTest, so advanceUntilIdle runs all pending work in order. Any
 * throwable sent to error reporting fails the test in tearDown.
 */
package de.cyletra.player.basic.ui.viewmodels

import android.content.ContextWrapper
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedViewModel
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.ControlDropDownMenuExpanded
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerCoreErrorApi
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.config.PlayerPlaylistController
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.core.player.PlayerCoreErrorController
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.model.meta.PlayerLanguage
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.StreamType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.util.Locale
import java.util.UUID

/**
 * The player UI's view model against the player API; the media part (ExoPlayer, which can't decode
 * on the JVM) is a plain recording stand-in of [PlayerControlsApi].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PlayerBasicUIViewModelTest {

    /**
     * Records each command as a string in call order so a test can compare the exact sequence,
     * while tests write its mutable flows to act as the player. isPlaying reads the content state
     * flow, currentPosition returns the position field, and setSpeed also writes speedFlow so
     * speed readers see the new value.
     */
    private class RecordingControls : PlayerControlsApi {
        val calls = mutableListOf<String>()
        /**
         * Returned by currentPosition and used as the base for relative seeks: with 5_000 set,
         * Forward yields seekTo 15000 and Rewind yields seekTo -5000, a 10 s step each way.
         */
        var position = 0L
        override val contentStateFlow = MutableStateFlow(PlayerContentState())
        override val playbackPositionFlow = MutableStateFlow(0L)
        override val speedFlow = MutableStateFlow(1.0f)
        override suspend fun play() { calls += "play" }
        override suspend fun pause() { calls += "pause" }
        override suspend fun stop() { calls += "stop" }
        override suspend fun seekTo(positionMs: Long) { calls += "seekTo $positionMs" }
        override suspend fun isPlaying() = contentStateFlow.value.isPlaying
        override suspend fun currentPosition() = position
        override suspend fun duration() = 0L
        override suspend fun setSpeed(speed: Float) { calls += "speed $speed"; speedFlow.value = speed }
        override suspend fun restartPlayback() { calls += "restart" }
        override suspend fun selectSubtitle(language: PlayerLanguage?) { calls += "subtitle ${language?.id}" }
    }

    /**
     * setPreferredSubtitle writes selectedSubtitleFlow, so a selection made through the view model
     * shows up in assertions and in the UI state.
     */
    private class Information : PlayerInformationApi {
        override val availableSubtitlesFlow = MutableStateFlow<List<PlayerLanguage>>(emptyList())
        override val selectedSubtitleFlow = MutableStateFlow<PlayerLanguage?>(null)
        override suspend fun setPreferredSubtitle(language: PlayerLanguage?) { selectedSubtitleFlow.value = language }
    }

    private val controls = RecordingControls()
    private val information = Information()
    private val coreErrors = PlayerCoreErrorController()
    /**
     * Filled by the error reporting provider registered in setUp; tearDown asserts it is empty, so
     * any reported throwable fails the test.
     */
    private val reported = mutableListOf<Throwable>()
    private val playlist = PlayerPlaylistController()
    private val storage = BasicPlayerUIConfigStorage()
    private val uuid = UUID.randomUUID()
    /**
     * The one dispatcher shared by Main, the view model and runTest; sharing it is what lets
     * advanceUntilIdle drain all queued work.
     */
    private val dispatcher = StandardTestDispatcher()

    @Before
    fun setUp() {
        // Code launched on Dispatchers.Main runs on the test dispatcher instead of needing an
        // Android main looper.
        Dispatchers.setMain(dispatcher)
        // Registers the fakes as singletons so the view model resolves them from this Koin
        // context; tearDown clears the context with null so no test sees another test's instances.
        PlayerBasicUIKoinContext.setKoinForTesting(koinApplication {
            modules(module {
                single<PlayerControlsApi> { controls }
                single<PlayerInformationApi> { information }
                single<PlayerCoreErrorApi> { coreErrors }
                single<PlayerErrorReportingProvider> {
                    object : PlayerErrorReportingProvider {
                        override fun leaveBreadcrumb(message: String) = Unit
                        override fun report(throwable: Throwable, info: String?) { reported += throwable }
                    }
                }
            })
        }.koin)
    }

    @After
    fun tearDown() {
        PlayerBasicUIKoinContext.setKoinForTesting(null)
        Dispatchers.resetMain()
        // Checked after the resets, so the resets still happen when this assertion fails.
        assertEquals(emptyList<Throwable>(), reported)
    }

    /**
     * A one-item playlist whose stream type decides which controls the view model offers, for
     * example no speed button for a live stream.
     */
    private fun play(streamType: StreamType) = playlist.setPlaylist(
        listOf(PlayerPlayListItem("0-v1", VideoConfig(meta = Meta(id = "v1"), streamType = streamType)))
    )

    private fun viewModel(vararg configs: PlayerBasicUIConfig): PlayerBasicUIViewModel {
        // The view model is given storage and uuid, so the configs must be in place before
        // construction; a second call overwrites the list under the same key.
        storage[uuid] = configs.toList()
        return PlayerBasicUIViewModel(playlist, storage, uuid, false, dispatcher)
    }

    /** Keeps the lazily shared UI flows running for the test and returns the latest UI state. */
    private fun TestScope.observe(vm: PlayerBasicUIViewModel): StateFlow<PlayerBasicUiState> {
        // Coroutines in backgroundScope are cancelled when runTest ends, so these collectors need
        // no cleanup.
        backgroundScope.launch { vm.playerUiStateFlow.collect {} }
        backgroundScope.launch { vm.contentTypeFlow.collect {} }
        advanceUntilIdle()
        return vm.playerUiStateFlow
    }

    @Test
    fun playPauseAndSeekReachThePlayerAndItsStateShowsInTheUi() = runTest(dispatcher) {
        play(StreamType.VOD)
        val vm = viewModel()
        val ui = observe(vm)
        assertFalse(ui.value.isPlaying)

        // The first playPause sends play because the player state still says not playing.
        vm.playPause()
        advanceUntilIdle()
        // Acts as the player reporting its state: 125_900 ms and 600_000 ms appear as 125 s and
        // 600 s, so the position is truncated, not rounded.
        controls.contentStateFlow.value =
            PlayerContentState(isPlaying = true, contentPositionMs = 125_900, contentDurationMs = 600_000)
        advanceUntilIdle()
        assertTrue(ui.value.isPlaying)
        assertFalse(ui.value.isLoading)
        val video = vm.contentTypeFlow.value as PlayerBasicContentType.Video
        assertEquals(125L, video.timestamps.currentPositionInSec)
        assertEquals(600L, video.timestamps.totalDurationInSec)

        // The state now says playing, so this playPause sends pause, and it is still recorded
        // before the seeks.
        vm.playPause()
        controls.position = 5_000
        vm.seek(SeekAction.Forward)
        advanceUntilIdle()
        vm.seek(SeekAction.Rewind)
        // ToPosition takes seconds: 90 becomes seekTo 90000 in milliseconds.
        vm.seek(SeekAction.ToPosition(90))
        advanceUntilIdle()
        assertEquals(listOf("play", "pause", "seekTo 15000", "seekTo -5000", "seekTo 90000"), controls.calls)
    }

    @Test
    fun whileAnAdPlaysTheControlsAreHiddenAndPlayPauseIsIgnored() = runTest(dispatcher) {
        play(StreamType.VOD)
        val vm = viewModel()
        val ui = observe(vm)
        // While an ad plays, playPause must reach nothing and hiding the controls must still work.
        controls.contentStateFlow.value = PlayerContentState(isPlaying = true, isAdPlaying = true)
        advanceUntilIdle()

        vm.playPause()
        vm.showControls(false)
        advanceUntilIdle()
        assertTrue(ui.value.isAdPlaying)
        assertFalse(ui.value.isUiVisible)
        assertTrue(controls.calls.isEmpty())
    }

    @Test
    fun controlBarButtonsFollowContentTypeSubtitlesAndConfig() = runTest(dispatcher) {
        play(StreamType.VOD)
        val fullscreen = PlayerBasicUIConfig.WithFullscreenMode()
        val vod = observe(viewModel(fullscreen))
        // With the fullscreen config a VOD item offers the speed button, then the fullscreen
        // button, in that order.
        assertEquals(listOf(ControlBarOptionButton.PlaybackSpeed, ControlBarOptionButton.Fullscreen), vod.value.controlBarOptionButtons)

        information.availableSubtitlesFlow.value = listOf(PlayerLanguage(Locale.GERMAN, "Deutsch", "de"))
        advanceUntilIdle()
        // Once a subtitle track exists, the subtitles button is appended at the end.
        assertEquals(ControlBarOptionButton.Subtitles, vod.value.controlBarOptionButtons.last())

        // The second view model reuses the playlist and key with an empty config list, and the
        // live stream gets no speed button.
        play(StreamType.LIVE_STREAM)
        val live = observe(viewModel())
        assertFalse(live.value.controlBarOptionButtons.contains(ControlBarOptionButton.PlaybackSpeed))
    }

    @Test
    fun subtitleMenuOffersTheTracksAndOffAndSelectsOne() = runTest(dispatcher) {
        play(StreamType.VOD)
        val german = PlayerLanguage(Locale.GERMAN, "Deutsch", "de")
        information.availableSubtitlesFlow.value = listOf(german)
        val vm = viewModel()
        val ui = observe(vm)

        vm.showSubtitleMenu()
        advanceUntilIdle()
        val menu = ui.value.dropDownMenuExpanded as ControlDropDownMenuExpanded.SubtitleMenu
        // Each track becomes an item and Disable comes last; with no selected subtitle the current
        // item is Disable.
        assertEquals(listOf(SubtitleDropdownItem.WithPlayerLanguage(german), SubtitleDropdownItem.Disable), menu.availableSubtitles)
        assertEquals(SubtitleDropdownItem.Disable, menu.currentSubtitle)

        // Selecting goes to the information API's preferred subtitle, and hiding the menu resets
        // it to None while the controls stay visible.
        vm.selectSubtitle(SubtitleDropdownItem.WithPlayerLanguage(german))
        vm.hideSubtitleMenu()
        advanceUntilIdle()
        assertEquals(german, information.selectedSubtitleFlow.value)
        assertEquals(ControlDropDownMenuExpanded.None, ui.value.dropDownMenuExpanded)
        assertTrue(ui.value.isUiVisible)
    }

    @Test
    fun fullscreenTogglesThroughTheConfig() = runTest(dispatcher) {
        play(StreamType.VOD)
        val fullscreen = PlayerBasicUIConfig.WithFullscreenMode()
        val vm = viewModel(fullscreen)
        val ui = observe(vm)

        // The call flips the fullscreen flag held by the config, and the UI state then mirrors it.
        vm.setFullscreen(ContextWrapper(null), true)
        advanceUntilIdle()
        assertTrue(fullscreen.isFullscreen().value)
        assertTrue(ui.value.isFullscreen)
    }

    @Test
    fun aGeoblockedErrorReachesTheUiAndReloadClearsIt() = runTest(dispatcher) {
        play(StreamType.VOD)
        val vm = viewModel()
        observe(vm)

        // The error goes to the core error controller, the same instance Koin hands to the view
        // model.
        coreErrors.onError(PlayerCoreError.GeoBlocked(451))
        advanceUntilIdle()
        assertTrue(vm.getPlayerCoreErrorFlow().value is PlayerCoreError.GeoBlocked)

        // Reload clears the error and asks the player to restart exactly once.
        vm.onReload()
        advanceUntilIdle()
        assertNull(vm.getPlayerCoreErrorFlow().value)
        assertEquals(listOf("restart"), controls.calls)
    }

    @Test
    fun playbackSpeedStepsAndSelection() = runTest(dispatcher) {
        assertEquals(
            listOf(0.5f, 0.8f, 1.0f, 1.5f, 1.8f, 2.0f),
            PlaybackSpeedDropdownItem.getAvailablePlaybackSpeeds().map { it.value }
        )
        // 1.25 is not one of the six steps, and fromFloat answers Normal for it.
        assertEquals(PlaybackSpeedDropdownItem.Normal, PlaybackSpeedDropdownItem.fromFloat(1.25f))

        val speed = ControlBarPlaybackSpeedViewModel(controls, dispatcher)
        // Keeps the selected speed flow collected so it follows speedFlow while the test runs.
        backgroundScope.launch { speed.selectedPlaybackSpeedFlow.collect {} }
        speed.showPlaybackSpeedMenu()
        advanceUntilIdle()
        assertTrue(speed.isDropDownVisibleFlow.value)

        // Selecting Fast sends setSpeed 1.5, which the fake also writes to speedFlow, so the
        // selected item reads back as Fast and the menu closes.
        speed.selectPlaybackSpeed(PlaybackSpeedDropdownItem.Fast)
        advanceUntilIdle()
        assertEquals(listOf("speed 1.5"), controls.calls)
        assertEquals(PlaybackSpeedDropdownItem.Fast, speed.selectedPlaybackSpeedFlow.first())
        assertFalse(speed.isDropDownVisibleFlow.value)
    }
}

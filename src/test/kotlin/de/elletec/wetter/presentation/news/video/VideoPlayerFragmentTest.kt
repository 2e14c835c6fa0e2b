/*
 * Prepares a player playlist through PlayerPlayoutConfigurator, inflates activity_video_player
 * into a plain FragmentActivity, and inspects the PlayerBasicUIFragment that VideoPlayerFragment
 * hosts as its only child. The first test follows play and pause from the UI view model and from
 * PlayerApi.controls down to the ExoPlayer. It then moves the player view to the fullscreen
 * activity and back again. The second test renders the audio control bar alone and looks for its
 * speed button's test tag. Every test starts WeatherApiServer and sets the player endpoint before
 * it runs, and clears both afterwards.
 */
package de.elletec.wetter.presentation.news.video

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import de.cyletra.player.basic.ui.PlayerBasicUIFragment
import de.cyletra.player.basic.ui.components.partials.audio.AudioControlBarDefaultButtons
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.ManifestType
import de.cyletra.vp2gen.config.model.UserPermissions
import de.cyletra.vp2gen.geoblocking.geoblocking.plugin.PlayerTestApplication
import de.cyletra.vp2gen.model.meta.ConsentConfig
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.Manifest
import de.cyletra.vp2gen.model.source.Source
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import de.elletec.wetter.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer

/**
 * The video screen's player layout (activity_video_player → VideoPlayerFragment → the player UI)
 * with a video prepared as the video screen prepares it. ExoPlayer can't decode media on the JVM,
 * so the test checks what the UI and the player are told, not rendered frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class VideoPlayerFragmentTest {

    @Before
    fun setUp() {
        // Set before any player code runs in the test, so the player's requests go to the server
        // just started.
        System.setProperty(PlayerEnvironment.ENDPOINT_PROPERTY, WeatherApiServer.start())
    }

    @After
    fun tearDown() {
        // Cleared so that a later test in the same JVM does not pick up the endpoint of a stopped
        // server.
        System.clearProperty(PlayerEnvironment.ENDPOINT_PROPERTY)
        WeatherApiServer.stop()
    }

    /**
     * Five rounds of running queued main-looper work with 20 ms pauses. Work that other threads
     * post in answer to one round is then run in a later round.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun thePlayerUiShowsItsControlsAndPlayPauseReachesThePlayer() {
        // Set up before any player UI is built, in both tests.
        PlayerBasicUIKoinContext.init(RuntimeEnvironment.getApplication())
        // The one source of the prepared item, so the ExoPlayer's media item URI can be compared
        // with it exactly.
        val url = WeatherApiServer.baseUrl() + "/media/pollenflug-birke.mp4"
        runBlocking {
            // Run in runBlocking so that the playlist holds the single VideoConfig before the
            // layout is inflated. That config has id vid-pollen and one DashHd manifest.
            PlayerPlayoutConfigurator().prepare(
                PlayerConfig(
                    false, null, null, UserPermissions(false), false, true,
                    PlayerClient(brand = "rtldigitalnews", tenant = "wetter", playerFlavour = "wetter"),
                    ConsentConfig("", false), false, false, null, null, false, "wetter"
                ),
                listOf(VideoConfig(meta = Meta(id = "vid-pollen"), manifests = listOf(Manifest(ManifestType.DashHd, listOf(Source(url)))))),
            )
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Inflating the layout creates VideoPlayerFragment in its container; idle() lets it add
        // its child player UI.
        activity.setContentView(R.layout.activity_video_player)
        idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.video_player_fragment_container_view) as VideoPlayerFragment
        val playerUi = host.childFragmentManager.fragments.single() as PlayerBasicUIFragment
        assertTrue(playerUi.view is ComposeView)
        val ui = playerUi.viewModel.playerUiStateFlow
        // The controls are visible right after setup, before any playback.
        assertTrue(ui.value.isUiVisible)

        // the player was created with the prepared item and its media url
        val player = runBlocking { PlayerApi.controls }
        // One playPause from the UI view model starts playback. After idle(), the ExoPlayer holds
        // the prepared item's URL and playWhenReady is true.
        playerUi.viewModel.playPause()
        idle()
        assertEquals(url, playerUi.exoPlayerView.value?.player?.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(playerUi.exoPlayerView.value?.player?.playWhenReady == true)

        // Pausing through PlayerApi.controls rather than the UI shows that both paths reach the
        // same ExoPlayer.
        runBlocking { player.pause() }
        idle()
        assertFalse(playerUi.exoPlayerView.value?.player?.playWhenReady == true)

        // fullscreen: the player view moves to the fullscreen activity, and back when it closes
        val playerView = playerUi.exoPlayerView.value
        // Going fullscreen records a start of the fullscreen activity and detaches the view from
        // the inline fragment, whose exoPlayerView becomes null.
        playerUi.viewModel.setFullscreen(activity, true)
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerBasicUIFullscreenVideoPlayerActivity::class.java.name, intent.component?.className)
        assertNull(playerUi.exoPlayerView.value)
        // Robolectric only records the started intent, so the fullscreen activity is built from it
        // here.
        val fullscreen = Robolectric.buildActivity(PlayerBasicUIFullscreenVideoPlayerActivity::class.java, intent).setup().get()
        idle()
        assertTrue(fullscreen.viewModel.playerUiStateFlow.value.isFullscreen)
        assertFalse(fullscreen.isFinishing)

        // Leaving fullscreen through the fullscreen activity's own view model finishes it.
        // assertSame then checks that the inline fragment gets back the very same view instance.
        fullscreen.viewModel.setFullscreen(fullscreen, false)
        idle()
        assertTrue(fullscreen.isFinishing)
        assertSame(playerView, playerUi.exoPlayerView.value)
    }

    @Test
    fun theAudioControlBarShowsThePlaybackSpeedButton() {
        PlayerBasicUIKoinContext.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The bar gets false and three empty callbacks; only its test tags are read, so the
        // buttons' actions do not matter.
        val bar = ComposeView(activity).apply { setContent { AudioControlBarDefaultButtons(false, {}, {}, {}) } }
        activity.setContentView(bar)
        idle()

        // The ComposeView's first child is its Compose root. Unmerged nodes are read so that the
        // tags of nested buttons are kept.
        val tags = (bar.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
        assertTrue(tags.toString(), "control_btn_playback_speed" in tags)
    }
}

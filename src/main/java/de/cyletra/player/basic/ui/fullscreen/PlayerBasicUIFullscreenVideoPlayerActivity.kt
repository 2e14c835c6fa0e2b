/*
 * Shows the player's view full-screen in a Compose layout, hiding the system bars while the
 * activity is started and showing them again when it stops. onCreate reads the fullscreen settings
 * stored for the UUID passed in the intent, may lock landscape, and tells the view model to enter
 * fullscreen. It then watches the view model's UI state and leaves as soon as fullscreen turns
 * off. The shared showPlayerView flow drives whether the content is visible. exitFullscreen sets
 * it to false before finishing, and a back press also switches fullscreen off in the view model
 * first.
 */
package de.cyletra.player.basic.ui.fullscreen

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.di.PlayerBasicUIContextAwareKoinComponent
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.vp2gen.PlayerApi
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class PlayerBasicUIFullscreenVideoPlayerActivity :
    AppCompatActivity(),
    PlayerBasicUIContextAwareKoinComponent {

    /**
     * Created lazily on first access, so the intent must already carry the config UUID by then, or
     * getPlayerUiConfigUUID throws.
     */
    internal val viewModel: PlayerBasicUIViewModel by viewModel {
        parametersOf(getPlayerUiConfigUUID(), true)
    }

    internal val playerUiConfig: BasicPlayerUIConfigStorage by inject()

    /**
     * Drives the visible flag of FullscreenContent; it starts true and is set to false only in
     * exitFullscreen, just before finish.
     */
    private val showPlayerView: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Throws NullPointerException when the intent has no extras, and IllegalArgumentException when
     * the key is absent or does not hold a UUID.
     */
    internal fun getPlayerUiConfigUUID(): UUID {
        val extras = intent.extras
            ?: throw NullPointerException("Bundle of Fullscreen Activity could not be null.")
        return BundleCompat.getSerializable(
            extras,
            INTENT_EXTRA_PLAYER_UI_CONFIG_UUID,
            UUID::class.java
        ) ?: throw IllegalArgumentException("Fullscreen Activity can not run without PlayerUiConfig UUID.")
    }

    /**
     * Looks up the stored entry for the intent's UUID and returns the first WithFullscreenMode
     * item in its second component. It returns null when there is no entry or no such item, and
     * each call reads storage again.
     */
    private fun getFullscreenModeConfig(): PlayerBasicUIConfig.WithFullscreenMode? = playerUiConfig[getPlayerUiConfigUUID()]
        ?.second
        ?.firstOrNull { it is PlayerBasicUIConfig.WithFullscreenMode } as? PlayerBasicUIConfig.WithFullscreenMode

    override fun onStart() {
        super.onStart()

        // Lets content draw behind the system bars; the bars stay hidden and only reappear briefly
        // on a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).let { controller ->
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onStop() {
        // Reverses what onStart set, so the window gets its normal insets and visible bars back.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, window.decorView).let { controller ->
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        super.onStop()
    }

    // If playback was running, resume it once it stops while entering fullscreen.
    private fun checkPlaybackAfterEnterFullscreen(): Job = lifecycle.coroutineScope.launch {
        // Returns at once when nothing is playing, so a paused player stays paused.
        if (!PlayerApi.controls.isPlaying()) {
            return@launch
        } else {
            // Waits for the first non-playing state, calls play and cancels the coroutine. The
            // cancel only takes effect at the next suspension, which ends the collection.
            PlayerApi.controls.contentStateFlow.collect {
                try {
                    if (!it.isPlaying) {
                        PlayerApi.controls.play()
                        cancel()
                    }
                } catch (cancellation: CancellationException) {
                    Timber.w(cancellation, "checkPlaybackAfterEnterFullscreen has already been cancelled.")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getFullscreenModeConfig()?.let {
            if (it.forceLandscape) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Called before setFullscreen, and lifecycle scopes start on the main thread immediately,
        // so isPlaying reflects the state before the switch.
        checkPlaybackAfterEnterFullscreen()

        viewModel.setFullscreen(this, true)

        // Leave the activity as soon as fullscreen gets switched off.
        lifecycleScope.launch {
            // StateFlow replays its current value, and drop(1) skips it, so only a later change to
            // false finishes the activity. For example, the sequence true then false ends in
            // exitFullscreen.
            viewModel.playerUiStateFlow
                .map { it.isFullscreen }
                .drop(1)
                .filter { !it }
                .collect { exitFullscreen() }
        }

        setContentView(
            ComposeView(this).apply {
                // Disposes the composition when the view detaches from the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                setContent {
                    // Falls back to a null PlayerView when no fullscreen config exists for this
                    // UUID.
                    val playerView by getFullscreenModeConfig()
                        ?.playerViewFlow
                        ?.collectAsStateWithLifecycle()
                        ?: MutableStateFlow<PlayerView?>(null).collectAsStateWithLifecycle()
                    val isPlayerViewToShow by showPlayerView.collectAsStateWithLifecycle()

                    BasicUITheme {
                        FullscreenContent(
                            activity = this@PlayerBasicUIFullscreenVideoPlayerActivity,
                            visible = isPlayerViewToShow,
                            playerView = playerView
                        )
                    }
                }
            }
        )

        // Enabled from the start, so every back press is intercepted here.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                // switches the player's fullscreen state off too, so the inline player takes its view back
                viewModel.setFullscreen(this@PlayerBasicUIFullscreenVideoPlayerActivity, false)
                exitFullscreen()
            }
        })
    }

    private fun exitFullscreen() {
        lifecycle.coroutineScope.launch {
            try {
                // The finally block resets the orientation to the user's choice and finishes,
                // whether or not the emit completes within 500 ms.
                withTimeout(500.milliseconds) { showPlayerView.tryEmit(false) }
            } catch (timeout: TimeoutCancellationException) {
                Timber.w(timeout, "Emitting value to showPlayerView failed; leading to potential memory leak!")
            } finally {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                finish()
            }
        }
    }

    companion object {
        /**
         * Intent extra key whose value must be a Serializable UUID.
         */
        const val INTENT_EXTRA_PLAYER_UI_CONFIG_UUID = "INTENT_EXTRA_PLAYER_UI_CONFIG_UUID"
    }
}

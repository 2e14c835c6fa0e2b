package de.cyletra.player.basic.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.di.PlayerBasicUIContextAwareKoinComponent
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.plugin.MediaSessionPlugin
import de.cyletra.vp2gen.ui.PlayerCoreFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.UUID

/**
 * The player UI `Fragment`
 *
 * ## Integration of the `PlayerBasicUIFragment` into your screen
 *
 * The player UI is contained in this fragment. The UI configs have to be attached with
 * [setPlayerUIConfigs] before the fragment is attached.
 *
 * ```kotlin
 * val fragment = PlayerBasicUIFragment()
 * fragment.setPlayerUIConfigs(listOf(playerUIConfig))
 *
 * childFragmentManager.beginTransaction()
 *     .add(R.id.player_container, fragment, tag)
 *     .commit()
 * ```
 */
class PlayerBasicUIFragment : PlayerCoreFragment(), PlayerBasicUIContextAwareKoinComponent {

  // DI dependencies
  internal val errorReportingProvider: PlayerErrorReportingProvider by inject()

  private var mediaSessionPlugin: MediaSessionPlugin? = null

  private var openUrlJob: Job? = null

  internal val playerUiConfig: BasicPlayerUIConfigStorage by inject()

  private var playerBasicUIConfigList: List<PlayerBasicUIConfig>? = null
  internal lateinit var playerUiConfigUUID: UUID

  //region Player View

  internal val exoPlayerView: MutableStateFlow<PlayerView?> = MutableStateFlow(null)

  //endregion

  //region ViewModels

  internal val viewModel by viewModel<PlayerBasicUIViewModel> {
    // Reads the lateinit UUID, so the view model must not be accessed before onCreate assigns it,
    // or access throws UninitializedPropertyAccessException.
    parametersOf(playerUiConfigUUID, false)
  }

  private val adViewModel by viewModel<PlayerBasicUIAdViewModel> {
    parametersOf(playerUiConfigUUID)
  }

  //endregion

  //region Fragment Lifecycle

  companion object {
    private const val EXTRA_PLAYER_UI_CONFIG_UUID = "EXTRA_PLAYER_UI_CONFIG_UUID"
  }

  /**
   * See [Fragment.onCreate]
   *
   * @param savedInstanceState the `Bundle`, created by the system (e.g. while the Activity was
   * re-created) in order to restore the state of the UI
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    log("onCreate started")
    super.onCreate(savedInstanceState)

    // Restore our state
    val uuidString = savedInstanceState?.getString(EXTRA_PLAYER_UI_CONFIG_UUID)
    // Warns only when there is neither a restored UUID nor an attached config list.
    if (uuidString.isNullOrEmpty() && playerBasicUIConfigList.isNullOrEmpty()) {
      Timber.w("No PlayerBasicUIConfigs are attached to this fragment. " +
        "If you want to attach a config, you need to call " +
        "`PlayerBasicUIFragment.setPlayerUIConfigs` before the fragment is attached."
      )
    }

    // A restored UUID reuses the storage entry saved before recreation. The config list field is
    // not saved, so after recreation only the storage entry under that UUID holds the configs.
    this.playerUiConfigUUID = uuidString?.let { UUID.fromString(it) } ?: UUID.randomUUID()
    playerBasicUIConfigList?.let {
      // Only overwrites the stored entry when configs were set on this instance; otherwise any
      // existing entry for a restored UUID is kept.
      playerUiConfig[playerUiConfigUUID] = it
    }

    // For Fullscreen support, we need to handle the View hierarchy
    lifecycleScope.launch {
      val uiConfig = playerUiConfig[playerUiConfigUUID]
      val fullscreenModeConfig = uiConfig?.second?.firstOrNull {
        it is PlayerBasicUIConfig.WithFullscreenMode
      } as? PlayerBasicUIConfig.WithFullscreenMode

      // Collects for as long as lifecycleScope lives, moving the player view on every fullscreen
      // change.
      fullscreenModeConfig?.isFullscreen()?.collect { isFullscreen ->
        if (isFullscreen) {
          startFullscreen(fullscreenModeConfig)
        } else {
          restoreFromFullscreen(fullscreenModeConfig)
        }

      }
    }

    log("onCreate ended")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    log("onCreateView started")
    val playerView = PlayerView(this.requireContext()).apply {
      // We use our own controller.
      useController = false
    }

    // The core fragment gets the view before it is published to the Compose content.
    super.setPlayerView(playerView)

    updateExoPlayerView(playerView)

    // Init media session directly
    initMediaSession(true)

    mediaSessionPlugin = mediaSessionPlugin ?: MediaSessionPlugin().apply {
      enabledForLiveStreams = true
      register()
    }

    val contentBox = ComposeView(requireContext()).apply {
      // Dispose of the Composition when the view's LifecycleOwner is destroyed
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        val exoPlayerViewState = exoPlayerView.collectAsStateWithLifecycle()
        BasicUITheme {
          PlayerBasicUIContent(this@PlayerBasicUIFragment, exoPlayerViewState)
        }
      }
    }

    log("onCreateView ended")
    return contentBox
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saving the UUID lets the recreated fragment find the same configs and view model parameters
    // again.
    outState.putString(EXTRA_PLAYER_UI_CONFIG_UUID, playerUiConfigUUID.toString())
  }

  override fun onStart() {
    log("onStart started")
    super.onStart()

    lifecycleScope.launch {
      val adProgressProvider = getAdProgressProvider()
      adViewModel.updateAdProgressProvider(adProgressProvider)
    }

    openUrlJob?.cancel()
    openUrlJob = lifecycleScope.launch {
      adViewModel.openURL.collect { url ->
        withContext(Dispatchers.Main) {
          val intent = Intent(Intent.ACTION_VIEW)
          intent.data = Uri.parse(url.toString())
          startActivity(intent)
        }
      }
    }
    log("onStart ended")
  }

  override fun onDestroy() {
    log("onDestroy started")
    super.onDestroy()

    super.setPlayerView(null)

    // Cleanup UI references
    getCoroutineScope().launch {
      // Runs on getCoroutineScope() because lifecycleScope is cancelled once the fragment is
      // destroyed.
      exoPlayerView.emit(null)
      mediaSessionPlugin?.unregister()
    }

    log("onDestroy ended")
  }

  /**
   * Fullscreen requested: hand the player view over to the fullscreen config and start the
   * fullscreen activity
   */
  internal suspend fun startFullscreen(fullscreenModeConfig: PlayerBasicUIConfig.WithFullscreenMode) {
    // Move the player view out of this fragment's hierarchy
    exoPlayerView.value?.let { playerView ->
      fullscreenModeConfig.playerViewFlow.emit(playerView)
      (playerView.parent as ViewGroup).removeView(playerView)
    }

    // The config already holds the player view at this point, so the activity can pick it up
    // through the UUID extra.
    val uiIntent = Intent(context, PlayerBasicUIFullscreenVideoPlayerActivity::class.java).apply {
      putExtra("INTENT_EXTRA_PLAYER_UI_CONFIG_UUID", playerUiConfigUUID)
    }
    startActivity(uiIntent)

    // Clearing the reference stops the fragment's Compose content from re-adding the view that
    // fullscreen now owns.
    updateExoPlayerView(null)
  }

  /**
   * Fullscreen left, restore the player view reference from the fullscreen config
   */
  internal suspend fun restoreFromFullscreen(
    fullscreenModeConfig: PlayerBasicUIConfig.WithFullscreenMode
  ) {
    // Grab the player view from the fullscreen config and re-apply it to the fragment.
    val exoPlayerView = fullscreenModeConfig.playerViewFlow.value

    // A view can have only one parent, so it is detached from the fullscreen hierarchy before the
    // fragment re-adds it.
    try {
      (exoPlayerView?.parent as? ViewGroup)?.removeView(exoPlayerView)
    } catch (e: Exception) {
      Timber.w(e, "PlayerView could not be removed from its parent view")
    }

    exoPlayerView?.let { exoPlayerView ->
      updateExoPlayerView(exoPlayerView)
    }

    // Reset the reference within the fullscreen config
    fullscreenModeConfig.playerViewFlow.emit(null)
  }

  /**
   * Emits asynchronously and returns the Job, so the flow may not be updated yet when this
   * returns.
   */
  private fun updateExoPlayerView(playerView: PlayerView?) = getCoroutineScope().launch {
    exoPlayerView.emit(playerView)
  }

  /**
   * During the `onCreate` call, but before the `Fragment` is attached, the `PlayerBasicUIFragment`
   * need to know, which UI config you want to attach to this UI.
   */
  fun setPlayerUIConfigs(playerBasicUIConfigs: List<PlayerBasicUIConfig>) {
    this.playerBasicUIConfigList = playerBasicUIConfigs
  }

  //endregion

  /**
   * Error resistant breadcrumbs
   */
  private fun log(message: String) {
    // Any failure from the injected provider, including injection, falls back to Timber so logging
    // never throws.
    try {
      // The hash code tells apart breadcrumbs from several fragment instances.
      val tag = "PlayerBasicUIFragment[${Integer.toHexString(this.hashCode())}]"

      errorReportingProvider.leaveBreadcrumb(
        "$tag::$message"
      )
    } catch (t: Throwable) {
      Timber.e(t, message)
    }
  }
}

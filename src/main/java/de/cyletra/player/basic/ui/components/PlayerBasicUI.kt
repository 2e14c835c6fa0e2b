/*
 * Builds the basic player screen inside its own Koin context. PlayerBasicUI resolves both view
 * models from the player UUID and passes them to the private composable. That composable collects
 * their flows as Compose state, keeps the screen on and provides a PlayerBasicTheme. It then shows
 * either the linear ad UI or PlayerUI, depending on whether the UI state reports an ad playing.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import de.cyletra.player.basic.ui.components.ad.PlayerUILinearAd
import de.cyletra.player.basic.ui.components.partials.KeepScreenOn
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.themes.LocalPlayerBasicComposition
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel

import java.util.UUID

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf

@Composable
private fun PlayerBasicUIKoinContext(
    isDarkMode: Boolean,
    model: PlayerBasicUIViewModel,
    adModel: PlayerBasicUIAdViewModel,
) {
    val uiState = model.playerUiStateFlow.collectAsState()
    val playerContentType = model.contentTypeFlow.collectAsState().value
    val coreError = model.getPlayerCoreErrorFlow().collectAsState().value

    val isPlaying = uiState.value.isPlaying

    // Keyed on isPlaying, so the effect reruns only when that value changes. Controls are shown
    // each time playback switches to playing, and nothing happens on pause.
    LaunchedEffect(isPlaying) {
        if (uiState.value.isPlaying) {
            model.showControls(true)
        }
    }

    // Remembered per isDarkMode, so a dark-mode change builds a new theme while other
    // recompositions reuse it. The first theme argument is always false here.
    remember(isDarkMode) { mutableStateOf(PlayerBasicTheme(false, isDarkMode)) }
        .also { playerTheme ->
            KeepScreenOn()
            CompositionLocalProvider(LocalPlayerBasicComposition provides playerTheme.value) {
                if (uiState.value.isAdPlaying) {
                    // remember keeps the same ad state flow across recompositions, and that flow
                    // is collected only while the ad branch is composed.
                    val adState = remember { adModel.state }.collectAsState().value
                    PlayerUILinearAd(
                        state = adState,
                        actions = adModel,
                    )
                } else {
                    // PlayerUI receives the state flow itself rather than its collected value, so
                    // it reads that state on its own.
                    PlayerUI(
                        contentType = playerContentType,
                        playerUiState = model.playerUiStateFlow,
                        playerActions = model,
                        e = coreError,
                    )
                }
            }
        }
}

@Composable
fun PlayerBasicUI(
    playerUiUUID: UUID,
    fromFullscreen: Boolean = false,
    isDarkMode: Boolean = false,
) {
    KoinContext(PlayerBasicUIKoinContext.koin) {
        // Both view models take their Koin parameters through parametersOf. Only the main one also
        // receives fromFullscreen.
        val model = koinViewModel<PlayerBasicUIViewModel>(
            parameters = { parametersOf(playerUiUUID, fromFullscreen) }
        )
        val adModel = koinViewModel<PlayerBasicUIAdViewModel>(
            parameters = { parametersOf(playerUiUUID) }
        )
        PlayerBasicUIKoinContext(isDarkMode, model, adModel)
    }
}

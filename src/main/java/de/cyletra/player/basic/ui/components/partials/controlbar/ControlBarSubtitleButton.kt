/*
 * Draws the control bar's subtitle dropdown button and connects it to the player's subtitle
 * actions. The menu counts as open only when the UI state's expanded dropdown is the subtitle
 * menu, and that same menu object supplies the subtitle list and the current choice. Opening,
 * dismissing and picking all go to PlayerActions, and picking also closes the menu. The callbacks
 * are remembered per PlayerActions instance.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.data.ControlDropDownMenuExpanded
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem

@Composable
internal fun ControlBarSubtitleButton(
    playerUiState: PlayerBasicUiState,
    playerActions: PlayerActions
) {
    // Minimize recompositions by considering only selected menu changes
    val subtitleMenu =
        remember(playerUiState.dropDownMenuExpanded) {
            // The safe cast yields null when another menu or no menu is expanded. That null then
            // gives a collapsed button with no list and no selected item.
            playerUiState.dropDownMenuExpanded as? ControlDropDownMenuExpanded.SubtitleMenu
        }

    val onMenuShow =
        remember(playerActions) {
            // Keyed on playerActions, so this lambda is rebuilt only when a new one is passed in.
            derivedStateOf {
                {
                    playerActions.showSubtitleMenu()
                }
            }
        }
    val onMenuHide =
        remember(playerActions) {
            derivedStateOf {
                {
                    playerActions.hideSubtitleMenu()
                }
            }
        }

    val onSubtitleSelected =
        remember(playerActions) {
            derivedStateOf {
                { item: SubtitleDropdownItem ->
                    playerActions.selectSubtitle(item)
                    // The subtitle is selected before the menu is hidden, so one tap both applies
                    // the choice and closes the dropdown.
                    playerActions.hideSubtitleMenu()
                }
            }
        }

    // A non-null subtitleMenu is the only signal that this dropdown is open.
    val subtitleMenuExpanded = subtitleMenu != null

    val availableSubtitles = subtitleMenu?.availableSubtitles

    val currentSubtitle = subtitleMenu?.currentSubtitle

    ControlBarDropdownButton(
        modifier = Modifier.testTag("control_btn_subtitle"),
        icon = R.drawable.icon_basic_ui_subtitles,
        expanded = subtitleMenuExpanded,
        onDropDownShownClicked = onMenuShow.value,
        onDismissRequest = onMenuHide.value,
        list = availableSubtitles,
        item = currentSubtitle,
        onDropdownItemSelected = onSubtitleSelected.value
    )
}

@Preview(
    showBackground = true,
    backgroundColor = 0x000000
)
@Composable
fun ControlBarSubtitleButtonPreview() {
    val playerUiState =
        PlayerBasicUiState(
            isPlaying = true
        )

    // This object overrides nothing, so it compiles only because every PlayerActions member has a
    // default body.
    val playerActions =
        object : PlayerActions {
        }

    ControlBarSubtitleButton(
        playerUiState = playerUiState,
        playerActions = playerActions
    )
}

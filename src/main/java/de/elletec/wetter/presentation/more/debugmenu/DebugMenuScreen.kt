/*
 * Renders a debug menu of feature flags with Jetpack Compose, plus two dialogs driven by a view
 * model. DebugMenuScreen collects the view model's state, draws the flag list through
 * DebugMenuContent and overlays a list dialog or a text prompt dialog when that state asks for
 * one. Each flag row shows a title and an explanation, then a button or a switch chosen by the
 * flag's type. Clicks on these controls leave through callbacks. Dismissing a dialog sends a
 * ViewIntent back to the view model.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragmentViewModel.ViewIntent
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureTypes
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.shared.views.WeatherThemeSwitch
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_grey_300
import de.elletec.wetter.presentation.theme.weather_white

@Composable
fun DebugMenuScreen(
    featureFlags: List<FeatureFlag>,
    viewModel: DebugMenuFragmentViewModel,
    isFeatureEnabled: (FeatureFlag) -> Boolean,
    onButtonClick: (FeatureFlag) -> Unit,
    onToggleClick: (FeatureFlag, Boolean) -> Unit
) {
    // collectAsState subscribes to viewState, so each new state recomposes this function and the
    // dialog checks below read the latest value.
    val state = viewModel.viewState.collectAsState()
    DebugMenuContent(featureFlags, isFeatureEnabled, onButtonClick, onToggleClick)

    // The dialogs come after the content, so they draw over it. The list dialog shows while
    // isListDialogShown is true, and its dismiss callback sends HideListDialog.
    if (state.value.isListDialogShown) {
        DebugListDialog(state.value.listDialogItems) {
            viewModel.sendViewIntent(ViewIntent.HideListDialog)
        }
    }

    if (state.value.textPromptDialogState is TextPromptDialogState.SHOWN) {
        // Smart casts do not apply to a value read through state.value, so the explicit cast is
        // needed. This local shadows the outer state only inside this block.
        val state = state.value.textPromptDialogState as TextPromptDialogState.SHOWN
        TextPromptDialog(state.title, { viewModel.sendViewIntent(ViewIntent.CloseTextPromptDialog) }, state.onSubmitAction)
    }
}


@Composable
internal fun DebugMenuContent(
    featureFlags: List<FeatureFlag>,
    isFeatureEnabled: (FeatureFlag) -> Boolean,
    onButtonClick: (FeatureFlag) -> Unit,
    onToggleClick: (FeatureFlag, Boolean) -> Unit
) {
    // The scaffold's inner padding is added on top of the status-bar insets and the horizontal
    // grid spacing, so all three offsets stack.
    WeatherScaffold(
        backgroundColor = MaterialTheme.colors.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = dimen.gridSpacing8)
                .padding(padding)
        ) {

            // Each flag becomes one lazy item. Items are built only as they scroll into view, and
            // isFeatureEnabled is called when its item composes.
            items(featureFlags) { flag ->
                FeatureListItem(
                    modifier = Modifier.padding(vertical = dimen.gridSpacing4),
                    flag = flag,
                    isEnabled = isFeatureEnabled(flag),
                    onButtonClick = onButtonClick,
                    onToggleClick = onToggleClick
                )

                // The divider sits inside the item lambda, so every flag, including the last, is
                // followed by one.
                WeatherDivider(Modifier.padding(vertical = dimen.gridSpacing16))
            }
        }
    }
}



@Composable
internal fun FeatureListItem(modifier: Modifier = Modifier, flag: FeatureFlag, isEnabled: Boolean, onButtonClick: (FeatureFlag) -> Unit, onToggleClick: (FeatureFlag, Boolean) -> Unit) {
    // The weights split the row's width 2:1. The text column takes two thirds, and the button or
    // switch takes the rest.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Column(
            modifier = Modifier
                .weight(2f)
                .align(Alignment.CenterVertically)) {
            //title
            Text(
                text = flag.title,
                style = TextStyle.Medium.displayS,
                color = weather_grey_300,
                modifier = Modifier.padding(bottom = dimen.gridSpacing4)
            )

            Spacer(modifier = Modifier.height(dimen.gridSpacing4))

            //explanation
            Text(
                text = flag.explanation,
                color = weather_white,
                style = TextStyle.Regular.bodyM,
            )
        }

        // BUTTON is matched with is because it carries buttonTextRes. SWITCH is matched by
        // equality as a single instance.
        when (flag.type) {

            is FeatureTypes.BUTTON -> {
                WeatherButton(
                    text = stringResource(flag.type.buttonTextRes),
                    onClick = { onButtonClick(flag) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = dimen.gridSpacing16, end = dimen.gridSpacing8),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary),
                )
            }

            FeatureTypes.SWITCH -> {
                // remember has no key, so checked takes isEnabled only on the item's first
                // composition. A later change to isEnabled for the same item does not reset it.
                var checked by remember {
                    mutableStateOf(isEnabled)
                }
                // The switch flips its own state at once and passes the new value to
                // onToggleClick, so it responds even if the caller never recomposes.
                WeatherThemeSwitch(modifier = Modifier.weight(1f), checked = checked, onCheckedChange = {
                    checked = checked.not()
                    onToggleClick(flag, it)
                })
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun DebugMenuContentPreview() {
    // The preview lists every FeatureFlag with no-op callbacks, and every switch starts off.
    WeatherAppTheme {
        DebugMenuContent(
            featureFlags = FeatureFlag.values().toList(),
            onButtonClick = {},
            onToggleClick = { _, _ -> },
            isFeatureEnabled = { false }
        )
    }
}

/*
 * Shows the current weather conditions in a modal bottom sheet whose visibility follows the view
 * model's collected view state. Dismissing the sheet sends a visibility intent back to the view
 * model, and the next state emission removes the sheet. CurrentConditionContent draws a background
 * animation view behind a column of texts: an optional extra location label, the main location
 * name, the current temperature, an optional apparent temperature, and a logo held at the bottom.
 */
package de.elletec.wetter.presentation.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.TextCenteredOnPrimary
import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel.ViewIntent
import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel.ViewState
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.ui.views.backgroundAnimation.BackgroundAnimation
import de.elletec.wetter.presentation.utils.getNonScaledSp
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareCurrentConditionBottomSheet(
    viewModel: ShareCurrentConditionViewModel,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Collecting as state recomposes this function on every view state emission, which shows or
    // hides the sheet.
    val uiState by viewModel.viewState.collectAsState()

    // The sheet is only in the composition while showBottomSheet is true; a dismiss sends
    // ToggleVisibility(false), and the resulting state removes it.
    if (uiState.showBottomSheet) {
        WeatherAppTheme {
            // The container uses the theme's primary color, and the transparent scrim leaves the
            // screen behind the sheet undimmed.
            ModalBottomSheet(
                onDismissRequest = { viewModel.sendViewIntent(ViewIntent.ToggleVisibility(false)) },
                sheetState = sheetState,
                containerColor = MaterialTheme.colors.primary,
                scrimColor = Color.Transparent
            ) {
                ShareCurrentConditionBottomSheetContent(viewModel)
            }
        }
    }
}

@Composable
internal fun CurrentConditionContent(
    data: StateFlow<ViewState>?
) {
    // A null flow gives a null state, so every text below falls back to an empty string and the
    // sun elevation falls back to 0.0.
    val state = data?.collectAsState()
    // AndroidView calls its factory once, when the view is created, so the elevation and layers
    // are set from the state at that moment. No update block reapplies them on later emissions.
    AndroidView(
        factory = {
            BackgroundAnimation(it).apply {
                setSunElevation(state?.value?.shareScreenData?.headerState?.sunElevationForAnimation ?: 0.0)
                mapStringListToTypeList(state?.value?.shareScreenData?.headerState?.backgroundLayers)
                pauseAllLayers()
            }
        },
        modifier = Modifier
            .clip(MaterialTheme.shapes.default)
            .fillMaxHeight()
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        var paddingAfterLocationName = dimen.grid_8
        // When an extra label is shown, it takes the grid_8 top padding, and the main name drops
        // to grid_3. Without an extra label, the main name gets grid_8 directly.
        if (state?.value?.shareScreenData?.locationNameState?.label?.extra?.orEmpty()?.isNotEmpty() == true) {
            paddingAfterLocationName = dimen.grid_3
            TextCenteredOnPrimary(
                modifier = Modifier.padding(top = dimen.grid_8),
                text = state.value?.shareScreenData?.locationNameState?.label?.extra.orEmpty(),
                fontWeight = FontWeight.Normal,
                fontSize = 16.getNonScaledSp(),
            )
        }
        TextCenteredOnPrimary(
            modifier = Modifier.padding(top = paddingAfterLocationName),
            text = state?.value?.shareScreenData?.locationNameState?.label?.main.orEmpty(),
            fontWeight = FontWeight.Normal,
            fontSize = 34.getNonScaledSp(),
        )
        TextCenteredOnPrimary(
            modifier = Modifier.padding(top = dimen.grid_4),
            text = state?.value?.shareScreenData?.headerState?.currentTemperature.orEmpty(),
            fontWeight = FontWeight.Light,
            fontSize = 48.getNonScaledSp(),
        )
        // The apparent temperature row is left out entirely when its text is null or empty.
        if (state?.value?.shareScreenData?.headerState?.currentApparentTemperature.orEmpty().isNotEmpty()) {
            TextCenteredOnPrimary(
                modifier = Modifier.padding(top = dimen.grid_1),
                text = state?.value?.shareScreenData?.headerState?.currentApparentTemperature.orEmpty(),
                fontWeight = FontWeight.Normal,
                fontSize = 16.getNonScaledSp(),
            )
        }
        // The weighted spacer takes all remaining column height, which pushes the logo to the
        // bottom.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Image(
            modifier = Modifier.padding(
                start = dimen.grid_9,
                end = dimen.grid_9,
                bottom = dimen.grid_4
            ),
            painter = painterResource(R.drawable.wetter_de_logo),
            contentDescription = stringResource(R.string.app_name),
            contentScale = ContentScale.Inside
        )
    }
}

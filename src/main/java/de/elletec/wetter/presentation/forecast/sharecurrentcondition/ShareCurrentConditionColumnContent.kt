/*
 * Builds the body of the share panel. It shows a top-end button that sends ToggleVisibility(false)
 * to the view model, a header text and a spacer. Once the view state holds a share model, it also
 * shows the share content, which forwards share clicks and captured-image URIs as view intents.
 * User actions go back to the view model only through sendViewIntent, and rendering reads only
 * state.
 */
package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen

@Composable
internal fun ColumnScope.ShareCurrentConditionColumnContent(
    viewModel: ShareCurrentConditionViewModel,
    state: State<ShareCurrentConditionViewModel.ViewState>,
) = Column(
    Modifier.padding(dimen.gridSpacing16),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Fills the width and places its single child at the end, so the button sits in the top-end
    // corner of the panel.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = { viewModel.sendViewIntent(ShareCurrentConditionViewModel.ViewIntent.ToggleVisibility(false)) },
        ) {
        }
    }
    Text(
        text = stringResource(id = R.string.forecast_share_header_name),
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle.Medium.displayM
    )
    Spacer(modifier = Modifier.height(dimen.gridSpacing16))
    // Reading state.value here ties this composable to the view state, so the share content
    // appears as soon as shareUiModel becomes non-null and is left out while it is null.
    state.value.shareUiModel?.let { model ->
        ShareCurrentConditionContent(
            model = model,
            onShareClick = { viewModel.sendViewIntent(ShareCurrentConditionViewModel.ViewIntent.ShareButtonClicked) },
            onBitmapCaptured = { captureFileUri ->
                viewModel.sendViewIntent(ShareCurrentConditionViewModel.ViewIntent.SaveCapture(captureFileUri))
            }
        )
    }
}

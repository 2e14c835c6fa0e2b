package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.elletec.wetter.presentation.theme.dimen

/**
 * The small bar at the top of the share sheet that shows it can be dragged down.
 */
@Composable
internal fun ShareCurrentConditionDragHandle() {
    Box(
        modifier = Modifier
            .padding(top = dimen.gridSpacing8)
            .size(width = 32.dp, height = 4.dp)
            .background(MaterialTheme.colors.onPrimary, RoundedCornerShape(2.dp))
    )
}

/**
 * The sheet body: header, close button, the picture to share and the share button.
 */
@Composable
internal fun ColumnScope.ShareCurrentConditionBottomSheetContent(
    viewModel: ShareCurrentConditionViewModel,
    viewState: ShareCurrentConditionViewModel.ViewState,
) {
    ShareCurrentConditionColumnContent(viewModel, rememberUpdatedState(viewState))
}

/**
 * What ends up in the shared image: the weather background with the current condition on top.
 */
@Composable
internal fun ShareCurrentConditionCapture(model: ShareCurrentConditionViewModel.ShareScreenUiModel) {
    Box(modifier = Modifier.fillMaxSize()) {
        Screenshot(model)
    }
}

private val previewModel = ShareCurrentConditionViewModel.ShareScreenUiModel(
    extraLocation = null,
    mainLocation = "Köln",
    currentTemperature = "11°",
    apparentTemperature = "gefühlt 9°",
    sunElevation = 30.0,
    backgroundLayers = emptyList(),
)

@Composable
internal fun ScreenshotContentPreviewContent() {
    ScreenshotContent(previewModel)
}

@Composable
internal fun ScreenshotContentMultiLinePreviewContent() {
    ScreenshotContent(
        previewModel.copy(
            extraLocation = "Nordrhein-Westfalen",
            mainLocation = "Frankfurt am Main, Sachsenhausen",
            apparentTemperature = null,
        )
    )
}

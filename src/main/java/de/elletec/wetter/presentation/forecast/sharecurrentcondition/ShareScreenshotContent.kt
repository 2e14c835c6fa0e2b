/*
 * Shows the screenshot layout for a share model, and shows nothing while the model is null.
 */
package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import androidx.compose.runtime.Composable

@Composable
fun ShareScreenshotContent(uiState: ShareCurrentConditionViewModel.ShareScreenUiModel?) {
    if (uiState != null) {
        Screenshot(uiState)
    }
}

/*
 * Renders a Glance widget body from a UiState. While loading it shows a centred loading indicator.
 * On error it shows the error message centred in a full-size box. On success it calls the caller's
 * content lambda with the unwrapped data. foregroundColor tints both the indicator and the error
 * text.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.TextAlign
import androidx.glance.text.Text

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.toGlance

@Composable
fun <T> WidgetUiStateView(
    uiState: UiState<T>,
    foregroundColor: Color,
    content: @Composable (T) -> Unit
) {
    // The when covers Loading, Error and Success. Loading is matched as a value, while Error and
    // Success are type checks, so their errorMessage and data fields smart-cast.
    when (uiState) {
        UiState.Loading -> {
            WidgetCenteredLoadingIndicator(foregroundColor)
        }

        is UiState.Error -> {
            Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = uiState.errorMessage,
                    modifier = GlanceModifier.fillMaxWidth(),
                    style = TextStyle.Regular.bodyM.toGlance(
                        color = foregroundColor,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }

        is UiState.Success -> {
            val data = uiState.data
            content(data)
        }
    }
}

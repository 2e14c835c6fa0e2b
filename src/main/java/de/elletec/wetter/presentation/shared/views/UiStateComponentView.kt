/*
 * Renders a UiState as one of three views: a centred spinner while loading, an error message with
 * an optional headline, or the caller's content given the success data. The loading and error
 * views share one layout, full width with grid padding. Each of them also sets a screen-reader
 * description, read from string resources through the current context. The previews draw both
 * fallback views inside the app theme.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import de.elletec.wetter.R
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Callers supply only the success rendering, while the loading and error views come built in.
 * Content is invoked only in the Success branch, with that state's data, and a null customError
 * shows the error message without a headline.
 */
@Composable
fun <T> UiStateComponentView(
    uiState: UiState<T>,
    customError: String? = null,
    content: @Composable (data: T) -> Unit,
) {
    when (uiState) {
        is UiState.Loading -> LoadingComponentView()
        is UiState.Error -> ErrorComponentView(uiState, customError)
        is UiState.Success -> content(uiState.data)
    }
}

@Composable
private fun LoadingComponentView() {
    // The context is captured during composition because the semantics lambda is not composable,
    // so neither LocalContext nor stringResource can be read inside it.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimen.gridSpacing16)
            .semantics { contentDescription = context.getString(R.string.global_content_description_loading_content) }
    ) {
        // No progress value is passed, so the indicator spins indefinitely until the state
        // changes.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = weather_white
        )
    }
}

@Composable
private fun ErrorComponentView(error: UiState.Error, customError: String? = null) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimen.gridSpacing16)
            .semantics { contentDescription = context.getString(R.string.global_content_description_error_content) }
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing16)
        ) {
            // Optional custom headline shown above the error message
            customError?.let {
                // The headline uses the larger displayS style over the bodyM message; spacedBy
                // adds the 16-grid gap only between the two texts, so a lone message gets no extra
                // space.
                Text(
                    text = it,
                    color = weather_white,
                    textAlign = TextAlign.Center,
                    style = TextStyle.Medium.displayS
                )
            }
            // errorMessage is the finished user-facing text (see toErrorMessage), shown as it is.
            Text(
                text = error.errorMessage,
                color = weather_white,
                textAlign = TextAlign.Center,
                style = TextStyle.Medium.bodyM
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun LoadingViewPreview() {
    WeatherAppTheme {
        LoadingComponentView()
    }
}

@Composable
@Preview(showBackground = true)
private fun ErrorViewPreview() {
    WeatherAppTheme {
        // The preview reuses the error content description as its message and passes no
        // customError, so only the body-style line appears.
        ErrorComponentView(UiState.Error(stringResource(R.string.global_content_description_error_content)))
    }
}

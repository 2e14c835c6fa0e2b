/*
 * Renders one of three screens from a UiState: a spinner while loading, an error layout on
 * failure, or the caller's own content on success. UiStateScreenView is the public entry point and
 * picks the branch, so callers only pass a composable that receives the unwrapped data. The
 * loading and error views each give the whole screen a content description taken from string
 * resources. The error view can also show an optional extra line above the state's message. Two
 * previews show the loading and error views inside the app theme.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_white

@Composable
fun <T> UiStateScreenView(
    uiState: UiState<T>,
    errorMessageExtraLine: String? = null,
    content: @Composable (data: T) -> Unit,
) {
    // Only the Success branch calls content, so the lambda never runs while loading or on error.
    when (uiState) {
        is UiState.Error -> {
            ErrorScreenView(uiState, errorMessageExtraLine)
        }
        is UiState.Loading -> {
            LoadingScreenView()
        }
        is UiState.Success -> {
            content(uiState.data)
        }
    }
}

@Composable
private fun LoadingScreenView() {
    // The context is read here because the semantics block is not composable and cannot call
    // stringResource, so the label is fetched with getString instead.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics {
                contentDescription =
                    context.getString(R.string.global_content_description_loading_screen)
            }
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = weather_white,
        )
    }
}

@Composable
private fun ErrorScreenView(
    uiState: UiState.Error,
    errorMessageExtraLine: String? = null,
) {
    val context = LocalContext.current
    // Remembering the scroll state keeps the scroll position across recompositions, so a long
    // error message stays readable on small screens.
    val scrollState = rememberScrollState()
    // Padding comes before verticalScroll, so the gridSpacing16 inset stays fixed outside the
    // scrolling area.
    val modifier = Modifier
        .fillMaxSize()
        .padding(dimen.gridSpacing16)
        .verticalScroll(scrollState)
    Box(
        modifier = modifier
            .semantics {
                contentDescription =
                    context.getString(R.string.global_content_description_error_screen)
            }
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has a null description because the surrounding Box already labels the
            // screen as an error.
            Image(
                imageVector = Icons.Outlined.ErrorOutline,
                contentDescription = null,
                modifier = Modifier.size(68.dp),
                colorFilter = ColorFilter.tint(
                    weather_white
                )
            )
            Spacer(modifier = Modifier.height(dimen.gridSpacing16))
            // When no extra line is given, both the text and its spacer are skipped, so the
            // message sits one gridSpacing16 gap below the icon.
            errorMessageExtraLine?.let {
                Text(
                    text = it,
                    color = weather_white,
                    textAlign = TextAlign.Center,
                    style = TextStyle.Medium.displayS
                )
                Spacer(modifier = Modifier.height(dimen.gridSpacing16))
            }
            Text(
                text = uiState.errorMessage,
                color = weather_white,
                textAlign = TextAlign.Center,
                style = TextStyle.Medium.bodyM,
            )
        }
    }
}

@Preview
@Composable
private fun LoadingViewPreview() {
    WeatherAppTheme {
        LoadingScreenView()
    }
}

@Preview
@Composable
private fun ErrorViewPreview() {
    WeatherAppTheme {
        // No extra line is passed, so this preview shows only the icon and the message.
        ErrorScreenView(UiState.Error(stringResource(R.string.global_content_description_error_screen)))
    }
}

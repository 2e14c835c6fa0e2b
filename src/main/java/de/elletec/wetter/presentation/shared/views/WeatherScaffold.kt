/*
 * Wraps Material's Scaffold, exposing only the top bar, snackbar host and colour slots, and passes
 * the scaffold padding on to the content lambda.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun WeatherScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        snackbarHost = snackbarHost,
        backgroundColor = backgroundColor,
        contentColor = contentColor
    ) { padding ->
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
            // The content must apply this padding itself, or it is drawn under the top bar.
            content(padding)
        }
    }
}

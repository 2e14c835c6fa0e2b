/*
 * Draws a flat top app bar with a back arrow and a one-line title. Tapping the arrow passes the
 * press to the nearest back-pressed dispatcher, so it acts like the system back action. The bar is
 * moved below the status bar by that inset's top height, and its background uses the theme
 * background colour.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.WeatherAppTheme

/**
 * The title is the only required argument. The caller's modifier comes before the status-bar
 * padding, so a background set by the caller also fills the padded strip.
 */
@Composable
fun GenericTopBar(modifier: Modifier = Modifier, title: String) {
    // Zero elevation and the screen's background colour let the bar blend in with no shadow. If
    // the composition provides no dispatcher owner, the dispatcher is null and tapping the button
    // does nothing.
    TopAppBar(
        modifier = modifier
            .padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            ),
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp,
        content = {
            val onBackPressedDispatcher =
                LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            IconButton(
                onClick = { onBackPressedDispatcher?.onBackPressed() },
                content = {
                    Icon(
                        modifier = Modifier.size(48.dp),
                        painter = painterResource(id = R.drawable.ic_arrowback),
                        contentDescription = stringResource(id = R.string.back_button_content_description)
                    )
                }
            )
            Text(
                text = title,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
        }
    )
}

@Preview
@Composable
private fun Preview() {
    WeatherAppTheme {
    }
}

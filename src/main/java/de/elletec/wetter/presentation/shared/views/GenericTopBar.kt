/*
 * Draws a flat top app bar with a one-line title, an optional one-line subtitle, an optional back
 * button and caller-supplied trailing icons. The back button hands the click to the composition's
 * back-press dispatcher, so the result depends on the back callbacks registered there. The items
 * are placed left to right: back button, text column, then option icons.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

/**
 * Generic top app bar that can be used throughout the application.
 *
 * @param [title] title to display on the top app bar. Required.
 * @param [subtitle] subtitle to display on the top app bar. Null by default.
 * @param [showBackButton] flag used to configure if the back button is visible. True by default.
 * @param [optionIcons] icons that display the available options and their actions. Nothing rendered by default.
 */
@Composable
fun GenericTopBar(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    showBackButton: Boolean = true,
    optionIcons: @Composable () -> Unit = {},
) {

    // No dispatcher owner may be provided (for example, in a preview). In that case this is null
    // and the back button click does nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // This is resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val backButtonContentDescription = stringResource(R.string.global_content_description_back_button)

    // Status bar insets keep the bar below the system status bar. Zero elevation and the
    // background color make it blend into the screen. Only the end gets content padding, because
    // the start gap is handled by the column below.
    TopAppBar(
        modifier = modifier.windowInsetsPadding(insets = WindowInsets.statusBars),
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp,
        contentPadding = PaddingValues(end = dimen.gridSpacing4),
    ) {
        // Content alpha is raised to high so the title, subtitle and icons draw at full opacity,
        // whatever alpha the app bar sets for its content.
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.high,
        ) {

            if (showBackButton) {
                // A click does the same thing as a system back press.
                IconButton(
                    onClick = { backPressedDispatcher?.onBackPressed() },
                    modifier = Modifier.semantics { contentDescription = backButtonContentDescription },
                ) {
                    // The description is null because the enclosing button already carries one
                    // through semantics, so it is not announced twice.
                    Icon(painterResource(R.drawable.ic_arrow_back), contentDescription = null)
                }
            }

            // A weight of 1f gives the column all the width between the back button and the option
            // icons, so long titles are ellipsized instead of pushing the icons out. Without a
            // back button, gridSpacing16 start padding replaces the button's space.
            Column(
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(
                        start = if (showBackButton) 0.dp else dimen.gridSpacing16,
                    ),
            ) {
                Text(
                    text = title,
                    style = TextStyle.Medium.displayM,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Only null skips the subtitle. An empty string still adds the spacer and a blank
                // line.
                if (subtitle != null) {
                    Spacer(modifier = Modifier.height(height = dimen.gridSpacing4))

                    Text(
                        text = subtitle,
                        style = TextStyle.Medium.bodyL,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // The icons come after the weighted column, so they sit at the end edge, inset by the
            // gridSpacing4 end padding.
            optionIcons()
        }
    }
}

// region Preview ------------------------------------------------------------------------------------------------------

@Composable
@Preview(showBackground = true, name = "GenericTopBar: With icon")
private fun GenericTopBarWithIconPreview() {
    WeatherAppTheme { }
}

@Composable
@Preview(showBackground = true, name = "GenericTopBar: With subtitle")
private fun GenericTopBarWithSubtitlePreview() {
    WeatherAppTheme { }
}

@Composable
@Preview(showBackground = true, name = "GenericTopBar: Without Back Button")
private fun GenericTopBarWithoutBackButtonPreview() {
    WeatherAppTheme { }
}

// endregion -----------------------------------------------------------------------------------------------------------

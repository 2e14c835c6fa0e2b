/*
 * Draws a rounded card from a PopupConfig. The card shows an image, a title, an optional subtitle,
 * and up to two full-width buttons, each shown only when its flag in the config is set. All text,
 * the image and the click handlers come from the config, while shapes, colors and text styles come
 * from the surrounding MaterialTheme. A preview renders one sample configuration inside
 * WeatherAppTheme.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.default

@Composable
fun Popup(popupConfig: PopupConfig, modifier: Modifier = Modifier) {
    // Padding comes before clip and background, so the outer 16dp stays as a transparent margin
    // around the rounded card.
    Column(
        modifier = modifier
            .padding(16.dp)
            .clip(MaterialTheme.shapes.default)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image and texts sit in an inner column with their own padding and 14dp spacing,
        // while the buttons stay outside it so they reach the card's edges.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // FillWidth scales the image to the card's width, and its height follows the aspect
            // ratio. A null contentDescription makes accessibility services skip it.
            Image(
                painter = painterResource(id = popupConfig.imageResId),
                contentDescription = null,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.default)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Text(
                text = popupConfig.title,
                style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.onBackground
                ),
            )
            // A null subtitle adds no Text, and because spacedBy only separates children that are
            // present, it also adds no extra 14dp gap.
            popupConfig.subTitle?.also {
                Text(
                    text = it,
                    style = MaterialTheme.typography.subtitle1.copy(
                        color = MaterialTheme.colors.onBackground
                    ),
                )
            }
        }
        // The theme's secondary and onSecondary colors are paired and then destructured into the
        // button background and the label color.
        if (popupConfig.hasPrimaryButton) {
            with(MaterialTheme.colors) {
                secondary to onSecondary
            }.also { (buttonColor, textColor) ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { popupConfig.onPrimaryButtonClick?.invoke() }
                        .background(buttonColor),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = popupConfig.primaryButtonText,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        style = MaterialTheme.typography.body1
                            .copy(
                                color = textColor
                            ),
                    )
                }
            }
        }
        // This flag is checked separately from the primary one. When both are set, the secondary
        // button sits directly under the primary one with no gap and uses the primary and
        // onPrimary colors.
        if (popupConfig.hasSecondaryButton) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { popupConfig.onSecondaryButtonClick?.invoke() }
                    .background(MaterialTheme.colors.primary),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = popupConfig.secondaryButtonText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    style = MaterialTheme.typography.body1
                        .copy(
                            color = MaterialTheme.colors.onPrimary
                        ),
                )
            }
        }
    }
}

@Preview
@Composable
fun PopupPreview() {
    WeatherAppTheme {
        // Since targetState never changes, Crossfade shows the popup at once without any
        // transition.
        Crossfade(targetState = true) {
            Popup(
                modifier = Modifier.height(360.dp),
                popupConfig = PopupConfig(
                    title = "Update for OS version",
                    subTitle = "A new version will be released in a few minutes.\nYou'll be prompted when it's available.",
                    hasPrimaryButton = true,
                    primaryButtonText = "Close",
                    imageResId = R.drawable.shape_circle,
                    secondaryButtonText = "Cancel",
                )
            )
        }
    }
}

/*
 * Shows a reusable modal alert dialog: an optional image, a title, an optional message and a row
 * with an optional negative button and a required positive button. Callers pass only callbacks and
 * content. Dismissal from outside the dialog and the negative button both go to onDismiss, while
 * only the positive button calls onOkClick. The private previews render the combinations the
 * layout branches on: two buttons, an added image, a single positive button, and buttons with
 * icons.
 */
package de.elletec.wetter.presentation.shared.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.OutlinedWeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_cloud_blue_300
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Each nullable parameter removes its element when null, and negativeButtonIcon shows only if
 * negativeButtonText is also set. The positive icon sits before its text and the negative icon
 * after. Because the required callbacks follow the defaulted modifier, callers use named
 * arguments, as the previews do.
 */
@Composable
fun WeatherAlertDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
    titleText: String,
    messageText: String? = null,
    positiveButtonText: String,
    negativeButtonText: String? = null,
    positiveButtonIcon: ImageVector? = null,
    negativeButtonIcon: ImageVector? = null,
    @DrawableRes
    imageRes: Int? = null,
) {
    // Default DialogProperties keep Compose's standard back-press and outside-tap dismissal, and
    // both of these call onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(),
    ) {
        // The caller's modifier sizes this card, not the inner column. The shape `default` is used
        // again below to clip the image, so their corners match.
        Surface(
            modifier = modifier,
            shape = default,
            color = weather_cloud_blue_300,
            contentColor = MaterialTheme.colors.onSurface,
        ) {
            Column(modifier = Modifier.padding(dimen.gridSpacing16)) {

                // The spacer sits inside the let, so a missing image leaves no gap above the
                // title.
                imageRes?.let {
                    // FillWidth scales the drawable to the dialog width and keeps its aspect
                    // ratio, so its height depends on the image.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(default)
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                    Spacer(modifier = Modifier.height(dimen.gridSpacing16))
                }

                Text(
                    text = titleText,
                    style = TextStyle.Medium.displayM,
                )

                // This spacer is unconditional, so with no message the gap between title and
                // buttons is gridSpacing16 plus gridSpacing32.
                Spacer(modifier = Modifier.height(dimen.gridSpacing16))

                messageText?.let {
                    Text(
                        text = messageText,
                        style = TextStyle.Medium.bodyM,
                    )
                }

                Spacer(modifier = Modifier.height(dimen.gridSpacing32))


                // Two buttons are centred as a pair. A lone positive button is pushed to the right
                // edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if (negativeButtonText != null) Arrangement.Center else Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {

                    // The negative button reuses onDismiss, so the caller cannot tell this tap
                    // apart from a back press or outside tap. The 12.dp spacer exists only when
                    // this button does.
                    negativeButtonText?.let {
                        OutlinedWeatherButton(
                            text = it,
                            onClick = { onDismiss() },
                            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                            trailingIcon = negativeButtonIcon
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }

                    // Always present. It is styled with fixed black and white colours rather than
                    // theme colours.
                    WeatherButton(
                        text = positiveButtonText,
                        onClick = { onOkClick() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = weather_black,
                            contentColor = weather_white
                        ),
                        leadingIcon = positiveButtonIcon,
                    )
                }

            }
        }
    }
}

/**
 * Two buttons with no image, to check the centred arrangement.
 */
@Preview(device = Devices.PIXEL_4, showBackground = true)
@Composable
private fun WeatherAlertDialogPreview() {
    WeatherAppTheme {
        WeatherAlertDialog(
            onDismiss = {},
            titleText = "Verpasse keine Gewitter",
            messageText = "Erinnerst du dich gerne an dieses Wetter?",
            positiveButtonText = "Zum Wetterbericht",
            negativeButtonText = "Abbrechen",
            onOkClick = {}
        )
    }
}

/**
 * Same content plus a drawable, to check clipping and the spacing below the image.
 */
@Preview(device = Devices.PIXEL_4, showBackground = true)
@Composable
private fun WeatherAlertDialogWithImagePreview() {
    WeatherAppTheme {
        WeatherAlertDialog(
            onDismiss = {},
            titleText = "Verpasse keine Gewitter",
            messageText = "Erinnerst du dich gerne an dieses Wetter?",
            positiveButtonText = "Zum Wetterbericht",
            negativeButtonText = "Abbrechen",
            onOkClick = {},
            imageRes = R.drawable.smoke_emote
        )
    }
}

/**
 * Long title, no message and no negative button, so the single button lines up at the end and the
 * title wraps.
 */
@Preview(device = Devices.PIXEL_4)
@Composable
private fun WeatherAlertDialogOnlyWithPositiveButton() {
    WeatherAppTheme {
        WeatherAlertDialog(
            onDismiss = {},
            titleText = "Ein WetterUpdate-Konto für deine Loggereinstellungen und weitere Funktionen.",
            positiveButtonText = "Registrieren",
            onOkClick = {}
        )
    }
}

/**
 * Unlike the other previews, this one is not wrapped in WeatherAppTheme, so it renders with
 * whatever theme defaults apply outside it.
 */
@Preview(device = Devices.PIXEL_4)
@Composable
private fun WeatherAlertDialogWithButtonIcons() {
    WeatherAlertDialog(
        onDismiss = {},
        titleText = "Bewerten?",
        positiveButtonText = "Ja",
        negativeButtonText = "Nein",
        onOkClick = {},
        positiveButtonIcon = Icons.Outlined.ThumbUp,
        negativeButtonIcon = Icons.Outlined.ThumbDown
    )
}

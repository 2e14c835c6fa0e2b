/*
 * Renders WeatherAlertDialog in a preview with the same push-warning texts as PushDialogPreview,
 * but adds a negative button text and the pushes_unwetter_image drawable. Its dismiss and OK
 * callbacks are empty.
 */
package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.runtime.Composable
import de.elletec.wetter.R

@WeatherPreview
@Composable
private fun PushDialogWithImagePreview() {
    WeatherAlertDialog(
        onDismiss = { },
        onOkClick = { },
        titleText = "Neue Warnungen für alle!",
        messageText = "Wir benachrichtigen dich bei Hitze und hoher UV-Strahlung.",
        positiveButtonText = "Aktivieren",
        negativeButtonText = "Jetzt nicht",
        imageRes = R.drawable.pushes_unwetter_image
    )
}

/*
 * Renders WeatherAlertDialog in a preview with the push-warning texts, one positive button text,
 * and null for negativeButtonText and imageRes. Both callbacks do nothing.
 */
package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.runtime.Composable

@WeatherPreview
@Composable
private fun PushDialogPreview() {
    WeatherAlertDialog(
        onDismiss = { },
        onOkClick = { },
        titleText = "Neue Warnungen für alle!",
        messageText = "Wir benachrichtigen dich bei Hitze und hoher UV-Strahlung.",
        positiveButtonText = "Aktivieren",
        negativeButtonText = null,
        imageRes = null,
    )
}

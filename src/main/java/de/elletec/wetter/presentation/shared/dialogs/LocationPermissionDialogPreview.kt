/*
 * Renders WeatherAlertDialog in a design-time preview with the location-permission title, message
 * and button texts, and empty dismiss and OK callbacks.
 */
package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.runtime.Composable

@WeatherPreview
@Composable
private fun LocationPermissionDialogPreview() {
    WeatherAlertDialog(
        onDismiss = { },
        onOkClick = { },
        titleText = "Aktuellen Standort freigeben",
        messageText = "Für dieses Feature wird dein aktueller Standort benötigt.",
        positiveButtonText = "Einstellungen",
        negativeButtonText = "Ok"
    )
}

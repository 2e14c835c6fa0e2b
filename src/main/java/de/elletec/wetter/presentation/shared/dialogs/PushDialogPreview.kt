package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.runtime.Composable

@WeatherPreview
@Composable
private fun PushDialogPreview() {
    // Passes null for dismissText and imageRes to preview the dialog without either of them.
    WeatherAlertDialog(
        onDismissRequest = { },
        onConfirmRequest = { },
        title = "Neue Warnungen für alle!",
        text = "Wir benachrichtigen dich bei Hitze und hoher UV-Strahlung.",
        confirmText = "Aktivieren",
        dismissText = null,
        imageRes = null,
    )
}

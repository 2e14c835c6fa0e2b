package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.runtime.Composable
import de.elletec.wetter.R

@WeatherPreview
@Composable
private fun PushDialogWithImagePreview() {
    // Same texts as PushDialogPreview, plus imageRes, to check the layout with an image.
    WeatherAlertDialog(
        onDismissRequest = { },
        onConfirmRequest = { },
        title = "Neue Warnungen für alle!",
        text = "Wir benachrichtigen dich bei Hitze und hoher UV-Strahlung.",
        confirmText = "Aktivieren",
        dismissText = "Jetzt nicht",
        imageRes = R.drawable.pushes_unwetter_image
    )
}

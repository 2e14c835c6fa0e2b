package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a dialog on a phone with a background, as the previews in WeatherAlertDialog.kt.
 */
@Preview(device = Devices.PIXEL_4, showBackground = true)
annotation class WeatherPreview

package de.elletec.wetter.presentation.more.pushsettings

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of the push settings content without a view model.
 */
@Preview
annotation class EmptyPreview

package de.elletec.wetter.presentation.news

import androidx.compose.ui.tooling.preview.Preview

/** Preview in a right-to-left locale. */
@Preview(name = "RTL", locale = "ar", showBackground = true)
annotation class RTLWetterPreview

package de.elletec.wetter.presentation.profile

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of the profile screen parts in the phone size shown in the store.
 */
@Preview(showBackground = true)
annotation class PlayPreview

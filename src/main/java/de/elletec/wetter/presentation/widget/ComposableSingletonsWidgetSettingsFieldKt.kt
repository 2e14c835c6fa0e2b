package de.elletec.wetter.presentation.widget

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWidgetSettingsFieldKt {
    /**
     * The content is held in a single val, so every caller reuses the same lambda instance.
     */
    val lambda82819150: @Composable () -> Unit = {
        ComposableSingletonsWidgetSettingsFieldKtLambda82819150()
    }
}

/*
 * Holds one shared composable lambda that renders the sample settings field.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWidgetSettingsFieldKt {
    val sampleField: @Composable () -> Unit = {
        WidgetSettingsSampleField()
    }
}

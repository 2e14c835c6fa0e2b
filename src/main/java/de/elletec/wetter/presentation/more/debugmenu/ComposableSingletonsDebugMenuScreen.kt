/*
 * Stores a composable lambda rendering DebugMenuContent for every FeatureFlag entry, each reported
 * as enabled, with button and toggle callbacks that do nothing.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag

object ComposableSingletonsDebugMenuScreen {
    internal val debugMenuContentPreview: @Composable () -> Unit = {
        DebugMenuContent(
            featureFlags = FeatureFlag.entries,
            isFeatureEnabled = { true },
            onButtonClick = {},
            onToggleClick = { _, _ -> },
        )
    }
}

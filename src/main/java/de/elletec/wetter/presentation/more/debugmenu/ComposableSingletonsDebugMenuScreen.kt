package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag

object ComposableSingletonsDebugMenuScreen {
    /**
     * Lists every feature flag as enabled; flag clicks and reset requests are ignored.
     */
    internal val lambda_556015295: @Composable () -> Unit = {
        DebugMenuContent(
            flags = FeatureFlag.entries,
            isEnabled = { true },
            onFlagClick = {},
            onResetRequested = { _, _ -> },
        )
    }
}

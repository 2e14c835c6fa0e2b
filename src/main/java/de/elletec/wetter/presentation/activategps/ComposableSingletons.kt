package de.elletec.wetter.presentation.activategps

import androidx.compose.runtime.Composable

/**
 * Fixed composable lambdas, each rendering ActivateGpsScreen with constant inputs and no-op
 * callbacks, so taps and requests have no effect.
 */
object ComposableSingletons {
    object ActivateGpsScreenKt {
        /**
         * Location hardware present but location permission not granted, so the permission dialog
         * shows.
         */
        internal val lambda_1241471266: @Composable () -> Unit = @Composable {
            ActivateGpsScreen(
                sourcePointReady = true,
                hasLocationHardware = true,
                showLocationPermissionDialog = true,
                showGpsDialog = false,
                activateLocation = {},
                searchLocation = {},
                onDismissLocationDialogs = {})
        }
        /**
         * Location hardware present and location permission granted: both buttons, no dialog.
         */
        internal val lambda_1483430244: @Composable () -> Unit = @Composable {
            ActivateGpsScreen(
                sourcePointReady = true,
                hasLocationHardware = true,
                showLocationPermissionDialog = false,
                showGpsDialog = false,
                activateLocation = {},
                searchLocation = {},
                onDismissLocationDialogs = {})
        }

        /**
         * Location permission granted but no location hardware: only the search button.
         */
        internal val lambda_1717212940: @Composable () -> Unit = @Composable {
            ActivateGpsScreen(
                sourcePointReady = true,
                hasLocationHardware = false,
                showLocationPermissionDialog = false,
                showGpsDialog = false,
                activateLocation = {},
                searchLocation = {},
                onDismissLocationDialogs = {})
        }
    }
}

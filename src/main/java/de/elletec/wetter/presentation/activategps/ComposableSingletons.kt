package de.elletec.wetter.presentation.activategps

import androidx.compose.runtime.Composable

/**
 * Fixed composable lambdas, each rendering ActivateGpsScreen with constant inputs and no-op
 * callbacks, so taps and requests have no effect.
 */
object ComposableSingletons {
    object ActivateGpsScreenKt {
        /**
         * GPS available but location permission not granted; notifications unavailable and not
         * permitted.
         */
        internal val lambda_1241471266: @Composable () -> Unit = @Composable {
            ActivateGpsScreen(
                isGpsAvailable = true,
                isLocationPermissionGranted = false,
                isNotificationsAvailable = false,
                isNotificationPermissionGranted = false,
                goBack = {},
                requestNotificationPermission = {},
                onGpsActive = {})
        }
        /**
         * GPS available and location permission granted; notification inputs stay false.
         */
        internal val lambda_1483430244: @Composable () -> Unit = @Composable {
            ActivateGpsScreen(
                isGpsAvailable = true,
                isLocationPermissionGranted = true,
                isNotificationsAvailable = false,
                isNotificationPermissionGranted = false,
                goBack = {},
                requestNotificationPermission = {},
                onGpsActive = {})
        }

        /**
         * Location permission granted but GPS unavailable, the reverse of the first state.
         */
        internal val lambda_1717212940: @Composable () -> Unit = @Composable {
            ActivateGpsScreen(
                isGpsAvailable = false,
                isLocationPermissionGranted = true,
                isNotificationsAvailable = false,
                isNotificationPermissionGranted = false,
                goBack = {},
                requestNotificationPermission = {},
                onGpsActive = {})
        }
    }
}

/*
 * Closed set of four launch origins; AppStartState defaults to Normal.
 */
package de.elletec.wetter.presentation.shared

sealed interface LaunchOrigin {
    data object Normal : LaunchOrigin
    data object Widget : LaunchOrigin
    data object Push : LaunchOrigin
    data object DeepLink : LaunchOrigin
}

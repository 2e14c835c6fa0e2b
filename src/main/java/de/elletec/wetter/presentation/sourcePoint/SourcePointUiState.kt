/*
 * Two states: Uninitialised before consent finishes, Done after success or error.
 */
package de.elletec.wetter.presentation.sourcePoint

sealed class SourcePointUiState {
    data object Uninitialised : SourcePointUiState()

    data object Done : SourcePointUiState()
}

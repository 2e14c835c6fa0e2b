package de.elletec.wetter.presentation.error

/**
 * Success holds the loaded data; Loading and Error are typed Nothing and carry none.
 */
sealed class UiState<T> {
    data class Success<T>(val data:T):UiState<T>()
    data object Loading:UiState<Nothing>()
    data class Error(val errorMessage:String):UiState<Nothing>()
}

/*
 * Represents an operation as loading, failed with a throwable, or succeeded with data.
 */
package de.elletec.wetter.presentation.ui.viewmodel

sealed class Result<T>() {
    class Loading<T>(val loadingData: Any? = null) : Result<T>()

    class Error<T>(val throwable: Throwable) : Result<T>()

    class Success<T>(val data: T) : Result<T>()
}

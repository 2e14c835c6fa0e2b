package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.model.getLocalDataError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

fun <T> Result<T>.dataOrNull(): T? = (this as? Result.Success)?.data

fun <T> Result<List<T>>.dataOrEmpty(): List<T> = dataOrNull() ?: emptyList()

fun <T> Result<T>.isSuccess(): Boolean = this is Result.Success

fun <T> Result<T>.isError(): Boolean = this is Result.Error

/**
 * A present value becomes a Success, a missing one the given error.
 */
fun <T : Any> T?.toResult(error: ResultError): Result<T> =
    if (this != null) Result.Success(this) else Result.Error(error)

/**
 * Wraps each value in a Success. A failure upstream is logged with the message and ends the flow
 * with one local-data Error.
 */
fun <T> Flow<T>.toResultFlow(errorMessage: String): Flow<Result<T>> =
    map<T, Result<T>> { Result.Success(it) }
        .catch { throwable ->
            Timber.e(throwable, errorMessage)
            emit(Result.Error(throwable.getLocalDataError()))
        }

/**
 * Maps the data of each Success; an Error passes through unchanged.
 */
fun <T, R> Flow<Result<T>>.mapResultData(transform: suspend (T) -> R): Flow<Result<R>> =
    map { result ->
        when (result) {
            is Result.Success -> Result.Success(transform(result.data))
            is Result.Error -> result
        }
    }

/*
 * Wraps an operation's outcome as either data or a ResultError.
 */
package de.elletec.wetter.data.model

public sealed class Result<out T> {
    public data class Success<out T>(public val data: T) : Result<T>()

    public data class Error(public val error: ResultError) : Result<Nothing>()
}

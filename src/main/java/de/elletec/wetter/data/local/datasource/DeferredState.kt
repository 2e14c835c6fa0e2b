/*
 * A value that is either still loading or holds a result.
 */
package de.elletec.wetter.data.local.datasource

sealed interface DeferredState<T> {
    class Loading<T> : DeferredState<T>
    data class Result<T>(val value: T): DeferredState<T>
}

package de.elletec.wetter.util

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Abstracts the states of an asynchronous calculation/process.
 * */
sealed interface DeferredState<T> {

    class Loading<T> : DeferredState<T>

    data class Result<T>(val value: T) : DeferredState<T>
}

/**
 * Emits only the values of [DeferredState.Result] states and skips [DeferredState.Loading].
 */
fun <T> StateFlow<DeferredState<T>>.unwrap() = flow {
    // Collecting a StateFlow never completes, so this flow never completes on its own; conflated
    // intermediate results may be skipped.
    collect { state: DeferredState<T> ->
        when (state) {
            is DeferredState.Loading -> Unit
            is DeferredState.Result -> emit(state.value)
        }
    }
}

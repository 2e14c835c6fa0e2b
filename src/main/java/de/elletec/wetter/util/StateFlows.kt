package de.elletec.wetter.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Unwraps a flow containing [DeferredState] values.
 * Filter all [DeferredState.Loading] values and extracts the value from all [DeferredState.Result].
 *
 * @return a unwrapped flow of the value type
 */
fun <T> StateFlow<DeferredState<T>>.unwrap(): Flow<T> =
    flow {
        // The source is a StateFlow, which never completes, so this flow never completes either.
        // Loading states emit nothing.
        collect { state ->
            when (state) {
                is DeferredState.Loading -> Unit
                is DeferredState.Result -> emit(state.value)
            }
        }
    }

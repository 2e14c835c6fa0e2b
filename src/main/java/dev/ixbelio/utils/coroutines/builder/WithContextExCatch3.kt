package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

@JvmInline
value class WithContextExCatch3(private val throwable: Throwable) {

    // onCatch runs with the calling scope as receiver.
    suspend fun CoroutineScope.Catch(
        onCatch: suspend CoroutineScope.(e: Throwable) -> Unit
    ) {
        // The stored throwable is passed as e and is not rethrown here.
        onCatch.invoke(this, throwable)
    }

}

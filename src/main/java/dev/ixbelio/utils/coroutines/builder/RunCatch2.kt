package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

// onCatch runs on the scope the returned lambda is invoked on, not on the captured one.
internal fun runCatch2(
    scope: CoroutineScope,
    throwable: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
): suspend CoroutineScope.() -> Unit = { onCatch(this, throwable) }

package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

// onFinally runs on the outer launch scope, not on this lambda's receiver.
internal suspend inline fun CoroutineScope.launchExOnFinally6(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
) {
    // Any exception thrown by onFinally propagates straight to the caller.
    scope.onFinally()
}

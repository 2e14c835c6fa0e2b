package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

// onFinally runs on the outer launch scope, not on this lambda's receiver.
internal suspend inline fun CoroutineScope.launchExOnFinally2(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
) {
    // The extension receiver is ignored; only the passed scope reaches onFinally.
    scope.onFinally()
}

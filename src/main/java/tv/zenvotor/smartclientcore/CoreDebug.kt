package tv.zenvotor.smartclientcore

/**
 * Where a log line comes from: the native library itself or the JavaScript core.
 */
enum class LOG_LEVEL {
    LIBRARY,
    JS,
}

/**
 * Switches the debug output of the core on; off by default.
 */
var coreDebug: Boolean = false

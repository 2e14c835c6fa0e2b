package dev.ixbelio.utils.coroutines.channel.pipeline

import dev.ixbelio.utils.log.Log

/**
 * Helper for logging each pipeline with its own tag, to get a better overview
 * what's going on in the pipeline.
 */
internal data class LogContext(
    override var id: String
) : ILogContext {
    /**
     * Every level prefixes the message with the id, so id "a" and message "b" log as "a -> b".
     */
    override fun v(msg: String) {
        Log.v("$id -> $msg")
    }

    override fun d(msg: String) {
        Log.d("$id -> $msg")
    }

    override fun i(msg: String) {
        Log.i("$id -> $msg")
    }

    override fun w(msg: String) {
        Log.w("$id -> $msg")
    }

    override fun e(msg: String) {
        Log.e("$id -> $msg")
    }
}

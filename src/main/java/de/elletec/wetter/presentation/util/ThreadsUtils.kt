package de.elletec.wetter.presentation.util

import android.os.Handler
import android.os.Looper

object ThreadsUtils {
    /**
     * Posting delayed on the UI thread.
     * @param millis - represents delay time in ms.
     * @param block - to be executed after delay time.
     */
    fun postDelayed(millis: Long, block: () -> Unit) {
        // A new main-looper Handler is made on each call, and nothing is returned to cancel it.
        // The block always runs on the UI thread, whatever thread posts it.
        Handler(Looper.getMainLooper()).postDelayed({ -> block() }, millis)
    }

}

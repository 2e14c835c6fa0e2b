// Stands in for the Zenvotor ad SDK's helpers (tv.zenvotor.smartclientandroid, not served).
package tv.zenvotor.smartclientandroid.lib.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object Constants {
    /** Between two time updates of a playing ad (ms). */
    const val TIME_UPDATE_INTERVAL = 250L
}

/** Intervals set for debugging in place of the defaults (ms). */
class IntervalHolder(val timeUpdate: Long)

class DebugSettings(var intervalHolder: IntervalHolder? = null)

val debugSettings = DebugSettings()

/** Runs [callback] every [intervalMs] on [scope] while [active]. */
abstract class AbsIntervalExecutor(
    private val intervalMs: Long,
    private val scope: CoroutineScope,
    active: Boolean,
) {
    open val callback: suspend () -> Unit = {}

    private var job: Job? = null

    var active: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            job?.cancel()
            job = if (value) scope.launch { while (isActive) { delay(intervalMs); callback() } } else null
        }

    init {
        this.active = active
    }

    open fun release() {
        active = false
    }
}

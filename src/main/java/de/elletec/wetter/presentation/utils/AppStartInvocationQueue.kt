/*
 * Keeps one callback per app-start count; next() reads the current count from preferences, then
 * runs and removes the matching callback, so each callback runs at most once unless it is
 * registered again.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.helper.PreferencesHelper
import javax.inject.Inject

class AppStartInvocationQueue @Inject constructor(
    val preferencesHelper: PreferencesHelper
) {

    private val queue = mutableMapOf<Int, () -> Unit>()

    fun register(appStartsCount: Int, invocation: () -> Unit) {
        // A duplicate count throws instead of replacing the callback already queued.
        if (queue.keys.any { it == appStartsCount}) {
            throw UnsupportedOperationException("AppStartInvocationQueue: Invocation with appStartsCount $appStartsCount already exists")
        }
        queue[appStartsCount] = invocation
    }

    fun next() {
        // If no count is stored under this key, nothing runs.
        val appStartsCount: Int = preferencesHelper.getAppStartsMap()["10.4.1"] ?: return
        // lets check if we have an invocation for current appStartsCount
        if (queue[appStartsCount] != null) {
            queue[appStartsCount]?.invoke() // run invocation
            queue.remove(appStartsCount) // remove invocation
        }
    }

    fun clear() {
        queue.clear()
    }
}

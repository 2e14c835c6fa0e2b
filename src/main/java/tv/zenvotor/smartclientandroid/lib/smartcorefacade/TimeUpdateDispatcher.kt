@file:OptIn(KoinInternalApi::class)

package tv.zenvotor.smartclientandroid.lib.smartcorefacade

import dev.ixbelio.utils.observable.IObservableWithParent
import kotlinx.coroutines.CoroutineScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import tv.zenvotor.smartclientandroid.lib.di.IKoinDi
import tv.zenvotor.smartclientandroid.lib.di.KoinDi
import tv.zenvotor.smartclientandroid.lib.di.modules.CoroutineScopes
import tv.zenvotor.smartclientandroid.lib.dto.SxEventType
import tv.zenvotor.smartclientandroid.lib.utils.AbsIntervalExecutor
import tv.zenvotor.smartclientandroid.lib.utils.Constants
import tv.zenvotor.smartclientandroid.lib.utils.debugSettings

/**
 * This executor periodically sets the [SxEventType.TIME_UPDATE] event while the playback
 * position lies within the duration of the current media element.
 *
 */
internal class TimeUpdateDispatcher(
    koinDi: KoinDi,
) : AbsIntervalExecutor(
    debugSettings.intervalHolder?.timeUpdate ?: Constants.TIME_UPDATE_INTERVAL,
    koinDi.koin.scopeRegistry.rootScope.get<CoroutineScope>(CoroutineScopes.MAIN),
    false
), IKoinDi by koinDi {
    /**
     * inject() resolves lazily, so the facade is looked up on the first tick rather than at
     * construction.
     */
    private val dispatcher: SmartCoreFacade by koin.scopeRegistry.rootScope.inject()

    /**
     * Represents the current playback position.
     */
    private val positionHost: Long by koin.scopeRegistry.rootScope.get<IObservableWithParent<Any?, Long>>(named("position"))

    /**
     * Represents the duration of the current media element.
     */
    private val durationHost: Long by koin.scopeRegistry.rootScope.get<IObservableWithParent<Any?, Long>>(named("duration"))

    /**
     * Sets the [SxEventType.TIME_UPDATE] event.
     *
     */
    override val callback: suspend () -> Unit = {
        if (positionHost in 1L until durationHost) {
            // This only runs while position is in [1, duration - 1]. With duration 30000,
            // positions 0 and 30000 skip the tick and 29999 fires it. If duration is 1 or less, it
            // never fires.
            super.callback.invoke()
            dispatcher.eventType = SxEventType.TIME_UPDATE
        }
    }
}

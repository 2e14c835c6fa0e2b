package de.cyletra.player.basic.ui.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches a [block] in a new coroutine within [ViewModel.viewModelScope].
 *
 * Any [Throwable] thrown during [block] execution will be caught and reported to
 * [PlayerErrorReportingProvider].
 * [launchLogError] behaves like [launch] except the Exceptions are caught and reported.
 *
 * @param errorReportingProvider [PlayerErrorReportingProvider] with the provided default argument.
 * @param block Suspended function to be executed in [viewModelScope].
 */
fun ViewModel.launchLogError(
    errorReportingProvider: PlayerErrorReportingProvider = PlayerBasicUIKoinContext.koin.get(),
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch {
    try {
        block()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Throwable) {
        // Any other throwable is reported and then swallowed, so the returned Job completes
        // normally.
        errorReportingProvider.report(e)
    }
}

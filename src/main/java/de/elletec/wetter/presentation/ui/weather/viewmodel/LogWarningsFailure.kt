package de.elletec.wetter.presentation.ui.weather.viewmodel

import timber.log.Timber

/**
 * Logs a failed warnings fetch at error level, including the throwable.
 */
internal fun logWarningsFailure(e: Throwable) {
    Timber.e(e, "fetching warnings failed")
}

/*
 * Logs a failed warnings fetch with its throwable at error level.
 */
package de.elletec.wetter.presentation.forecast

import timber.log.Timber

private fun LocationFragmentViewModel.logWarningsFetchFailure(e: Throwable) {
    Timber.e(e, "Fetching warnings failed.")
}

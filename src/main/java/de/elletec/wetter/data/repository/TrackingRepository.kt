/*
 * Sends anonymous screen views through the tracking data source on the injected dispatcher.
 * Failures are only logged: a reply whose status is not successful gets a warning with its HTTP
 * code, and an Exception thrown by the call gets an error entry with its stack trace.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.remote.datasource.TrackingDataSource
import de.elletec.wetter.data.remote.model.tracking.AnonymousScreenViewRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class TrackingRepository @Inject constructor(
    private val trackingDataSource: TrackingDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Sends one anonymous screen view. A failure is logged, never thrown.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun reportAnonymousScreenView(screenName: String?, contentGroup: String?) {
        withContext(ioDispatcher) {
            try {
                // A null screen name or content group becomes an empty string, so the request
                // always carries non-null text.
                val response = trackingDataSource.reportAnonymousScreenView(
                    AnonymousScreenViewRequest(screenName = screenName.orEmpty(), contentGroup = contentGroup.orEmpty())
                )
                // isSuccessful covers codes 200 to 299, so a 404 or a 500 reply, for example, is
                // logged here and is not thrown.
                if (!response.isSuccessful) {
                    Timber.w("Anonymous screen view for $screenName failed: ${response.code()}")
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to report anonymous screen view for $screenName.")
            }
        }
    }
}

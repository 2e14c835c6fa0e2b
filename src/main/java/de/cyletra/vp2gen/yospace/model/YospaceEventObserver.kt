/*
 * Receives callbacks from the Yospace ad session. Ad break, advert, tracking and early-return
 * events are only logged through Timber at debug level. Session and tracking errors are wrapped in
 * exceptions and passed to the injected error reporting provider. No state is kept between
 * callbacks, so none of the handlers depend on the order in which they are called.
 */
package de.cyletra.vp2gen.yospace.model

import com.yospace.admanagement.AdBreak
import com.yospace.admanagement.Advert
import com.yospace.admanagement.AnalyticEventObserver
import com.yospace.admanagement.Session
import com.yospace.admanagement.TrackingErrors

import de.cyletra.vp2gen.error.PlayerErrorReportingProvider

import timber.log.Timber

class YospaceEventObserver(
    val errorReportingProvider: PlayerErrorReportingProvider
) : AnalyticEventObserver {

    override fun onAdvertBreakEnd(session: Session) {
        Timber.d("PlayerYospaceController::+++-> Ad break end")
    }

    override fun onAdvertBreakStart(adBreak: AdBreak?, session: Session) {
        Timber.d("PlayerYospaceController::+++-> Ad break start")
    }

    override fun onAdvertEnd(session: Session) {
        Timber.d("PlayerYospaceController::+++-> Advert end")
    }

    override fun onAdvertStart(advert: Advert, session: Session) {
        Timber.d("PlayerYospaceController::+++-> Advert start")
    }

    /**
     * Reports a session error; timeouts additionally leave a breadcrumb.
     */
    override fun onSessionError(error: AnalyticEventObserver.SessionError, session: Session) {
        // A timeout first leaves a breadcrumb; every session error, timeouts included, is then
        // reported.
        if (error == AnalyticEventObserver.SessionError.TIMEOUT) {
            errorReportingProvider.leaveBreadcrumb("PlayerYospaceController::+++-> Session Timeout")
        }

        errorReportingProvider.report(
            PlayerYospaceSessionException(error),
            "Error in yospace session."
        )
    }

    /**
     * Reports a tracking error together with its JSON description.
     */
    override fun onTrackingError(error: TrackingErrors.Error, session: Session) {
        // Each tracking error is reported with its JSON form appended to the message text.
        errorReportingProvider.report(
            PlayerYospaceTrackingException(error),
            "Error in yospace tracking. Error: ${error.toJsonString()}"
        )
    }

    override fun onTrackingEvent(type: String, session: Session) {
        Timber.d("PlayerYospaceController::+++-> Advert tracking:$type")
    }

    override fun onEarlyReturn(adBreak: AdBreak, session: Session) {
        // Logs the identifier of the ad break that returned early.
        Timber.d("PlayerYospaceController::+++-> Adbreak early return:${adBreak.identifier}")
    }

    /**
     * Analytic updates are received but produce no log or report.
     */
    override fun onAnalyticUpdate(session: Session) {
    }
}

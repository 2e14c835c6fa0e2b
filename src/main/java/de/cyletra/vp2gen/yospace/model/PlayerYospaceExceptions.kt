/*
 * Wraps Yospace session and tracking errors as exceptions that keep the error object.
 */
package de.cyletra.vp2gen.yospace.model

import com.yospace.admanagement.AnalyticEventObserver
import com.yospace.admanagement.TrackingErrors

class PlayerYospaceSessionException(val error: AnalyticEventObserver.SessionError) :
    Exception("Yospace session error: $error")

/**
 * The message omits the error; read it from error.
 */
class PlayerYospaceTrackingException(val error: TrackingErrors.Error) :
    Exception("Yospace tracking error")

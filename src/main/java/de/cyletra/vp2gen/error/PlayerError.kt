package de.cyletra.vp2gen.error

import android.content.Context
import de.cyletra.vp2gen.model.meta.BugsnagCallback

/** Where the player reports errors and leaves breadcrumbs. */
interface PlayerErrorReportingProvider {
    fun leaveBreadcrumb(message: String)
    fun report(throwable: Throwable, info: String? = null)
}

/** An error the player shows instead of the content. */
sealed class PlayerCoreError(val cause: Throwable?) {
    /** The content may not be played where the user is. */
    class GeoBlocked(val errorCode: Int?) : PlayerCoreError(null)
    class Playback(cause: Throwable) : PlayerCoreError(cause)
    class NoConnection(cause: Throwable?) : PlayerCoreError(cause)
}

/**
 * Passes the player's reports on to the app, if its Application is a [BugsnagCallback]; the
 * client a report is about is named in it.
 */
class PlayerErrorReportingController(context: Context) : PlayerErrorReportingProvider {
    private val callback = context.applicationContext as? BugsnagCallback
    private val breadcrumbs = ArrayDeque<String>()

    override fun leaveBreadcrumb(message: String) {
        synchronized(breadcrumbs) {
            breadcrumbs.addLast(message)
            if (breadcrumbs.size > MAX_BREADCRUMBS) breadcrumbs.removeFirst()
        }
        callback?.leaveBreadcrumb(message)
    }

    fun leaveBreadcrumb(message: String, clientIdentifier: String) = leaveBreadcrumb("[$clientIdentifier] $message")

    override fun report(throwable: Throwable, info: String?) {
        callback?.report(throwable, info)
    }

    fun report(throwable: Throwable, clientIdentifier: String, info: String?) {
        callback?.addToTab("player", "client", clientIdentifier)
        report(throwable, info)
    }

    /** Forgets the breadcrumbs of the last operation. */
    fun clear() = synchronized(breadcrumbs) { breadcrumbs.clear() }

    companion object {
        private const val MAX_BREADCRUMBS = 100
    }
}

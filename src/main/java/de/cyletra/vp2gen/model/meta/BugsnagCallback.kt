package de.cyletra.vp2gen.model.meta

/**
 * Receives the player's error reports. The defaults do nothing, so an implementation overrides
 * only the reports it forwards.
 */
interface BugsnagCallback {
    fun leaveBreadcrumb(message: String) {}

    fun addToTab(tab: String?, key: String?, data: String?) {}

    fun report(exception: Throwable, info: String?) {}
}

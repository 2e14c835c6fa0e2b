/*
 * Lists the kinds of analytics tracking, each paired with a readable description label.
 */
package de.elletec.wetter.presentation.tracking

enum class TrackingType(val description: String) {
    GA4_EVENTS("GA4 Events"),
    GA4_SCREEN_VIEWS("GA4 Screen Views"),
    NIELSEN_SCREEN_VIEWS("Nielsen Screen Views"),
    ANONYMOUS_SCREEN_VIEWS("Anonymous Screen Views"),
    USER_PROPERTIES("User Properties")
}

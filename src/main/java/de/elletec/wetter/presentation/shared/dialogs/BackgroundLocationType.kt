/*
 * Selects which rationale and denied message the background location dialog shows.
 */
package de.elletec.wetter.presentation.shared.dialogs

enum class BackgroundLocationType {
    WIDGET_SETTINGS,
    PUSH_NOTIFICATIONS
}

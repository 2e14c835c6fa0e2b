/*
 * Selects which rationale and denied messages the background location dialog shows.
 */
package de.elletec.wetter.presentation.ui.composables.permissions

enum class BackgroundLocationType {
    WIDGET_SETTINGS,
    PUSH_NOTIFICATIONS,
}

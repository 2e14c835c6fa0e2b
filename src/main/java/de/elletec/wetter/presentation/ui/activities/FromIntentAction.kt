/*
 * Enum of three plain constants carrying no properties or behaviour.
 */
package de.elletec.wetter.presentation.ui.activities

enum class FromIntentAction {
    NONE,
    NAVIGATE_FRAGMENT,
    LAUNCH_ACTIVITY
}

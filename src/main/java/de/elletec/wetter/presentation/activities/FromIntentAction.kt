/*
 * Three constants: no action, navigating a fragment, or launching an activity.
 */
package de.elletec.wetter.presentation.activities

enum class FromIntentAction {
    NONE,
    NAVIGATE_FRAGMENT,
    LAUNCH_ACTIVITY,
}

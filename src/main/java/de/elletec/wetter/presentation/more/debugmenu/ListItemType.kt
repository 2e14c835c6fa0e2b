/*
 * Enumerates two list kinds: subscriptions and weather icons.
 */
package de.elletec.wetter.presentation.more.debugmenu

enum class ListItemType {
    SUBSCRIPTIONS,
    WEATHER_ICONS
}

/*
 * Pairs each bottom navigation menu item with its tab's start destination, which navigateToTab
 * uses to decide whether a tab switch alone is enough.
 */
package de.elletec.wetter.presentation.navigation

import androidx.annotation.IdRes
import de.elletec.wetter.R

enum class NavigationTab(@IdRes val menuId: Int, @IdRes val startDestinationId: Int) {
    HOME(R.id.weather, R.id.fragment_location),
    RADAR(R.id.radar, R.id.fragment_radar),
    NEWS(R.id.news, R.id.fragment_news),
    PROFILE(R.id.profile, R.id.fragment_profile),
    MORE(R.id.more, R.id.fragment_more)
}

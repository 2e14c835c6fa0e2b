/*
 * Navigates without crashing when navigation fails, and routes navigation into a bottom-navigation
 * tab. If the target tab is already selected, navigation runs directly; otherwise the tab's menu
 * item is selected and the destination is reached by id. A NavDirections action is first turned
 * into its destination id by searching the whole graph.
 */
package de.elletec.wetter.presentation.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import timber.log.Timber

fun NavController.navigateSafely(directions: NavDirections): Boolean {
    return try {
        // Any exception from navigate, such as an action unknown to the current destination, is
        // logged instead of thrown.
        navigate(directions)
        false
    } catch (e: Exception) {
        Timber.e(e, "Prevent Navigation when it causes a crash.")
        true
    }
}

fun NavController.navigateSafely(
    @IdRes directions: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null
): Boolean {
    return try {
        navigate(directions, args, navOptions)
        false
    } catch (e: Exception) {
        Timber.e(e, "Prevent Navigation when it causes a crash.")
        true
    }
}

fun NavController.navigateGloballySafely(
    bottomNavigation: BottomNavigationView,
    tab: NavigationTab,
    directions: NavDirections,
    args: Bundle? = null
) {
    when (bottomNavigation.selectedItemId) {
        tab.menuId -> navigateSafely(directions)
        else -> {
            val destinationId = getDestinationId(directions)
            if (destinationId != null) {
                // Empty action arguments become null, so a start destination without arguments
                // only switches tabs. An action id that is found nowhere does nothing, not even a
                // tab switch.
                navigateToTab(bottomNavigation, tab, destinationId, args ?: directions.arguments.takeUnless { it.isEmpty })
            }
        }
    }
}

fun NavController.navigateGloballySafely(
    bottomNavigation: BottomNavigationView,
    tab: NavigationTab,
    @IdRes directions: Int,
    args: Bundle? = null
) {
    when (bottomNavigation.selectedItemId) {
        tab.menuId -> navigateSafely(directions, args)
        else -> navigateToTab(bottomNavigation, tab, directions, args)
    }
}

private fun NavController.navigateToTab(
    bottomNavigation: BottomNavigationView,
    tab: NavigationTab,
    @IdRes directions: Int,
    args: Bundle? = null
) {
    bottomNavigation.selectedItemId = tab.menuId

    if (directions == tab.startDestinationId && args == null) {
        return
    }

    // With arguments, the old start entry is popped inclusively and launched single top, so the
    // tab keeps one start entry holding the new arguments.
    val navOptions = if (directions == tab.startDestinationId) {
        NavOptions.Builder()
            .setPopUpTo(tab.startDestinationId, inclusive = true)
            .setLaunchSingleTop(true)
            .build()
    } else {
        null
    }

    navigateSafely(directions, args, navOptions)
}

private fun NavController.getDestinationId(navDirections: NavDirections): Int? {
    val action = findActionRecursive(graph, navDirections.actionId)
    return action?.destinationId
}

private fun findActionRecursive(graph: NavGraph, actionId: Int): NavAction? {
    // Depth-first: each destination's own actions are checked before its nested graph, and the
    // first match wins.
    for (destination in graph) {
        val action = destination.getAction(actionId)
        if (action != null) return action

        if (destination is NavGraph) {
            findActionRecursive(destination, actionId)?.let {
                return it
            }
        }
    }

    return null
}

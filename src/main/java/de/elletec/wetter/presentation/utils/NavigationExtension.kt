/*
 * Binds a bottom navigation bar to a NavController in both directions. Taps and reselections on
 * the bar drive navigation through NavigationUI, and each destination change the controller
 * reports checks the matching menu item on the bar. A local flag, shared by the selection listener
 * and the destination listener, marks checks made by code so they are not reported as user taps.
 * The destination listener holds the bar only through a weak reference and unregisters itself once
 * the bar is gone.
 */
package de.elletec.wetter.presentation.utils

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.NavigationUiSaveStateControl
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

object NavigationExtension {
    @NavigationUiSaveStateControl
    @JvmStatic
    fun setupWithNavController(
        navigationBarView: NavigationBarView,
        navController: NavController,
        topLevelDestinationIds: Map<Int, Int>,
        saveState: Boolean,
        onItemSelectionChanged: ((MenuItem) -> Unit)? = null
    ) {
        // saveState must be false. Passing true makes check throw IllegalStateException with this
        // message before any listener is attached.
        check(!saveState) {
            "Leave the saveState parameter out entirely to use the non-experimental" +
                " version of this API, which saves the state by default"
        }
        var selectionByUser = true // Flag to differentiate user interaction
        navigationBarView.setOnItemSelectedListener { item ->
            if(selectionByUser) {
                // This block will only run for user interactions
                onItemSelectionChanged?.invoke(item)
            }
            // The value returned here tells the bar whether to show the tapped item as selected.
            NavigationUI.onNavDestinationSelected(item, navController, saveState)
        }
        navigationBarView.setOnItemReselectedListener {
            // Navigate only if the reselected item isn't the top-level item of the current destination.
            val itemId = it.itemId
            val currentDestination = navController.currentDestination
            // topLevelDestinationIds maps a destination id to the menu item id of its tab. With {7
            // to 3}, being on destination 7 and reselecting item 3 gives 3 == 3, so nothing
            // happens. On destination 9, which has no entry, null != 3, so the item is navigated
            // to again.
            val isOnFirstFragment = topLevelDestinationIds[currentDestination?.id] == itemId
            if (!isOnFirstFragment) {
                NavigationUI.onNavDestinationSelected(it, navController, saveState)
            }
        }

        // update selection for destination change (could be outside user selection)
        val weakReference = WeakReference(navigationBarView)
        navController.addOnDestinationChangedListener(
            object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: androidx.navigation.NavDestination,
                    arguments: Bundle?
                ) {
                    val view = weakReference.get()
                    if (view == null) {
                        // Unregistering here stops the listener from running for a bar that no
                        // longer exists.
                        navController.removeOnDestinationChangedListener(this)
                        return
                    }
                    val menu = view.menu
                    for (i in 0 until menu.size()) {
                        val item = menu.getItem(i)
                        // matchDestination walks the hierarchy, so an item also matches when its
                        // id is that of a parent graph of the new destination.
                        if (destination.matchDestination(item.itemId)) {
                            // The flag is false only while the item is checked from code, so a
                            // selection callback in that window skips onItemSelectionChanged.
                            selectionByUser = false
                            item.isChecked = true
                            selectionByUser = true
                        }
                    }
                }
            }
        )
    }

    @JvmStatic
    internal fun NavDestination.matchDestination(destId: Int): Boolean {
        return hierarchy.any { it.id == destId }
    }
}

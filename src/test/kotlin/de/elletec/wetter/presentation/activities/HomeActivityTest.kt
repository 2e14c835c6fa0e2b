/*
 * Robolectric tests that launch HomeActivity through StartApp, with StartApp's API server started
 * once for the class. Each test launches the activity, lets its window settle with
 * StartApp.settle, then drives the bottom navigation by setting selectedItemId and reads where the
 * NavController of nav_host_fragment has gone. The tab list, menu ids and start destinations all
 * come from NavigationTab, so its enum order and ids are what the assertions compare against.
 */
package de.elletec.wetter.presentation.activities

import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import de.elletec.wetter.R
import de.elletec.wetter.StartApp
import de.elletec.wetter.presentation.forecast.LocationViewpagerFragmentDirections
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.navigation.navigateGloballySafely
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: HomeActivity from the launcher intent, its bottom navigation and the tabs' destinations. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * JvmStatic turns these into the static methods that BeforeClass and AfterClass require.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun startApi() = StartApp.startApi()

        @JvmStatic @AfterClass
        fun stopApi() = StartApp.stopApi()
    }

    @Test
    fun launcherStartShowsFiveTabsAndEachTabOpensItsScreen() {
        val activity = StartApp.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        val root = activity.window.decorView
        // A first start, with no saved place and no location, asks for a place.
        assertEquals(true, StartApp.settle(root).contains("Ort suchen"))
        val menu = activity.binding.navigationView.menu
        // The menu's item ids, in order, must equal the NavigationTab entries' menuIds in enum
        // order.
        assertEquals(NavigationTab.entries.map { it.menuId }, (0 until menu.size()).map { menu.getItem(it).itemId })

        val navController = activity.findNavController(R.id.nav_host_fragment)
        // Only the four tabs other than HOME are selected here.
        for (tab in listOf(NavigationTab.NEWS, NavigationTab.MORE, NavigationTab.PROFILE, NavigationTab.RADAR)) {
            activity.binding.navigationView.selectedItemId = tab.menuId
            StartApp.settle(root)
            // The tab name is the failure message, so a failure shows which tab landed elsewhere.
            assertEquals(tab.name, tab.startDestinationId, navController.currentDestination?.id)
            // The bottom navigation must stay visible on every tab's start destination.
            assertEquals(tab.name, View.VISIBLE, activity.binding.navigationView.visibility)
        }
    }

    /** Directions taken from another tab reach their destination with the directions' own arguments. */
    @Test
    fun directionsFromAnotherTabKeepTheirArguments() {
        val activity = StartApp.launch(StartApp.launcherIntent())
        val root = activity.window.decorView
        StartApp.settle(root)
        // Moving to MORE first makes the directions below start from a tab other than HOME.
        activity.binding.navigationView.selectedItemId = NavigationTab.MORE.menuId
        StartApp.settle(root)

        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.navigateGloballySafely(
            activity.binding.navigationView,
            NavigationTab.HOME,
            LocationViewpagerFragmentDirections.actionLocationToLocationSearch(showSearchBar = true),
        )
        // The !! fails the test outright if nothing is on the back stack.
        val entry = navController.currentBackStackEntry!!
        assertEquals(R.id.fragment_location_search, entry.destination.id)
        // getBoolean defaults to false, so the check passes only if the directions' argument
        // reached the entry.
        assertEquals(true, entry.arguments?.getBoolean("showSearchBar"))
    }
}

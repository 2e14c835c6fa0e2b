/*
 * Opens the ad-free screen from the MORE menu on a device without a Play Store and checks that
 * tapping an offer changes nothing. The test reaches the fragment's view model by reflection and
 * sends the item-click intent directly. It then checks five places: the view state, the visible
 * texts, the billing repository, the ad-free utility and the stored preference. The class hooks
 * start the weather API server before the app is built and stop it after the last test.
 */
package de.elletec.wetter.presentation.more.billing

import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.presentation.more.MoreTab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import de.elletec.wetter.presentation.more.startWeatherApi
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.elletec.wetter.presentation.more.TALL_PHONE
import weatherapi.WeatherApiServer

/** The ad-free screen without a Play Store: nothing is offered or bought, the app stays with ads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_PHONE)
class BillingJobsTest {

    /**
     * Static hooks, run once for the whole class.
     */
    companion object {
        /** Before the app starts, which makes its API client once. */
        @JvmStatic @BeforeClass fun startApi() = startWeatherApi()
        @JvmStatic @AfterClass fun stopApi() = WeatherApiServer.stop()
    }

    @Test
    fun billingScreenListsNoPurchaseAndTheAppStaysNotAdFree() {
        val app = MoreTab().openMore()
        app.click("Werbefrei")
        app.await("billing") { app.destination == R.id.fragment_billing }
        val fragment = app.activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<BillingFragment>().single()
        // Reads the field that holds the viewModel property's delegate and takes the Lazy's value,
        // so intents go to the same view model the shown screen uses.
        val viewModel = BillingFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(fragment).let { (it as Lazy<*>).value as BillingViewModel }

        // a tap on an offer asks billing to buy it; without a Play Store nothing is bought
        viewModel.sendViewIntent(BillingViewModel.ViewIntent.HandleItemClicked("billing_1_month"))
        // Lets the purchase attempt run on the main looper before its results are checked.
        app.idle()
        // No subscription details are listed.
        assertEquals(emptyList<SubscriptionDetails>(), viewModel.viewState.value.details)
        // No price appears on screen, judged by the euro sign.
        assertFalse(app.texts().any { it.contains("€") })
        val component = (app.activity.application as WeatherApplication).appComponent
        // The repository's first emission holds no purchased product.
        assertNull(runBlocking { component.billingRepository().purchasedProduct.first() })
        // The ad-free utility and the stored preference must both still report ads.
        assertFalse(component.appAdFreeUtils().isAppAdFree())
        assertFalse(app.activity.preferencesDataSource.isAppAdFree)
        // The tap leaves the app on the billing screen.
        assertTrue(app.destination == R.id.fragment_billing)
    }
}

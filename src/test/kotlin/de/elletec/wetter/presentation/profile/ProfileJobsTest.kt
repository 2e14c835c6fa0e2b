package de.elletec.wetter.presentation.profile

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.StartApp
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.domain.model.profiles.SnowProfileEntity
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.profile.view.ProfileRecyclerView
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationAdapter
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationAdapterItem
import de.elletec.wetter.presentation.profile.configuration.ProfileTypesConfigurationFragment
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationFragment
import de.elletec.wetter.presentation.profile.configuration.ProfileLocationsConfigurationFragment
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The PROFILE tab from the app's start, against the weather API stand-in: cards, then their configuration. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startApi() {
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = WeatherApiServer.stop()
    }

    @Before
    fun saveBerlin() = runBlocking {
        val repository = (RuntimeEnvironment.getApplication() as WeatherApplication).appComponent.locationRepository()
        val hit = repository.getLocationSearchResults("Berlin").first().first()
        repository.saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite(hit.geoHash))
        Unit
    }

    /** Steps the main looper in frames until [get] answers (at most 20 s), failing with [what] instead of hanging. */
    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            runCatching(get).getOrNull()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "$what not reached" }
            Thread.sleep(10)
        }
    }

    private inline fun <reified F : Fragment> HomeActivity.shown(): F =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<F>().single()

    private fun ProfileFragment.widgets() =
        (view!!.findViewById<RecyclerView>(R.id.profiles_recycler_view).adapter as ProfileWidgetsAdapter)
            .currentList.filterIsInstance<ProfileListSlot.ProfileWidget>()

    /** On the configuration screen [F]: the add button of the first row that [pick] chooses. */
    private inline fun <reified F : ProfileConfigurationFragment> HomeActivity.add(crossinline pick: (ProfileConfigurationAdapterItem) -> Boolean) {
        val screen = await("${F::class.simpleName}") { shown<F>() }
        val list = screen.binding.profilesRecycler
        val index = await("row in ${F::class.simpleName}") {
            (list.adapter as? ProfileConfigurationAdapter)?.items?.indexOfFirst { pick(it) }?.takeIf { it >= 0 }
        }
        list.scrollToPosition(index)
        await("row $index shown") { list.findViewHolderForAdapterPosition(index) }.itemView
            .findViewById<View>(R.id.weather_list_item_add).performClick()
    }

    private fun HomeActivity.profileTypes(): List<ProfileType>? = runCatching { shown<ProfileFragment>().widgets().map { it.type } }.getOrNull()

    @Test
    fun chosenTypesAndPlacesShowTheirCardsInTheSavedOrder() {
        val activity = StartApp.launch(StartApp.launcherIntent())
        activity.binding.navigationView.selectedItemId = R.id.profile
        val profile = await("profile tab") { activity.shown<ProfileFragment>() }
        await("empty profile list") { profile.view!!.findViewById<View>(R.id.btn_add_first_widget).takeIf { it.isShown } }.performClick()

        // Configuration: a type is added, then Berlin for it; the same again for a second type.
        for ((n, type) in listOf(ProfileType.SNOW, ProfileType.BBQ).withIndex()) {
            if (n > 0) await("edit button") { activity.findViewById<View>(R.id.btn_edit_profile_widgets) }.performClick()
            activity.add<ProfileTypesConfigurationFragment> { (it as? ProfileConfigurationAdapterItem.ProfileItem)?.type == type }
            activity.add<ProfileLocationsConfigurationFragment> {
                (it as? ProfileConfigurationAdapterItem.LocationItem)?.displayName?.startsWith("Berlin") == true
            }
            await("save button") { activity.findViewById<View>(R.id.btn_save_profile).takeIf { it.isShown } }.performClick()
            await("profile list with $type") { activity.profileTypes()?.takeIf { type in it } }
        }
        assertEquals(listOf(ProfileType.SNOW, ProfileType.BBQ), activity.profileTypes())

        // Each card asks the stand-in for its place's profile as it is bound.
        val cards = activity.shown<ProfileFragment>().widgets()
        assertTrue(cards.all { w -> w.locations.single().displayName.startsWith("Berlin") })
        val snow = await("snow profile") {
            activity.shown<ProfileFragment>().widgets().first().locations.single().profileData.let { (it as? DataForLocation.Data)?.profile }
        }
        assertTrue("$snow", (snow as SnowProfileEntity).data.isNotEmpty())
        // The card draws the days through the profile mapper.
        await("snow bars") {
            activity.findViewById<ProfileRecyclerView>(R.id.profileRecyclerView).adapter?.itemCount?.takeIf { it > 0 }
        }

        // Order: swapping the two placed types on the types screen persists and shows on return.
        activity.findViewById<View>(R.id.btn_edit_profile_widgets).performClick()
        val types = await("types screen") { activity.shown<ProfileTypesConfigurationFragment>() }
        val adapter = await("types list") { types.binding.profilesRecycler.adapter as? ProfileConfigurationAdapter }
        adapter.onItemMove(1, 2)
        adapter.onStopDrag()
        await("saved order") {
            runBlocking { types.viewModel.getAllProfileItems() }.filterIsInstance<ProfileConfigurationAdapterItem.ProfileItem>()
                .filter { it.draggable }.map { it.type }.takeIf { it == listOf(ProfileType.BBQ, ProfileType.SNOW) }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        await("new order") { activity.profileTypes()?.takeIf { it == listOf(ProfileType.BBQ, ProfileType.SNOW) } }
    }
}

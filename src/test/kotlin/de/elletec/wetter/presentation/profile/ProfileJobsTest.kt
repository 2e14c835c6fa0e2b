/*
 * Drives the app's PROFILE tab under Robolectric against a local weather API server, with MapLibre
 * shadows exposing the map's sources. The companion starts the server once and puts its URL in the
 * flavour's endpoint property, and @Before stores the first Berlin search hit as a favourite, so
 * every test has a place. The UI tests launch HomeActivity, open the tab, and walk the
 * configuration screens with add and place, waiting through await rather than fixed sleeps. The
 * card tests instead build one ProfileLocationAdapter row from a freshly fetched profile and keep
 * that profile in a field. The last test calls the mapper's band functions directly.
 */
package de.elletec.wetter.presentation.profile

import android.os.Looper
import android.view.View
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import de.elletec.wetter.core.util.urlFormat
import de.elletec.wetter.domain.usecase.profiles.GetProfileUseCase
import de.elletec.wetter.presentation.profile.mapper.ProfileMapper
import de.elletec.wetter.presentation.profile.view.ProfileBar
import de.elletec.wetter.presentation.profile.view.ProfileHourlyAdapter
import de.elletec.wetter.presentation.profile.view.ProfileMap
import de.elletec.wetter.presentation.shared.adapter.DetailGridAdapter
import de.elletec.wetter.presentation.shared.adapter.GridItem
import implementation.mappedEnums.AirQuality
import implementation.mappedEnums.PollenTypes
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import maplibre.standin.ShadowGeoJsonSource
import maplibre.standin.ShadowRasterSource
import maplibre.standin.ShadowSource
import maplibre.standin.keptSources
import org.maplibre.android.MapLibre
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.geojson.Point
import org.robolectric.shadow.api.Shadow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.StartApp
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.domain.model.profiles.ProfileEntity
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
        private lateinit var endpoint: String

        @JvmStatic
        @BeforeClass
        fun startApi() {
            endpoint = WeatherApiServer.start()
            // The property is JVM-wide and is set here once, before any test method or its
            // application starts.
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, endpoint)
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = WeatherApiServer.stop()
    }

    /**
     * Geohash of Berlin, refreshed before each test. card() uses it as the location key when it
     * fetches a profile.
     */
    private lateinit var berlin: String
    /**
     * Read on every access, so it always yields the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WeatherApplication

    @Before
    fun saveBerlin() = runBlocking {
        val repository = app.appComponent.locationRepository()
        // The outer first() takes the flow's first emission and the inner one its first hit. If
        // the search finds nothing, it throws NoSuchElementException.
        berlin = repository.getLocationSearchResults("Berlin").first().first().geoHash
        repository.saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite(berlin))
        // runBlocking yields its last expression, so ending on Unit makes this @Before method
        // return Unit, the void signature JUnit requires.
        Unit
    }

    /** Steps the main looper in frames until [get] answers (at most 20 s), failing with [what] instead of hanging. */
    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            // idleFor moves the looper clock on by one 16 ms frame and runs whatever falls due, so
            // delayed posts and animations progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // An exception thrown by get counts like null: "not yet". The lookups may therefore
            // use !! and single() freely while screens are still appearing.
            runCatching(get).getOrNull()?.let { return it }
            // Throws IllegalStateException with the given name once the deadline has passed, so a
            // stuck step names itself instead of hanging.
            check(System.currentTimeMillis() < deadline) { "$what not reached" }
            // Real time for background threads, such as requests to the server and database
            // writes, to finish between frames.
            Thread.sleep(10)
        }
    }

    /**
     * Looks inside the nav host's child fragments for exactly one fragment of type F. If there are
     * none or several, single() throws, and await treats that as not yet.
     */
    private inline fun <reified F : Fragment> HomeActivity.shown(): F =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<F>().single()

    /**
     * Keeps only the widget entries of the adapter's current list and drops any other slot kind.
     * view!! throws until the fragment has a view.
     */
    private fun ProfileFragment.widgets() =
        (view!!.findViewById<RecyclerView>(R.id.profiles_recycler_view).adapter as ProfileWidgetsAdapter)
            .currentList.filterIsInstance<ProfileListSlot.ProfileWidget>()

    /** On the configuration screen [F]: the add button of the first row that [pick] chooses. */
    private inline fun <reified F : ProfileConfigurationFragment> HomeActivity.add(crossinline pick: (ProfileConfigurationAdapterItem) -> Boolean) {
        val screen = await("${F::class.simpleName}") { shown<F>() }
        val list = screen.binding.profilesRecycler
        // indexOfFirst gives -1 when no row matches. takeIf turns that into null, so await keeps
        // polling until the adapter exists and holds the row.
        val index = await("row in ${F::class.simpleName}") {
            (list.adapter as? ProfileConfigurationAdapter)?.items?.indexOfFirst { pick(it) }?.takeIf { it >= 0 }
        }
        // findViewHolderForAdapterPosition answers null for rows that are not laid out. Scrolling
        // first lets a later layout pass bind that row.
        list.scrollToPosition(index)
        await("row $index shown") { list.findViewHolderForAdapterPosition(index) }.itemView
            .findViewById<View>(R.id.weather_list_item_add).performClick()
    }

    /**
     * Answers null instead of throwing while the profile fragment or its list is not there, so it
     * works both as an await condition and in assertions.
     */
    private fun HomeActivity.profileTypes(): List<ProfileType>? = runCatching { shown<ProfileFragment>().widgets().map { it.type } }.getOrNull()

    /** The app started, its PROFILE tab open on the empty list, and the first widget's add button pressed. */
    private fun openProfiles(): HomeActivity {
        val activity = StartApp.launch(StartApp.launcherIntent())
        activity.binding.navigationView.selectedItemId = R.id.profile
        val profile = await("profile tab") { activity.shown<ProfileFragment>() }
        // isShown needs the view and all its ancestors visible. The click therefore waits until
        // the empty-list state is really on screen.
        await("empty profile list") { profile.view!!.findViewById<View>(R.id.btn_add_first_widget).takeIf { it.isShown } }.performClick()
        return activity
    }

    /** On the types screen: [type] added, then Berlin for it, saved; the profile list shows it. */
    private fun HomeActivity.place(type: ProfileType) {
        // as? gives null for any row that is not a profile item, and null never equals type, so
        // only the row for type can match.
        add<ProfileTypesConfigurationFragment> { (it as? ProfileConfigurationAdapterItem.ProfileItem)?.type == type }
        // Takes the first location row whose name starts with Berlin; the saved favourite is
        // expected to be offered there.
        add<ProfileLocationsConfigurationFragment> {
            (it as? ProfileConfigurationAdapterItem.LocationItem)?.displayName?.startsWith("Berlin") == true
        }
        // the add stores the place in the background; a user's tap on save comes after that
        await("$type's place stored") { runBlocking { app.appComponent.profileRoomDataSource().getProfilesWithLocations() }
            .singleOrNull { it.type == type }?.takeIf { it.locations.isNotEmpty() } }
        await("save button") { findViewById<View>(R.id.btn_save_profile).takeIf { it.isShown } }.performClick()
        // Returns only when the profile list contains type, so the next call starts from the list
        // screen.
        await("profile list with $type") { profileTypes()?.takeIf { type in it } }
    }

    @Test
    fun chosenTypesAndPlacesShowTheirCardsInTheSavedOrder() {
        val activity = openProfiles()

        // Configuration: a type is added, then Berlin for it; the same again for a second type.
        activity.place(ProfileType.SNOW)
        // Reopens the configuration from the filled list, since the empty-list button from
        // openProfiles is no longer shown.
        await("edit button") { activity.findViewById<View>(R.id.btn_edit_profile_widgets) }.performClick()
        activity.place(ProfileType.BBQ)
        // Cards follow the order in which the types were placed: SNOW first, then BBQ.
        assertEquals(listOf(ProfileType.SNOW, ProfileType.BBQ), activity.profileTypes())

        // Each card asks the stand-in for its place's profile as it is bound.
        val cards = activity.shown<ProfileFragment>().widgets()
        // single() also fails the test if a card holds more than one location.
        assertTrue(cards.all { w -> w.locations.single().displayName.startsWith("Berlin") })
        // The first card is SNOW's. The wait ends once its location holds loaded data with a
        // profile.
        val snow = await("snow profile") {
            activity.shown<ProfileFragment>().widgets().first().locations.single().profileData.let { (it as? DataForLocation.Data)?.profile }
        }
        // The cast fails if the first card's profile is not a snow profile; the message prints the
        // profile.
        assertTrue("$snow", (snow as SnowProfileEntity).data.isNotEmpty())
        // The card draws the days through the profile mapper.
        await("snow bars") {
            // findViewById returns the first matching view in the hierarchy, which here is the
            // bars list of the first card.
            activity.findViewById<ProfileRecyclerView>(R.id.profileRecyclerView).adapter?.itemCount?.takeIf { it > 0 }
        }

        // Order: swapping the two placed types on the types screen persists and shows on return.
        activity.findViewById<View>(R.id.btn_edit_profile_widgets).performClick()
        val types = await("types screen") { activity.shown<ProfileTypesConfigurationFragment>() }
        val adapter = await("types list") { types.binding.profilesRecycler.adapter as? ProfileConfigurationAdapter }
        // Here positions 1 and 2 hold the two placed types, so moving 1 onto 2 swaps SNOW and BBQ.
        // The expected order below depends on this layout.
        adapter.onItemMove(1, 2)
        // Ends the move as a finished drag would; the order read below is awaited only after this.
        adapter.onStopDrag()
        // Reads the stored items from the ViewModel and polls until the draggable ones read BBQ,
        // SNOW.
        val items = await("saved order") {
            runBlocking { types.viewModel.getAllProfileItems() }.filterIsInstance<ProfileConfigurationAdapterItem.ProfileItem>()
                .takeIf { all -> all.filter { it.draggable }.map { it.type } == listOf(ProfileType.BBQ, ProfileType.SNOW) }
        }
        // The types not placed follow in their declared order, the single-plant pollen types among them.
        assertEquals(ProfileType.entries - setOf(ProfileType.BBQ, ProfileType.SNOW), items.filterNot { it.draggable }.map { it.type })
        // Going back leaves the types screen for the profile list, which must then show the new
        // order.
        activity.onBackPressedDispatcher.onBackPressed()
        await("new order") { activity.profileTypes()?.takeIf { it == listOf(ProfileType.BBQ, ProfileType.SNOW) } }
    }

    /** Offline, a card's profile request fails: the card stops loading and shows no profile, rather than loading for ever. */
    @Test
    fun aProfileRequestThatFailsOfflineEndsTheCardsLoading() {
        val activity = openProfiles()
        activity.place(ProfileType.SNOW)
        // A local function, so every call reads the card's current entry after each rebind rather
        // than a stale copy.
        fun entry() = activity.shown<ProfileFragment>().widgets().single().locations.single()
        await("snow profile") { (entry().profileData as? DataForLocation.Data)?.profile }
        // Offline: the stand-in is down while the card asks again.
        val port = java.net.URI(endpoint).port
        WeatherApiServer.stop()
        try {
            // ViewModelProvider on the same fragment returns the ViewModel the fragment already
            // holds, so this request updates the card shown.
            ViewModelProvider(activity.shown<ProfileFragment>())[ProfileViewModel::class.java].requestProfileData(ProfileType.SNOW, entry().locationKey)
            // Ends when the entry is loaded data whose profile is null, the state a failed request
            // should leave.
            await("loading ended without a profile") { (entry().profileData as? DataForLocation.Data)?.takeIf { it.profile == null } }
        } finally {
            // In finally, so the server is back for the remaining tests even when the wait above
            // fails.
            WeatherApiServer.start(port)
        }
    }

    @Test
    fun profileMapShowsThePollenTilesOfTheChosenPlantAndDayAroundThePlace() {
        val activity = openProfiles()
        activity.place(ProfileType.POLLEN_MAP)
        val card = await("profile map") { activity.findViewById<ProfileMap>(R.id.profileViewMap)?.takeIf { it.isShown } }
        // Set by the getMapAsync callback, which may run only later; the await lambdas below read
        // it each time.
        var map: MapLibreMap? = null
        card.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        // Each call waits again for the style, so sources are always read from the map's current
        // style.
        val sources = { await("map style") { map?.style }.keptSources().values }
        // Exactly one raster source with exactly one tile URL template is expected; single()
        // throws otherwise, and await retries.
        val tiles = { ((Shadow.extract<ShadowRasterSource>(sources().single { it is RasterSource }).tileSet as Map<*, *>)["tiles"] as Array<*>).single() }
        // Tiles of local noon, in UTC; "all pollen" and today are chosen first.
        val noon = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).truncatedTo(ChronoUnit.HOURS).withHour(12).withZoneSameInstant(ZoneOffset.UTC)
        // Only the time part is formatted. The z, x and y placeholders stay in the template for
        // the map to fill.
        fun url(plant: String, day: Long) = "$endpoint/t/$plant/${noon.plusDays(day).format(urlFormat)}/{z}/{x}/{y}/256.png"
        await("all pollen today") { tiles().takeIf { it == url("pollenMax", 0) } }
        val camera = map!!.cameraPosition
        // The camera centres on Berlin's latitude, within 0.1 degrees.
        assertEquals(52.5, camera.target!!.latitude, 0.1)
        assertEquals(7.0, camera.zoom, 0.0)
        // The place is marked on the map.
        val markers = await("marker") { sources().firstNotNullOfOrNull { (Shadow.extract<ShadowSource>(it) as? ShadowGeoJsonSource)?.features?.features()?.ifEmpty { null } } }
        // Every marker lies within 0.1 degrees of Berlin's latitude.
        assertTrue(markers.all { (it.geometry() as Point).latitude() in 52.4..52.6 })

        // A real spinner tells its listener as it lays out the chosen row (Robolectric's own would pass no row).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Row 1 of the plant dropdown is expected to be hazel; row 0 is the all-pollen choice seen
        // above.
        card.findViewById<Spinner>(R.id.dropdown_menu).setSelection(1)
        await("hazel today") { tiles().takeIf { it == url("pollenHazel", 0) } }
        // Cleared straight after, so the real spinner behaviour does not carry over into other
        // tests in this JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        val days = card.findViewById<ViewGroup>(R.id.button_bar)
        // Exactly two day buttons, today then tomorrow.
        assertEquals(listOf("Heute", "Morgen"), days.children.map { (it as TextView).text.toString() }.toList())
        // The second button is tomorrow, so the tiles move to day 1.
        days.getChildAt(1).performClick()
        await("hazel tomorrow") { tiles().takeIf { it == url("pollenHazel", 1) } }
        assertTrue(card.findViewById<ViewGroup>(R.id.infoLegend).childCount > 0)
    }

    /** The row the profile list shows for [type] at Berlin, bound to the stand-in's profile as the app fetches it. */
    private fun card(type: ProfileType): View {
        val zone = ZoneId.of("Europe/Berlin")
        // Invokes the use case directly and takes the first emission of its flow for type at
        // Berlin.
        val profile = runBlocking { GetProfileUseCase(app.appComponent.profileRepository())(type, berlin, zone).first() }
        // Kept for tests that compare the row with the data it was bound to.
        this.profile = profile
        MapLibre.getInstance(app) // as HomeActivity does before any screen: each row holds a (hidden) map
        // The callbacks are empty, since these tests only read the bound views.
        val adapter = ProfileLocationAdapter(ProcessLifecycleOwner.get().lifecycle, {}, type, {})
        // One row for Berlin at 52.5, 13.4, already holding the loaded profile, so binding shows
        // it without another request.
        adapter.submitList(listOf(ProfileWidgetLocation(LocationKey.Favorite(berlin), "Berlin", 52.5, 13.4, zone, DataForLocation.Data(profile))))
        // The parent is a FrameLayout themed with AppTheme, so inflating resolves the theme's
        // attributes. The row's view is returned bound to position 0 but never attached.
        return adapter.createViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)), adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
    }

    /**
     * The profile of the latest card() call, null before the first call. Each call replaces it.
     */
    private var profile: ProfileEntity? = null

    /**
     * The list the bar adapter holds: bar models and day separators.
     */
    private fun View.bars() = (findViewById<RecyclerView>(R.id.profileRecyclerView).adapter as ProfileHourlyAdapter).profileHourlies

    /**
     * The detail grid's current items below the bars.
     */
    private fun View.tiles() = (findViewById<RecyclerView>(R.id.grid).adapter as DetailGridAdapter).currentList

    @Test
    fun hourlyCardsShowTheHoursOfTheirTypeWithAHeaderForEachNewDay() {
        // Each type maps to the hours its bars may fall on.
        for ((type, hours) in mapOf(ProfileType.HIKING to listOf(8, 12, 16, 20), ProfileType.BBQ to listOf(12, 18), ProfileType.SWIMMING to listOf(10, 15))) {
            val bars = card(type).bars()
            val models = bars.filterIsInstance<ProfileBar.ProfileBarModel>()
            assertTrue("$type", models.isNotEmpty() && models.all { it.hourly.dateTime.hour in hours })
            // A header before each new day but the first. For example, bars spanning three dates
            // need two separators.
            assertEquals("$type", models.map { it.hourly.dateTime.toLocalDate() }.distinct().size - 1, bars.count { it is ProfileBar.ProfileBarSeparator })
        }
    }

    @Test
    fun dailyCardsShowOneBarADayAWeekHeaderBeforeMondayAndTheFirstDaysDetails() {
        // The same mapper the cards use, so the expected details are built just as the card built
        // its own.
        val mapper = ProfileMapper(app.appComponent.resourceProvider())
        for ((type, details) in mapOf<ProfileType, (ProfileBar.ProfileBarModel) -> List<GridItem>>(
            ProfileType.GARDEN to mapper::mapGardenProfileDetailTiles, ProfileType.HEALTH to mapper::mapDaysHealthTiles, ProfileType.SNOW to mapper::mapSnowProfileDetailTiles,
        )) {
            val card = card(type)
            val models = card.bars().filterIsInstance<ProfileBar.ProfileBarModel>()
            assertEquals("$type", 7, models.size)
            // take() caps the expected list at one header. If the first bar is a Wednesday, the
            // Monday in the remaining six days gives one "Nächste Woche" header. If the first bar
            // is itself a Monday, drop(1) skips it and no header is expected.
            assertEquals("$type", listOf("Nächste Woche").take(models.drop(1).count { it.hourly.dateTime.dayOfWeek == DayOfWeek.MONDAY }),
                card.bars().filterIsInstance<ProfileBar.ProfileBarSeparator>().map { it.text })
            // Health bars carry no thumb icon.
            assertEquals("$type", type == ProfileType.HEALTH, models.all { it.bottomIcon.isEmpty() })
            // The first day starts selected, and the grid below shows its details.
            assertTrue("$type", models.first().isSelected)
            assertEquals("$type", details(models.first()), card.tiles())
        }
        // Checked for title and order, with a fresh GARDEN card.
        assertEquals(listOf("Gießen", "Bodentemperatur", "Bodenfrost", "Mondphase", "Aussaat", "Sonnenstunden"), card(ProfileType.GARDEN).tiles().map { it.title })
    }

    @Test
    fun pollenCardsShowTheDaysFlatWithEveryPlantOrOnlyTheirOwn() {
        val all = card(ProfileType.POLLEN_ALL)
        // Pollen bars come without day separators and carry no bottom icon.
        assertTrue(all.bars().all { it is ProfileBar.ProfileBarModel && it.bottomIcon.isEmpty() })
        // Sorting both lists checks one tile per plant regardless of order.
        assertEquals(PollenTypes.entries.map { it.desc }.sorted(), all.tiles().map { it.title }.sorted())
        // A single plant's card keeps that plant's tile (matched by its name).
        val hazel = card(ProfileType.POLLEN_HAZEL).tiles()
        assertEquals(all.tiles().filter { it.title == PollenTypes.Hazel.desc }, hazel)
        // Together with the line above: exactly one tile, the hazel one.
        assertEquals(1, hazel.size)
    }

    @Test
    fun airQualityAndMoonCardsShowTheirOwnViews() {
        val air = card(ProfileType.AIR_QUALITY)
        // Read right after card(AIR_QUALITY) and before card(MOON_PHASE) replaces profile.
        // single() requires exactly one data entry.
        val index = profile!!.data.single().index.toInt()
        assertTrue(air.findViewById<View>(R.id.profileAirQuality).isVisible && !air.findViewById<View>(R.id.profileView).isVisible)
        // The index over five, for example 3/5 for index 3.
        assertEquals("$index/5", air.findViewById<TextView>(R.id.air_quality_number_value).text.toString())
        assertEquals(AirQuality.forIndex(index)!!.desc, air.findViewById<TextView>(R.id.air_quality_text_value).text.toString())

        val moon = card(ProfileType.MOON_PHASE)
        // The moon view replaces the regular profile view.
        assertTrue(moon.findViewById<View>(R.id.profileViewMoonPhase).isVisible && !moon.findViewById<View>(R.id.profileView).isVisible)
        // Five days around the moon's phase, each named.
        assertTrue(listOf(R.id.text_left, R.id.text_middle_left, R.id.text_moon_center, R.id.text_middle_right, R.id.text_right)
            .all { moon.findViewById<TextView>(it).text.isNotBlank() })
    }

    @Test
    fun detailBandsTakeTheFirstBandThatHoldsTheValueAndDashOutsideAll() {
        val m = ProfileMapper(app.appComponent.resourceProvider())
        // The card's own bands include both bounds: a shared bound goes to the lower band.
        assertEquals(listOf("gering", "gering", "mäßig", "-"), listOf(31.9, 32.0, 32.1, 1000.0).map(m::healthCirculatoryProblemsMapping))
        assertEquals(listOf("kaum", "gering"), listOf(30.0, 30.1).map(m::healthColdRiskMapping))
        assertEquals(listOf("gering", "mäßig", "-"), listOf(1.0, 1.5, 1000.0).map(m::gardenWateringMapping))
        assertEquals(listOf("Vollmond", "Neumond", "zunehmend", "-"), listOf(-0.875, 0.125, 0.2, 2.5).map(m::gardenMoonMapping))
        // The library's bands are half-open: a shared bound goes to the upper band.
        assertEquals(listOf("leicht", "mäßig", "-"), listOf(1.9, 2.0, -1.0).map(m::pollenValueMapping))
        assertEquals(listOf("sehr hoch", "-"), listOf(8.0, -1.0).map(m::healthSunburnMapping))
        // The mosquito mapping takes whole numbers: 2 is hoch, and 3 falls outside every band.
        assertEquals(listOf("hoch", "-"), listOf(2, 3).map(m::healthMosquitoesMapping))
        // Pollen bars fill by band: the band's place among the five, 0 outside all.
        assertEquals(listOf(0f, 0.5f, 1f, 0f), listOf(0.2f, 2.2f, 3.5f, 999f).map(m::getPollenAmount))
    }
}

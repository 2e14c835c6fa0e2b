package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.StartApp
import android.Manifest
import android.content.Intent
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import java.io.File
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import de.elletec.wetter.DeviceLocation
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.forecast.models.ModuleForecast
import de.elletec.wetter.presentation.forecast.models.ModuleItem
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram
import de.elletec.wetter.presentation.forecast.view.Meteogram
import de.elletec.wetter.presentation.profile.view.AbstractNestedRecyclerView
import de.elletec.wetter.presentation.news.article.ArticleFragment
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningFragment
import de.elletec.wetter.presentation.forecast.search.LocationSearchFragment
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.time.LocalDate
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import weatherapi.WeatherApiServer
import weatherapi.WeatherData

/**
 * The home tab's jobs, from the app's start against the weather API stand-in. Native graphics: the share image is
 * drawn from Compose vectors, for which legacy graphics makes no bitmaps. A phone's screen, as StartApp's: on a
 * smaller one the meteogram fills the folded page's list, and a drag begun on it stays with it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ForecastJobsTest {

    companion object {
        @JvmStatic @BeforeClass
        fun startApi() = StartApp.startApi()

        @JvmStatic @AfterClass
        fun stopApi() = StartApp.stopApi()
    }

    @Before
    fun setUp() {
        // The home tab's background animates for ever (stars twinkle by restarting their animators): frames run only as
        // the test advances the clock, else each idle would chase the next frame without end.
        ShadowChoreographer.setPaused(true)
    }

    private fun View.composeNodes(): List<SemanticsNode> = when {
        this is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeNodes() }
        else -> emptyList()
    }

    private fun List<SemanticsNode>.texts() =
        flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun <T> HomeActivity.await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            roots().forEach(::drawFrame)
            probe()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "$what not shown: ${window.decorView.composeNodes().texts()}" }
            Thread.sleep(20)
        }
    }

    private val canvases = mutableMapOf<View, Canvas>()

    /**
     * Draws a frame of the window [root] as its ViewRootImpl would, which under Robolectric never draws: Compose lays
     * out there what cannot resize the window (a lazy list's new rows), and view animations (the refresh spinner's)
     * step there, by the frame's drawing time.
     */
    private fun drawFrame(root: View) {
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any?>(root, "mAttachInfo") ?: return, "mDrawingTime", SystemClock.uptimeMillis())
        root.draw(canvases.getOrPut(root) { Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)) })
    }

    private fun HomeActivity.node(text: String): SemanticsNode = await(text) {
        window.decorView.composeNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    private fun HomeActivity.click(text: String) {
        val node = node(text)
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun HomeActivity.fragments(): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return supportFragmentManager.fragments.flatMap(::walk)
    }

    /** Types [name] into the search screen's field and taps the result whose title starts with it. */
    private fun HomeActivity.searchAndAdd(name: String) {
        val field = await("search field") {
            window.decorView.composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        await("results for $name") {
            window.decorView.composeNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("$name,") } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun HomeActivity.page(name: String): View = await("$name page") {
        fragments().filterIsInstance<LocationFragment>().mapNotNull { it.view }
            .firstOrNull { it.findViewById<TextView>(R.id.display_name).text.contains(name) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun HomeActivity.modules(page: View): List<ModuleItem> = await("forecast") {
        (page.findViewById<RecyclerView>(R.id.module_recycler_view).adapter as ForecastModulesAdapter).currentList.takeIf { it.isNotEmpty() }
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /**
     * The five jobs in one run of the app: under Robolectric a second start of HomeActivity in the same JVM no longer
     * gets Compose frames (Compose's UI dispatcher keeps the first run's Choreographer), so the jobs follow one another
     * as a user would go through them.
     */
    @Test
    fun homeTabJobsFromTheFirstStart() {
        // 5. No favourite, no location access: the first-location screen asks for the permission or opens the search.
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_LOCATION_GPS })
        shadowOf(application.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.node("Wähle deinen Ort, um das Wetter zu sehen.")
        activity.click("Standort aktivieren")
        val asked = activity.await("permission request") { shadowOf(activity).lastRequestedPermission }
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        activity.click("Ort suchen")

        // 2. + 1. Search "Berlin" through the API stand-in, add it: its page shows its forecast.
        activity.searchAndAdd("Berlin")
        val berlin = activity.page("Berlin")
        val types = activity.modules(berlin).map { it.type }
        assertTrue(types.toString(), types.containsAll(listOf(ModuleItem.Type.FORECAST, ModuleItem.Type.RAINRADAR, ModuleItem.Type.METEOGRAM, ModuleItem.Type.NEWS_TEASER)))
        assertTrue(berlin.findViewById<TextView>(R.id.header_temperature).text.endsWith("°"))

        // 1. Pull to refresh, as a user with ads: a drag down over the header reloads the forecast from the stand-in. The
        // page allows the pull only while its list cannot scroll up; the stand-in serves no ad, so an empty banner row
        // heads the list.
        assertEquals(ModuleItem.Type.AD_BANNER, types.first())
        val refresh = berlin as SwipeRefreshLayout
        val asked0 = WeatherApiServer.requests.size
        // A frame is drawn after each touch, as on a device: the drawing sees the spinner's animation start and end and
        // so tells the page to refresh (Robolectric's own animation runner never tells the view the animation ended).
        val t = SystemClock.uptimeMillis()
        (0..10).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, refresh.width / 2f, 60f + i * 40f, 0))
            drawFrame(activity.window.decorView)
        }
        activity.await("refreshing") { refresh.isRefreshing.takeIf { it } }
        activity.await("reloaded") {
            WeatherApiServer.requests.drop(asked0).takeIf { r -> !refresh.isRefreshing && r.any { "dayboxes" in it } }
        }

        // 4. Share the current condition as an image.
        activity.findViewById<View>(R.id.shareIcon).performClick()
        val share = activity.await("share sheet") {
            roots().flatMap { it.composeNodes() }.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Teilen" } }
        }
        // One tap: each tap writes the image anew, and a later one's write would empty the file under the first one's share.
        generateSequence(share) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = activity.await("share chooser") {
            generateSequence { shadowOf(application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertTrue(File(application.cacheDir, "images/aktuelles_wetter.jpg").length() > 0)
        activity.onBackPressedDispatcher.onBackPressed()

        // 2. A second place, reorder, remove.
        activity.findViewById<View>(R.id.selectLocationIcon).performClick()
        var search = activity.await("locations screen") { activity.fragments().filterIsInstance<LocationSearchFragment>().firstOrNull() }
        search.viewModel.sendViewIntent(LocationSearchViewModel.ViewIntent.StartLocationSearch(LocationType.Fixed.Favorite))
        activity.searchAndAdd("Hamburg")
        activity.page("Hamburg")
        activity.findViewById<View>(R.id.selectLocationIcon).performClick()
        search = activity.await("locations screen") { activity.fragments().filterIsInstance<LocationSearchFragment>().firstOrNull { it.isResumed } }
        fun names() = search.viewModel.viewState.value.savedLocationItems.map { it.displayName }
        assertEquals(listOf("Berlin", "Hamburg"), activity.await("both places") { names().takeIf { it.size == 2 } })
        search.viewModel.sendViewIntent(LocationSearchViewModel.ViewIntent.MoveLocation(LocationType.Fixed.Favorite, 0, 1))
        activity.await("reordered") { names().takeIf { it == listOf("Hamburg", "Berlin") } }
        val removed = search.viewModel.viewState.value.savedLocationItems.single { it.displayName == "Berlin" }
        search.viewModel.sendViewIntent(LocationSearchViewModel.ViewIntent.DeleteLocation(removed))
        activity.await("removed") { names().takeIf { it == listOf("Hamburg") } }
        search.viewModel.sendViewIntent(LocationSearchViewModel.ViewIntent.SelectLocation(search.viewModel.viewState.value.savedLocationItems.single().locationKey))

        // 3. Hamburg has a warning today: its button opens the warnings screen.
        val page = activity.page("Hamburg")
        val today = activity.modules(page).indexOfFirst { it is ModuleForecast }
        assertTrue((activity.modules(page)[today] as ModuleForecast).warning != null)
        activity.await("warning button") {
            page.findViewById<RecyclerView>(R.id.module_recycler_view).findViewHolderForAdapterPosition(today)
                ?.itemView?.findViewById<View>(R.id.weather_alert_btn)?.takeIf { it.isShown }
        }.performClick()
        activity.await("warnings screen") { activity.fragments().filterIsInstance<WeatherWarningFragment>().firstOrNull() }
        activity.node("Warnung vor Sturmböen")

        // 2. Use the current location: the device, with location access now, is in Berlin-Mitte; the locations screen's
        // first row adds it and its page shows.
        activity.onBackPressedDispatcher.onBackPressed()
        DeviceLocation.set(application, 52.52, 13.39)
        activity.await("pager") { activity.findViewById<View>(R.id.selectLocationIcon) }.performClick()
        activity.click("Aktuellen Standort verwenden")
        val mitte = activity.page("Mitte")

        // 1. The days below today: touch drags scroll the list to its end as the header folds away. On the way the news
        // teaser shows the stand-in's newest article and the meteogram the week's days; a tap on the teaser opens it.
        val list = mitte.findViewById<RecyclerView>(R.id.module_recycler_view)
        val modules = activity.modules(mitte)
        val teaser = modules.indexOfFirst { it.type == ModuleItem.Type.NEWS_TEASER }
        val meteogram = modules.indexOfFirst { it.type == ModuleItem.Type.METEOGRAM }
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)?.itemView
        // A view the user sees whole: shown, and within the list's bounds on screen.
        fun <V : View> seen(view: V?) = view?.takeIf {
            val at = IntArray(2).also(it::getLocationInWindow)[1] - IntArray(2).also(list::getLocationInWindow)[1]
            it.isShown && at >= 0 && at + it.height <= list.height
        }
        var headline: CharSequence? = null
        var meteogramDays: List<Pair<CharSequence, CharSequence>>? = null
        var drags = 0
        // The last row is an ad row, empty and hidden: the end is reached when it lies within the list.
        while (row(modules.lastIndex)?.takeIf { it.top >= 0 && it.bottom <= list.height } == null) {
            check(drags++ < 30) { "list not at its end after 30 drags" }
            activity.drag(mitte, list, up = true)
            seen(row(teaser)?.findViewById<TextView>(R.id.news_headline))?.let { headline = it.text }
            row(meteogram)?.findViewById<RecyclerView>(R.id.meteogram_scrollview)?.let { bars ->
                (0 until bars.childCount).mapNotNull { seen(bars.getChildAt(it).findViewById<TextView>(R.id.meteogram_bar_weekday)) }
                    .map { it.text to (it.parent as View).findViewById<TextView>(R.id.meteogram_temperature_text).text }
                    .takeIf { it.isNotEmpty() }?.let { meteogramDays = it }
            }
        }
        val newest = WeatherData.articles.minBy { it["hoursAgo"]!!.jsonPrimitive.int }["headline"]!!.jsonPrimitive.content
        assertEquals(newest, headline.toString())
        val week = (modules[meteogram] as ModuleMeteogram).data.filterIsInstance<ModuleMeteogram.MeteogramForecast>()
        val days = checkNotNull(meteogramDays) { "meteogram not seen" }.map { (day, temperature) -> day.toString() to temperature.toString() }
        assertEquals(week.take(days.size).map { it.weekDay to it.temperature }, days)
        drags = 0
        while (seen(row(teaser)?.findViewById<TextView>(R.id.news_headline)) == null) {
            check(drags++ < 30) { "news teaser not back on screen after 30 drags" }
            activity.drag(mitte, list, up = false)
        }
        activity.tap(mitte, row(teaser)!!.findViewById(R.id.news_headline))
        activity.await("article screen") { activity.fragments().filterIsInstance<ArticleFragment>().firstOrNull { it.isResumed } }
        activity.node(newest)
    }

    /**
     * A week whose maxima are all equal (all missing give 0 each): the meteogram's line lies flat at three quarters of
     * its height, where a zero span between min and max had put every point at NaN.
     */
    @Test
    fun meteogramLineWithEqualTemperatures() {
        val meteogram = Meteogram(RuntimeEnvironment.getApplication())
        val monday = ModuleMeteogram.MeteogramForecast(LocalDate.of(2024, 6, 3), "0°", "Mo", "", 0f, "", R.drawable.ic_umbrella)
        val week = (0L..6L).map { monday.copy(date = monday.date.plusDays(it)) }
        meteogram.initViews(week, week.map { 0 })
        meteogram.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        meteogram.layout(0, 0, meteogram.measuredWidth, meteogram.measuredHeight)
        val line = meteogram.binding.meteogramScrollview
        line.draw(Canvas(Bitmap.createBitmap(line.width, line.height, Bitmap.Config.ARGB_8888)))
        val points = ReflectionHelpers.getField<List<PointF>>(line, "points")
        assertTrue(points.isNotEmpty())
        assertEquals(List(points.size) { line.measuredHeight * 0.75f }, points.map { it.y })
    }

    /**
     * A touch drag over [page]'s [list], a fifth of the page [up] or down, with a frame after each touch. It begins off
     * the rows' horizontal strips (the hours of a day, the meteogram): each keeps a vertical drag begun on it from the
     * page.
     */
    private fun HomeActivity.drag(page: View, list: RecyclerView, up: Boolean) {
        fun View.top() = IntArray(2).also(::getLocationInWindow)[1]
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        val strips = (0 until list.childCount).flatMap { list.getChildAt(it).all() }.filter { it is AbstractNestedRecyclerView && it.isShown }
        val starts = if (up) (list.height * 9 / 10 downTo list.height / 10) else (list.height / 10..list.height * 9 / 10)
        val start = list.top() + starts.first { y -> strips.none { list.top() + y in it.top() until it.top() + it.height } }
        val x = list.width / 2f
        val from = (start - page.top()).toFloat()
        val by = page.height / 5f * (if (up) -1 else 1)
        val t = SystemClock.uptimeMillis()
        (0..12).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 12 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, x, from + by * minOf(i, 10) / 10, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawFrame(window.decorView)
        }
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawFrame(window.decorView)
        }
    }

    /** A touch on the middle of [view], within [page]. */
    private fun HomeActivity.tap(page: View, view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val origin = IntArray(2).also(page::getLocationInWindow)
        val x = at[0] - origin[0] + view.width / 2f
        val y = at[1] - origin[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0))
        drawFrame(window.decorView)
    }
}

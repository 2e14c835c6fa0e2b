package de.elletec.wetter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import de.elletec.wetter.presentation.activities.HomeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weatherapi.WeatherApiServer
import java.io.File
import timber.log.Timber
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts the app as the launcher would (or with the deep link of -Dstart.uri=...) against the weather-API
 * stand-in, prints the screen's visible text and saves a screenshot (target/start-screen.png, or -Dstart.screenshot):
 * `mvn -B test -Dtest=StartApp -Dtest.redirect=false [-Dstart.place=Berlin] [-Dstart.uri=wetterde://rainradar]`
 * (-Dtest.redirect=false prints on the console). With -Dstart.place the place is first added through the
 * first-location screen's search, in an earlier start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun start() {
        val endpoint = System.getProperty(FlavorConstant.ENDPOINT_PROPERTY)
        val uri = System.getProperty("start.uri")?.takeIf { it.isNotBlank() }
        val intent = if (uri == null) {
            launcherIntent()
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        // The app logs what it swallows through Timber: warnings and errors go to the output.
        Timber.plant(object : Timber.Tree() {
            override fun isLoggable(tag: String?, priority: Int) = priority >= android.util.Log.WARN
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("[app log] $message")
        })
        val place = System.getProperty("start.place")?.takeIf { it.isNotBlank() }
        if (place != null) {
            // An earlier start, as a user makes it: the first-location screen's search adds the place.
            val first = Robolectric.buildActivity(HomeActivity::class.java, launcherIntent()).also { ShadowChoreographer.setPaused(true) }.setup()
            addPlace(first.get(), place)
            first.pause().stop().destroy()
        }
        val activity = launch(intent)
        val root = activity.window.decorView
        val texts = settle(root)

        println("== App started against $endpoint with ${uri ?: "the launcher intent"}${place?.let { ", $it saved" } ?: ""}; visible text:")
        texts.forEach { println("  $it") }
        val file = File(System.getProperty("start.screenshot") ?: "target/start-screen.png")
        screenshot(root, file)
        println("== Screenshot: ${file.path}")
        assertTrue("nothing shown", texts.isNotEmpty())
    }

    /**
     * On the first-location screen: "Ort suchen", [name] typed into the search field, and the first result row that
     * starts with it tapped.
     */
    private fun addPlace(activity: HomeActivity, name: String) {
        val root = activity.window.decorView
        settle(root)
        tap(composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Ort suchen" } })
        settle(root)
        val field = composeNodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        val deadline = System.currentTimeMillis() + 60_000
        var hit: SemanticsNode? = null
        while (hit == null && System.currentTimeMillis() < deadline) {
            frame(root)
            hit = composeNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith(name) } && n != field }
            Thread.sleep(20)
        }
        tap(checkNotNull(hit) { "no place $name found: ${visibleTexts(root)}" })
        settle(root)
    }

    private fun tap(node: SemanticsNode) = generateSequence(node) { it.parent }
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()

    companion object {
        /** The app builds its API client as it starts, before any @Before: the endpoint is set first. */
        @JvmStatic @BeforeClass
        fun startApi() {
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }

        @JvmStatic @AfterClass
        fun stopApi() = WeatherApiServer.stop()

        fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

        private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Launches HomeActivity with [intent]. The choreographer is paused first, so that frames run only as
         * the clock moves on (see [settle]); else an endless animation (a progress spinner) keeps the main
         * looper's idle() from ever returning.
         */
        fun launch(intent: Intent): HomeActivity {
            ShadowChoreographer.setPaused(true)
            return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        }

        /**
         * Runs the main looper in 16 ms frames until the visible text has not changed for a second of the
         * app's clock (at most 30 s of real time); returns that text.
         */
        fun settle(root: View): List<String> {
            val deadline = System.currentTimeMillis() + 60_000
            var last = emptyList<String>()
            var stableFrames = 0
            while (System.currentTimeMillis() < deadline && stableFrames < 63) {
                frame(root)
                val now = visibleTexts(root)
                stableFrames = if (now == last && now.isNotEmpty()) stableFrames + 1 else 0
                last = now
                Thread.sleep(20)
            }
            return last
        }

        /**
         * Runs 16 ms of the main looper, then lays out the Compose views as the frame's drawing would: Robolectric
         * never draws, and Compose lays out there what cannot resize the window (a lazy list's new rows).
         */
        fun frame(root: View) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            layOut(root)
        }

        @OptIn(ExperimentalComposeUiApi::class)
        private fun layOut(view: View) {
            if (view is ViewRootForTest) view.measureAndLayoutForTest()
            else if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
        }

        /** The text of visible views and of Compose semantics nodes, in drawing order. */
        fun visibleTexts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) }
                }
                .filter { it.isNotBlank() }
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(root: View, file: File) {
            val width = root.width.coerceAtLeast(1)
            val height = root.height.coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // a first drawing starts the drawables' transitions (the sky's cross-fade); the picture is taken once they end
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            root.draw(Canvas(bitmap))
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

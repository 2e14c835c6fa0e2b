package de.elletec.wetter.presentation.more

import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import weatherapi.WeatherApiServer

/** Starts the weather API stand-in and points the app's endpoint setting at it. */
fun startWeatherApi() {
    System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
}

/** A screen tall enough for the longer lists (menu, push settings, debug flags) to be composed whole. */
const val TALL_PHONE = "w411dp-h2400dp"

/** Starts the app with the weather API stand-in and opens the MORE tab; reads and taps its Compose screens. */
class MoreTab {
    init {
        startWeatherApi()
        // frames come only as the clock moves, so the forecast's endless star animation can't hold the looper
        // (one app per JVM: surefire forks each test class)
        ShadowChoreographer.setPaused(true)
        // a phone with GPS, so the menu offers the precise location
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_LOCATION_GPS })
    }

    val activity: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    val navController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    val destination: Int? get() = navController.currentDestination?.id

    fun openMore(): MoreTab = apply {
        await("menu") {
            if (activity.binding.navigationView.selectedItemId != R.id.more) activity.binding.navigationView.selectedItemId = R.id.more
            it.contains("Impressum")
        }
    }

    private fun View.nodes(): List<SemanticsNode> = when {
        this is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).nodes() }
        else -> emptyList()
    }

    /** The root views of every window (activity, dialogs, bottom sheets). */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return synchronized(global) { views.toList() }
    }

    fun nodes(): List<SemanticsNode> = roots().flatMap { it.nodes() }

    /** The unmerged nodes, where a switch stands apart from its label. */
    fun unmergedNodes(): List<SemanticsNode> = roots().flatMap { it.unmerged() }

    private fun View.unmerged(): List<SemanticsNode> = when {
        this is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).unmerged() }
        else -> emptyList()
    }

    fun texts(): List<String> = nodes().texts()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun await(what: String, check: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            idle()
            val texts = texts()
            if (check(texts)) return texts
            check(System.currentTimeMillis() < deadline) { "$what not shown: $texts" }
            Thread.sleep(20)
        }
    }

    /** Taps the clickable node described as [description] (a switch or an icon). */
    fun clickDescribed(description: String) {
        val node = nodes().last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description)
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The views of type [T] in the activity's window. */
    inline fun <reified T : View> views(): List<T> = allViews(activity.window.decorView).filterIsInstance<T>()

    fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the innermost clickable node holding [text]. */
    fun click(text: String) {
        val node = nodes().last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

fun List<SemanticsNode>.texts() = flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

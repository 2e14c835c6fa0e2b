package de.elletec.wetter.presentation.news

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import de.elletec.wetter.R
import de.elletec.wetter.StartApp
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.news.video.VideoActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The news tab, from the app's start against the weather API stand-in, read and tapped on screen. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    companion object {
        /** The app builds its API client as it starts, before any @Before. */
        @JvmStatic @BeforeClass
        fun startApi() = StartApp.startApi()

        @JvmStatic @AfterClass
        fun stopApi() = StartApp.stopApi()
    }

    private lateinit var root: View

    private fun View.composeRoots(): List<ViewRootForTest> = (if (this is ViewRootForTest) listOf(this) else emptyList()) +
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).composeRoots() } else emptyList())

    /** One frame, with the Compose roots laid out as the frame's drawing would (see [StartApp.frame]). */
    private fun frame() {
        StartApp.frame(root)
        Thread.sleep(20)
    }

    private fun nodes() = root.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /** Texts on screen: Compose texts and the text views of the article body. */
    private fun texts(v: View = root): List<String> = (if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(false)
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } else emptyList()) +
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

    private fun <T : Any> await(what: String, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            frame()
            find()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "$what not shown; shown: ${texts()}" }
        }
    }

    private fun SemanticsNode.tap() = generateSequence(this) { it.parent }
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()

    private fun tapText(text: String) =
        await(text) { nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }.tap()

    private fun showing(vararg text: String) = await(text.joinToString()) { texts().takeIf { it.containsAll(text.toList()) } }

    private fun nextStarted(): Intent = await("a started activity") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

    /**
     * The feed shows the stand-in's first articles; tapping one opens it with its title and body; its share button
     * offers its URL; the article deep link opens another article, whose video opens the video screen.
     */
    @Test
    fun newsFeedOpensArticlesThatShareAndPlayVideos() {
        val activity = StartApp.launch(StartApp.launcherIntent())
        root = activity.window.decorView
        showing("Ort suchen") // the first screen, as a user waits for it before choosing a tab
        activity.binding.navigationView.selectedItemId = R.id.news
        showing("Neue Funktionen", "Regenradar jetzt mit 2-Stunden-Vorschau")

        tapText("Regenradar jetzt mit 2-Stunden-Vorschau")
        showing("Wetter-Redaktion", "Das Regenradar zeigt jetzt zwei Stunden im Voraus, wo es regnet.")
        await("share button") {
            nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Role) != null && it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null && it.boundsInRoot.width > 0 && it.boundsInRoot.top < 60 }
        }.tap()
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/news/1007-"))

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("wetterde://webview/?articleID=1021")))
        showing("Birkenpollen: Hochsaison im Norden")
        val video = activity.getString(R.string.article_content_description_video)
        await("video") { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(video) == true } }.tap()
        assertEquals(VideoActivity::class.java.name, nextStarted().component?.className)
    }
}

package de.elletec.wetter.presentation.news

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The news tab and an article deep link, from the app's start against the weather API stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    @Before
    fun setUp() {
        System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
    }

    @After
    fun tearDown() = WeatherApiServer.stop()

    private fun View.composeNodes(): List<SemanticsNode> = when {
        this is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeNodes() }
        else -> emptyList()
    }

    private fun HomeActivity.await(what: String, check: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val nodes = window.decorView.composeNodes()
            if (check(nodes)) return nodes
            check(System.currentTimeMillis() < deadline) { "$what not shown: ${nodes.texts()}" }
            Thread.sleep(20)
        }
    }

    private fun List<SemanticsNode>.texts() =
        flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun newsTabShowsTheFirstPageOfArticles() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.binding.navigationView.selectedItemId = R.id.news
        val texts = activity.await("feed") { it.texts().contains("Regenradar jetzt mit 2-Stunden-Vorschau") }.texts()
        assertTrue(texts.contains("So richten Sie das Wetter-Widget ein"))
    }

    @Test
    fun articleDeepLinkOpensTheArticleAndSharesItsUrl() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("wetterde://webview/?articleID=1007"))
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val nodes = activity.await("article") { it.texts().contains("Regenradar jetzt mit 2-Stunden-Vorschau") }
        assertTrue(nodes.texts().contains("Was bedeutet das?"))

        // The share button is the top bar's one clickable without text or description.
        val share = nodes.single {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }
        share.config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://www.forecast.example/news/1007"))
    }
}

package de.elletec.wetter.presentation.news

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import de.elletec.wetter.R
import de.elletec.wetter.StartApp
import de.elletec.wetter.presentation.activities.HomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The news tab, from the app's start against the weather API stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    companion object {
        /** The app builds its API client as it starts, before any @Before. */
        @JvmStatic @BeforeClass
        fun startApi() = StartApp.startApi()

        @JvmStatic @AfterClass
        fun stopApi() = StartApp.stopApi()
    }

    /** The feed of the news tab's own fragment, as its view model holds it for the screen. */
    private fun HomeActivity.feed(): NewsViewModel.ScreenState? =
        supportFragmentManager.fragments.flatMap { f -> listOf(f) + f.childFragmentManager.fragments }
            .filterIsInstance<NewsFragment>().firstOrNull()
            ?.let { ViewModelProvider(it)[NewsViewModel::class.java].viewState.value.screenState }

    /**
     * One app run: the news tab's fragment loads the first page of articles from the stand-in, ads between them.
     * (Under Robolectric's paused choreographer the feed's lazy list gets no frames, so the test reads the state
     * the screen draws from.)
     */
    @Test
    fun newsTabLoadsTheFirstPageOfArticles() {
        val activity = StartApp.launch(StartApp.launcherIntent())
        activity.binding.navigationView.selectedItemId = R.id.news
        val deadline = System.currentTimeMillis() + 60_000
        var feed = activity.feed()
        while (feed !is NewsViewModel.ScreenState.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
            feed = activity.feed()
        }
        val items = (feed as NewsViewModel.ScreenState.Success).newsItems.map { it.toString() }
        assertTrue(items.first().contains("Regenradar jetzt mit 2-Stunden-Vorschau"))
        assertTrue(items.any { it.contains("So richten Sie das Wetter-Widget ein") })
        assertEquals("TopAd", items[1])
    }
}

package de.elletec.wetter.presentation.news.video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.analytics.FirebaseAnalytics
import com.nielsen.app.sdk.AppSdk
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import de.cyletra.player.basic.ui.PlayerBasicUIFragment
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.UltraQualitySelected
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerHolder
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.model.advertising.AdvertisingSlot
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.domain.usecase.news.GetArticleUseCase
import de.elletec.wetter.domain.usecase.news.GetArticleVideoUseCase
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.SourcePointVendors
import de.elletec.wetter.presentation.util.extensions.appComponent
import java.util.concurrent.CopyOnWriteArrayList
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/**
 * An article's video in the video screen, started with the intent the article sends: the video's
 * media from the weather API stand-in (/api/v1/videos) playing with its controls, its tracking and
 * its geoblocking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class VideoJobsTest {

    companion object {
        private lateinit var base: String

        // before the application starts: it builds its API client from the endpoint setting
        @BeforeClass
        @JvmStatic
        fun startServer() {
            base = WeatherApiServer.start()
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, base)
            System.setProperty(PlayerEnvironment.ENDPOINT_PROPERTY, base)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(PlayerEnvironment.ENDPOINT_PROPERTY)
            WeatherApiServer.stop()
        }
    }

    private fun View.composeNodes(merged: Boolean): List<SemanticsNode> =
        (if (this is ViewRootForTest) semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) else emptyList()) +
            (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).composeNodes(merged) } else emptyList())

    /** The Compose nodes of every window: the screens, the players embedded in them, their popups. */
    @Suppress("UNCHECKED_CAST")
    private fun nodes(merged: Boolean = false): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.toList().flatMap { it.composeNodes(merged) }
    }

    private fun <T : Any> await(what: String, timeoutMs: Long = 60_000, stepMs: Long = 20, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            // the player's clock is the looper's: let it run on a little each round
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            find()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "$what not reached; shown: ${shown()}" }
            Thread.sleep(10)
        }
    }

    private fun shown() = nodes(merged = true).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag))
    }

    private fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    private fun texted(text: String) = nodes(merged = true).firstOrNull {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } && it.config.getOrNull(SemanticsActions.OnClick) != null
    }

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun tap(tag: String) = await("button $tag") { tagged(tag) }.click()

    /**
     * The intent the article screen sends when its video is tapped: the article and its intro video
     * from the stand-in through the app's own use cases, mapped as ArticleViewModel maps them.
     */
    private fun videoIntentOf(articleId: String): Intent = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val news = app.appComponent.newsRepository()
        val article = GetArticleUseCase(news)(articleId).first()!!
        val video = GetArticleVideoUseCase(news)(article.intro!!.media!!.id).first()!!
        VideoActivity.getIntent(app, video.mapToUiModel(article.analytics, true))
    }

    private val started = mutableListOf<ActivityController<VideoActivity>>()

    private fun startVideo(intent: Intent): VideoActivity =
        Robolectric.buildActivity(VideoActivity::class.java, intent).also { started += it }.setup().get()

    /**
     * The player core lives as long as the process, while Robolectric clears the main looper after each
     * test: the screens are closed and their plugins finish what they started, so that none is left
     * waiting on a cleared message (which would hold up every later event of the player).
     */
    @After
    fun closeTheVideos() {
        started.forEach { it.pause().stop().destroy() }
        var done = false
        val probe = object : Plugin() {
            override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) { done = true }
        }
        PlayerApi.plugin.schedule(probe, setOf(UltraQualitySelected::class))
        PlayerCoreKoinContext.koin.get<PluginEventManager>().fireEvent(UltraQualitySelected)
        await("the player's plugins done") { done.takeIf { it } }
        PlayerApi.plugin.remove(probe)
    }

    private fun player(): CBCForwardingPlayer = await("the player") { PlayerCoreKoinContext.koin.get<PlayerHolder>().player.value }

    private fun adSlots(): List<AdvertisingSlot> = runBlocking { PlayerApi.playlist.currentPlaylistItemFlow.first()!!.advertising.advertisingSlots }

    @Test
    fun anArticlesVideoPlaysPausesSeeksChangesSpeedAndSubtitlesAndGoesFullscreen() {
        val video = startVideo(videoIntentOf("1021"))
        val player = player()
        // the video's media from /api/v1/videos of the stand-in, started at once
        assertEquals("$base/media/pollenflug-birke.mp4", player.currentMediaItem?.localConfiguration?.uri.toString())
        await("playing") { tagged("osc_pause")?.takeIf { player.isPlaying } }

        // subtitles: the media's German track, chosen as the control bar's subtitle menu chooses it, shows its first cue
        val inline = video.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as PlayerBasicUIFragment
        val german = await("the German subtitles") { PlayerApi.information.availableSubtitlesFlow.value.firstOrNull { it.locale.language == "de" } }
        await("the subtitle button") { tagged("control_btn_subtitle") }
        inline.viewModel.selectSubtitle(SubtitleDropdownItem.WithPlayerLanguage(german))
        await("the first cue") { player.currentCues.cues.firstOrNull()?.text?.toString()?.takeIf { it == "Pollenflug: Birke startet durch" } }

        tap("osc_pause")
        await("paused") { tagged("osc_play")?.takeIf { !player.isPlaying } }

        val before = player.currentPosition
        tap("osc_ff_skip")
        await("seeked 10 s on") { player.currentPosition.takeIf { it >= before + 10_000 } }

        // the speed menu's 1.5x sets the player's speed
        runBlocking { PlayerApi.controls.setSpeed(PlaybackSpeedDropdownItem.Fast.value) }
        await("speed 1.5") { player.playbackParameters.speed.takeIf { it == 1.5f } }

        tap("osc_play")
        await("playing again") { tagged("osc_pause")?.takeIf { player.isPlaying } }

        // fullscreen: the player moves to the fullscreen screen and comes back with the back key
        tap("control_btn_fullscreen")
        val intent = shadowOf(video).nextStartedActivity
        assertEquals(PlayerBasicUIFullscreenVideoPlayerActivity::class.java.name, intent.component?.className)
        val fullscreen = Robolectric.buildActivity(PlayerBasicUIFullscreenVideoPlayerActivity::class.java, intent).setup().get()
        await("fullscreen") { fullscreen.viewModel.playerUiStateFlow.value.isFullscreen.takeIf { it } }
        fullscreen.onBackPressedDispatcher.onBackPressed()
        await("back from fullscreen") { fullscreen.isFinishing.takeIf { it } }
        await("the player back inline") { inline.exoPlayerView.value?.player }
        assertTrue(player.isPlaying)
    }

    @Test
    fun theVideoHasAPrerollSlotUnlessTheAppIsAdFree() {
        val intent = videoIntentOf("1021")
        startVideo(intent)
        player()
        val slot = adSlots().single()
        val adCall = slot.adCall!!
        assertTrue(adCall, adCall.startsWith("https://des.zenvotor.net/ads?") && "fwd_conid=vid-pollen" in adCall)

        RuntimeEnvironment.getApplication().appComponent.appAdFreeUtils().setIsAppAdFree(true)
        startVideo(intent)
        await("the ad-free video's playlist") { adSlots().takeIf { it.isEmpty() } }
    }

    @Test
    fun theHeartbeatNielsenAndGoogleAnalyticsPluginsSendWhatTheyBuildFromThePlayersEvents() {
        // a user who consented to Firebase Analytics, as the consent manager stores it
        val app = RuntimeEnvironment.getApplication()
        runBlocking { app.appComponent.sourcePointRoomDataSource().replaceSourcePointVendorGrants(mapOf(SourcePointVendors.FIREBASE_ANALYTICS_ID to GDPRPurposeGrants(true))) }
        val intent = videoIntentOf("1021")
        // only what this player sends counts: earlier tests played the same video
        val beats = WeatherApiServer.playerBeats.size
        val sdks = AppSdk.getInstances().size
        val events = RecordingAnalytics.logged.size
        startVideo(intent)
        player()

        // heartbeat: numbered beats with the video's id to the heartbeat endpoint, the first on the first tick
        // (a second of the looper's clock) of playing content: the clock goes on in larger steps meanwhile
        val beat = await("a heartbeat", stepMs = 100) { WeatherApiServer.playerBeats.drop(beats).firstOrNull { it["videoid"] == "vid-pollen" && "beat" in it } }
        assertEquals("1", beat["beat"])
        // Nielsen: the video's metadata from the config server, then the playhead
        val calls = await("Nielsen's calls") {
            AppSdk.getInstances().drop(sdks).map { it.calls }.lastOrNull { c -> c.any { it.startsWith("loadMetadata") && "vid-pollen" in it } && c.any { it.startsWith("setPlayheadPosition") } }
        }
        assertTrue(calls.toString(), calls.first().startsWith("play"))
        // Google Analytics: the content's start with the video's length, the player's and the article's data
        val contentStart = await("GA's content start") { RecordingAnalytics.logged.drop(events).lastOrNull { it.first == "video_content_started" }?.second }
        assertEquals(
            listOf("vid-pollen", "video", "95", "Pollenflug: Birke startet durch", "1021"),
            listOf("media_id", "media_type", "video_length", "media_headline", "content_id").map { contentStart.getString(it) },
        )
    }

    @Test
    fun aGeoblockedVideoShowsTheBlockedStateAndPlaysNot() {
        startVideo(videoIntentOf("1056"))
        val player = player()
        await("the blocked state") { nodes(merged = true).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.TestTag) == "error_view_container"
        } }
        val texts = nodes(merged = true).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), "Video nicht verfügbar" in texts)
        assertFalse(player.isPlaying)
    }
}

/** Firebase Analytics can't reach its measurement service here: the events the app logs to it are kept. */
@Implements(value = FirebaseAnalytics::class, isInAndroidSdk = false)
class RecordingAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        logged += name to (params ?: Bundle())
    }

    companion object {
        val logged = CopyOnWriteArrayList<Pair<String, Bundle>>()
    }
}

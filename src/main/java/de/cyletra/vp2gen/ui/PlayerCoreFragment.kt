/*
 * Builds and owns the player stack for the playlist already stored in the DI container. On start
 * it creates an ExoPlayer with the custom track selector and a media source factory whose ads
 * loader is the Zenvotor one. It then wraps that player in a forwarding player and a video player,
 * publishes it through PlayerHolder and attaches it to the current view. The view can be swapped
 * at any time with setPlayerView. onDestroy unlinks the view and holder, releases the pieces and
 * clears the references.
 */
package de.cyletra.vp2gen.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerPlaylistController
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.core.player.PlayerAdProgressController
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.core.player.PlayerCoreErrorController
import de.cyletra.vp2gen.core.player.PlayerHolder
import de.cyletra.vp2gen.core.player.PlayerInformationController
import de.cyletra.vp2gen.core.player.PlayerTrackSelector
import de.cyletra.vp2gen.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import de.cyletra.vp2gen.zenvotor.ZenvotorAdsLoader
import kotlinx.coroutines.CoroutineScope

/**
 * The fragment that plays the prepared playlist: it creates the player when it starts, shows it in
 * the view a subclass gives (setPlayerView) and releases it when destroyed.
 */
open class PlayerCoreFragment : Fragment() {

    /**
     * A getter, so the Koin instance is looked up on each access rather than cached.
     */
    private val coreKoin get() = PlayerCoreKoinContext.koin
    private var playerView: PlayerView? = null
    /**
     * Null until createPlayer succeeds and again after onDestroy.
     */
    private var videoPlayer: CBCVideoPlayer? = null
    private var forwardingPlayer: CBCForwardingPlayer? = null
    /**
     * Created on the first getAdProgressProvider call and reused after that.
     */
    private var adProgressController: PlayerAdProgressController? = null
    /**
     * The media source factory's ads loader lambda reads this field when it is invoked, not when
     * the builder runs. That is why createPlayer can assign it after building the ExoPlayer.
     */
    private var adsLoader: ZenvotorAdsLoader? = null

    /** Whether the player may be controlled from outside the app (notification, headset). */
    var isMediaSessionEnabled: Boolean = false
        /**
         * Changed only through initMediaSession.
         */
        private set

    /**
     * Detaches the player from the old view first, so one player is never shown in two views; a
     * null view just detaches. Before the player exists, the new view gets null, and createPlayer
     * attaches it later.
     */
    fun setPlayerView(view: PlayerView?) {
        playerView?.player = null
        playerView = view
        view?.player = forwardingPlayer
    }

    fun initMediaSession(enabled: Boolean) {
        isMediaSessionEnabled = enabled
    }

    /**
     * Resolved from Koin on each call.
     */
    fun getCoroutineScope(): CoroutineScope = coreKoin.get<PlayerCoroutineScope>()

    /**
     * On the first call this builds the controller with no skip-ad listener and no
     * friendly-obstruction provider, then caches it; later calls return the cached one.
     */
    suspend fun getAdProgressProvider(): PlayerAdProgressProvider =
        adProgressController ?: PlayerAdProgressController(
            stateHandler = coreKoin.get<PlayerContentStateController>(),
            eventManager = coreKoin.get(),
            skipAdStateListener = null,
            friendlyObstructionsProvider = null,
            coroutineScope = getCoroutineScope(),
        ).also { adProgressController = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The guard makes a later onStart, after onStop, reuse the existing player instead of
        // building a second one.
        if (forwardingPlayer == null) createPlayer()
    }

    private fun createPlayer() {
        val playlist = coreKoin.get<PlayerPlaylistController>()
        val items = playlist.playlistItems
        // With an empty playlist nothing is built and forwardingPlayer stays null, so the next
        // onStart tries again.
        if (items.isEmpty()) return
        // items with ad slots play through the Zenvotor ads loader, which has no ad views of its own
        val exoPlayer = ExoPlayer.Builder(requireContext())
            .setTrackSelector(PlayerTrackSelector(requireContext()))
            .setMediaSourceFactory(DefaultMediaSourceFactory(requireContext()).setAdsLoaderProvider { adsLoader }.setAdViewProvider { null })
            .build()
        val eventManager = coreKoin.get<PluginEventManager>()
        val forwarding = CBCForwardingPlayer(exoPlayer, eventManager, getCoroutineScope())
        // Built after the ExoPlayer because it needs the forwarding player; the media source
        // factory reaches it only through the lambda above.
        adsLoader = ZenvotorAdsLoader(coreKoin.get(), getCoroutineScope(), player = forwarding, playerPreferences = coreKoin.get())
        // The video player gets the forwarding player, not the ExoPlayer, so its calls pass
        // through the same wrapper the view and the ads loader use.
        val video = CBCVideoPlayer(
            forwardingPlayer = forwarding,
            eventManager = eventManager,
            contentStateController = coreKoin.get(),
            playlistController = playlist,
            informationController = coreKoin.get<PlayerInformationController>(),
            coreErrorController = coreKoin.get<PlayerCoreErrorController>(),
            coroutineScope = getCoroutineScope(),
        )
        // Fields are set only once every piece is built; then the player is published to the
        // holder and attached to any view already given.
        forwardingPlayer = forwarding
        videoPlayer = video
        coreKoin.get<PlayerHolder>().player.value = forwarding
        playerView?.player = forwarding
        // Loading comes last, once the ads loader, the holder and the view are in place.
        video.load(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown order: ad progress first, then the view and holder links so nothing else
        // reaches the player, then the video player and finally the ads loader.
        adProgressController?.release()
        playerView?.player = null
        // Clearing the shared holder makes callbacks that look the player up there, such as the
        // geoblocking callback in PlayerPlayoutConfigurator, find none.
        coreKoin.get<PlayerHolder>().player.value = null
        videoPlayer?.release()
        videoPlayer = null
        adsLoader?.release()
        adsLoader = null
        forwardingPlayer = null
    }
}

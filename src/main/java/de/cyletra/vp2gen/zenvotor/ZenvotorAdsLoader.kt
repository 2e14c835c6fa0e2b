package de.cyletra.vp2gen.zenvotor

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec

import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.model.advertising.AdvertisingSlot
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.zenvotor.model.AdMetadata

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

class ZenvotorAdsLoader(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val player: CBCForwardingPlayer,
    private val playerPreferences: PlayerPreferences,
    private val playerRollsRepository: ZenvotorPlayedRollsRepository = ZenvotorPlayedRollsRepository(playerPreferences),
    private val zenvotorControllerFactory: ZenvotorControllerFactory = ZenvotorControllerFactory(player),
    private val adProgressObserverFactory: AdProgressObserverFactory = AdProgressObserverFactory(player)
) : AdsLoader, Player.Listener {

    /**
     * Set in start; handlePrepareError before start would fail on this uninitialized field.
     */
    private lateinit var adState: AdPlaybackState
    private lateinit var eventListener: AdsLoader.EventListener
    private var currentGroupIndex = 0
    private var currentIndexInGroup = 0
    private var currentDataSpec: DataSpec? = null
    private val lastGroupDurations = mutableListOf<Long>()
    private var zenvotorController: ZenvotorController? = null
    private var zenvotorControllerInitJob: Job? = null
    /**
     * The controller is read when the lambda is invoked, so it reaches whichever controller is
     * current, and does nothing when there is none.
     */
    private val skipAdRequestedListener: () -> Unit = { zenvotorController?.requestSkipAd() }
    private var adObserver: AdProgressObserver? = null
    private val skipAdMutex = Mutex()
    private val skippedList = mutableListOf<Pair<Int, Int>>()
    private var loaderForPlaylistItemId: String? = null

    /**
     * Registered for media item transitions; removed again in release.
     */
    init {
        player.addListener(this)
    }

    override fun setPlayer(player: Player?) {
        Timber.d("ZenvotorAdsLoader[${this.hashCode()}]:: set player called")
    }

    override fun release() {
        releaseAdPlayout()

        player.removeListener(this)
        player.cbcVideoPlayer?.setRequestSkipListener(null)

        Timber.d("ZenvotorAdsLoader[${this}]:: release called")
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {
        Timber.d("ZenvotorAdsLoader[${this}]:: supported content types called")
    }

    // Starts the ad playout when the playlist item this loader was started for becomes current,
    // releases it when any other item becomes current.
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val contentMediaItem = mediaItem?.contentMediaTag()
        if (contentMediaItem == null) {
            Timber.e("ZenvotorAdsLoader[${this}]::onMediaItemTransition on Media item without ContentMediaTag!")
            return
        }
        // Transitions before start are ignored; eventListener is only set in start and would not
        // be initialized yet.
        if (loaderForPlaylistItemId == null) {
            Timber.d("ZenvotorAdsLoader[${this}]::onMediaItemTransition but no start has yet been called for this loader - nothing to do here")
            return
        }
        if (contentMediaItem.playlistItem.id == loaderForPlaylistItemId) {
            val videoConfig = contentMediaItem.playlistItem.videoConfig
            zenvotorControllerInitJob = initAdPlayout(videoConfig, eventListener)
        } else {
            releaseAdPlayout()
        }
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {
        Timber.d("ZenvotorAdsLoader[${this.hashCode()}]:: handleprepare complete called")
    }

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {
        Timber.e("ZenvotorAdsLoader[${this.hashCode()}]:: prepare error called", exception)
        // Marks only the failing ad as a load error so playback can move past it.
        adState = adState.withAdLoadError(adGroupIndex, adIndexInAdGroup)
        eventListener.onAdPlaybackState(adState)
    }

    override fun start(adsMediaSource: AdsMediaSource, adTagDataSpec: DataSpec, adsId: Any, adViewProvider: AdViewProvider, eventListener: AdsLoader.EventListener) {
        Timber.d("ZenvotorAdsLoader[${this.hashCode()}]::start executed")

        this.currentDataSpec = adTagDataSpec
        this.eventListener = eventListener

        val contentMediaTag = adsMediaSource.mediaItem.contentMediaTag()
        val videoConfig = contentMediaTag.playlistItem.videoConfig

        loaderForPlaylistItemId = contentMediaTag.playlistItem.id
        adState = loadAndPublishInitialAdState(videoConfig, eventListener)
        // Playout starts here only if this item is already current; otherwise
        // onMediaItemTransition starts it once the item becomes current.
        if (contentMediaTag.playlistItem.id == player.currentMediaItem?.contentMediaTag()?.playlistItem?.id) {
            zenvotorControllerInitJob = initAdPlayout(videoConfig, eventListener)
        }
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        Timber.d("ZenvotorAdsLoader[${this.hashCode()}]:: stop called")
        // Stop performs a full release, which also unregisters the player listener and the skip
        // listener.
        release()
    }

    private fun initAdPlayout(videoConfig: VideoConfig, eventListener: AdsLoader.EventListener): Job {
        return coroutineScope.launch {
            Timber.d("ZenvotorAdsLoader[${hashCode()}]::initAdPlayout")
            player.cbcVideoPlayer?.setRequestSkipListener(skipAdRequestedListener)
            // yield is a cancellation point: if releaseAdPlayout cancelled this job in the
            // meantime, nothing below is created.
            yield()
            adProgressObserverFactory.create().apply {
                registerAdListener(ZenvotorAdListener(eventListener))
            }.also { adObserver = it }
            zenvotorController = initZenvotorController(videoConfig, ZenvotorControllerListener(eventListener))
            yield()
            // Init counts as failed when the creation job is missing or cancelled; the observer is
            // then never started.
            if (zenvotorController?.creationCompleteJob != null && zenvotorController?.creationCompleteJob?.isCancelled == false) {
                adObserver?.startObserve()
            } else {
                errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader::failed to initialize Zenvotor")
            }
        }
    }

    private fun releaseAdPlayout() {
        Timber.d("ZenvotorAdsLoader[${hashCode()}]::releaseAdPlayout")
        // The observer is released synchronously; adObserver is cleared even when it was already
        // null.
        adObserver?.release().also { adObserver = null }
        coroutineScope.launch {
            try {
                zenvotorControllerInitJob?.cancel()
                // Cancel and join the init job before releasing the controller, so a running init
                // cannot store a new controller after this release.
                zenvotorControllerInitJob?.join()
                zenvotorController?.release()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so this coroutine ends as cancelled instead of being
                // logged as a release error.
                throw e
            } catch (th: Throwable) {
                errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader[${hashCode()}]::releaseAdPlayout release zenvotorController error ${th.localizedMessage}")
            }
            // Cleared after the join, so no init still in progress can set it again.
            zenvotorController = null
        }
    }

    private fun loadAndPublishInitialAdState(videoConfig: VideoConfig, eventListener: AdsLoader.EventListener): AdPlaybackState =
        videoConfig.advertising.getSortedLinearAds().withIndex().fold(AdPlaybackState(videoConfig.meta.id)) { adPlaybackState, slot ->
            Timber.d("ZenvotorAdsLoader[${hashCode()}]:: added ad (${slot.index}) at ${slot.value.offset}")
            // Offsets are treated as seconds and scaled to microseconds for the ad group position;
            // an offset of 30 gives 30_000_000 µs.
            val offsetInMicroSec = slot.value.offset * 1000 * 1000
            adPlaybackState.withNewAdGroup(slot.index, offsetInMicroSec)
        }.let { adPlaybackState ->
            val listOfPlayedAdIndices = playerRollsRepository.getPlayedAdSlots(videoConfig.meta.id) + videoConfig.invalidAdGroups()
            listOfPlayedAdIndices.fold(adPlaybackState) { adPlaybackState, adIndex ->
                Timber.d("ZenvotorAdsLoader[${hashCode()}]:: ad slot $adIndex has been already played")
                // Groups already played, or with nothing to play, get one ad that is marked played
                // so the player passes over them. The count must be set before the ad can be
                // marked.
                adPlaybackState.withAdCount(adIndex, 1).withPlayedAd(adIndex, 0)
            }
        }.also {
            eventListener.onAdPlaybackState(it)
        }

    /**
     * Indices come from the same sorted list with withIndex as the groups built above, so each
     * index names the same ad group.
     */
    private fun VideoConfig.invalidAdGroups() = advertising.getSortedLinearAds().withIndex()
        .map { slot -> if (slot.value.isEmptyAdSlot()) slot.index else null }.filterNotNull().toSet()

    /**
     * A slot counts as empty when it has no ad call and no opener, closer or bumper with forcePlay
     * true; a null forcePlay counts as not forced.
     */
    private fun AdvertisingSlot.isEmptyAdSlot(): Boolean = (adCall != null
        || openers.any { it.forcePlay == true }
        || closers.any { it.forcePlay == true }
        || bumpers.any { it.forcePlay == true })
        .not()

    private suspend fun initZenvotorController(
        videoConfig: VideoConfig,
        zenvotorAdControlCallbackListener: ZenvotorAdControlCallbackListener
    ): ZenvotorController =
        withContext(ioDispatcher) {

            errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader[${this@ZenvotorAdsLoader.hashCode()}]::initZenvotorController")

            // A controller from an earlier init is released before being replaced.
            zenvotorController?.release()
            val controller = zenvotorControllerFactory.create(adObserver, videoConfig, zenvotorAdControlCallbackListener)
            zenvotorController = controller
            // Wait for creation to finish so the caller can check whether the creation job was
            // cancelled.
            controller.creationCompleteJob?.join()
            controller
        }

    inner class ZenvotorAdListener(private val eventListener: AdsLoader.EventListener) : AdListener {
        override fun onAdSlotStart(groupIndex: Int) {
            // A new slot restarts the in-group index and the collected durations.
            currentGroupIndex = groupIndex
            currentIndexInGroup = 0
            lastGroupDurations.clear()
        }

        override fun onAdStart(groupIndex: Int, indexInGroup: Int) {
            currentIndexInGroup = indexInGroup
        }

        override fun onAdStartedPlaying() {
            // nothing to do
        }

        override fun onAdSlotFinish(groupIndex: Int) {
        }

        override fun onAdFinish(groupIndex: Int, indexInGroup: Int) {
            Timber.d("ZenvotorAdsLoader[${hashCode()}]:: marked groupIndex: $groupIndex indexInGroup: $indexInGroup as played")
            coroutineScope.launch {
                handleAdFinish(
                    adsLoader = this@ZenvotorAdsLoader,
                    groupIndex = groupIndex,
                    indexInGroup = indexInGroup,
                    zenvotorAdListener = this@ZenvotorAdListener
                )
            }
        }
    }

    inner class ZenvotorControllerListener(private val eventListener: AdsLoader.EventListener) : ZenvotorAdControlCallbackListener {

        override suspend fun adSlotFinished() {
            // Player state is read on mainDispatcher.
            val isPlayingAd = withContext(mainDispatcher) { player.isPlayingAd }
            if (isPlayingAd) {
                Timber.e("ZenvotorAdsLoader:: after ad but still in play ad state -> stop ad with index $currentGroupIndex!")
                // Skips the whole current group and records its position, with the update and the
                // record made under skipAdMutex.
                skipAdMutex.withLock {
                    adState = adState.withSkippedAdGroup(currentGroupIndex)
                    eventListener.onAdPlaybackState(adState)
                    skippedList.add(currentGroupIndex to currentIndexInGroup)
                }
            }
        }

        override fun playAd(videoUrl: String) {
            adState = adState.withAvailableAdUri(currentGroupIndex, currentIndexInGroup, Uri.parse(videoUrl))
            Timber.d("ZenvotorAdsLoader:: play ad group index: $currentGroupIndex, index in group: $currentIndexInGroup, with url $videoUrl")
            eventListener.onAdPlaybackState(adState)
        }

        override fun onAdMetadata(adMetadata: AdMetadata?) {
            coroutineScope.launch {
                adMetadata
                    ?.totalClips
                    ?.toInt()
                    ?.let { count ->
                        Timber.d("ZenvotorAdsLoader:: Set count ad count to $count")
                        // If totalClips is missing, the coroutine returns and no state is
                        // published.
                        adState = adState.withAdCount(currentGroupIndex, count)
                    }
                    ?: return@launch
                val duration = adMetadata?.length ?: withContext(mainDispatcher) { player.duration.toInt() }
                // Length is scaled like offsets; a length of 15 adds 15_000_000 µs.
                lastGroupDurations.add(duration * 1000 * 1000L)
                Timber.d("ZenvotorAdsLoader:: Add duration $duration to duration list: ${lastGroupDurations.toString()}")
                // Durations accumulate per group and are cleared in onAdSlotStart, so the nth ad
                // of the group uses entry n-1.
                adState = adState.withAdDurationsUs(currentGroupIndex, *lastGroupDurations.toLongArray())
                eventListener.onAdPlaybackState(adState)
                Timber.d("ZenvotorAdsLoader:: playbackstate update: metadata")
            }
        }

        override fun onAdSkipRequested() {
            coroutineScope.launch {
                handleAdSkipRequested(
                    adsLoader = this@ZenvotorAdsLoader,
                    controllerListener = this@ZenvotorControllerListener
                )
            }
        }

        override fun onInitializeError(errorMessage: String) {
            coroutineScope.launch {
                handleInitializeError(
                    adsLoader = this@ZenvotorAdsLoader,
                    errorMessage = errorMessage,
                    controllerListener = this@ZenvotorControllerListener
                )
            }
        }

        override fun onLoadError(errorMessage: String) {
            coroutineScope.launch {
                handleLoadError(
                    adsLoader = this@ZenvotorAdsLoader,
                    errorMessage = errorMessage,
                    controllerListener = this@ZenvotorControllerListener
                )
            }
        }
    }

    private suspend fun handleAdFinish(
        adsLoader: ZenvotorAdsLoader,
        groupIndex: Int,
        indexInGroup: Int,
        zenvotorAdListener: ZenvotorAdListener,
    ) {
        skipAdMutex.withLock {
            adState = adState.withPlayedAd(groupIndex, indexInGroup)
            // A group whose ads have all played is remembered, so it doesn't play again.
            val group = adState.getAdGroup(groupIndex)
            if (group.count != C.LENGTH_UNSET && !group.hasUnplayedAds()) {
                (adState.adsId as? String)?.let { playerRollsRepository.setPlayed(it, groupIndex) }
            }
            eventListener.onAdPlaybackState(adState)
        }
    }

    private suspend fun handleAdSkipRequested(
        adsLoader: ZenvotorAdsLoader,
        controllerListener: ZenvotorControllerListener,
    ) {
        skipAdMutex.withLock {
            adState = adState.withSkippedAdGroup(currentGroupIndex)
            eventListener.onAdPlaybackState(adState)
            skippedList.add(currentGroupIndex to currentIndexInGroup)
        }
    }

    private suspend fun handleInitializeError(
        adsLoader: ZenvotorAdsLoader,
        errorMessage: String,
        controllerListener: ZenvotorControllerListener,
    ) {
        errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader::initialize error $errorMessage")
        skipGroupsWithoutAds()
    }

    private suspend fun handleLoadError(
        adsLoader: ZenvotorAdsLoader,
        errorMessage: String,
        controllerListener: ZenvotorControllerListener,
    ) {
        errorReportingProvider.leaveBreadcrumb("ZenvotorAdsLoader::load error $errorMessage")
        skipGroupsWithoutAds()
    }

    /** Groups that got no ads are skipped, so the content plays past them. */
    private suspend fun skipGroupsWithoutAds() {
        skipAdMutex.withLock {
            adState = (0 until adState.adGroupCount).fold(adState) { state, index ->
                if (state.getAdGroup(index).count == C.LENGTH_UNSET) state.withSkippedAdGroup(index) else state
            }
            eventListener.onAdPlaybackState(adState)
        }
    }
}

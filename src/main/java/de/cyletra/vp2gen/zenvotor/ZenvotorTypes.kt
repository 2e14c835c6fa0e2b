package de.cyletra.vp2gen.zenvotor

import com.google.android.exoplayer2.Player
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.model.meta.VideoConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

enum class AdType { PREROLL, MIDROLL, POSTROLL }

/** Ad playout progress, as the ads loader follows it. */
interface AdListener {
    fun onAdSlotStart(groupIndex: Int)
    fun onAdStart(groupIndex: Int, indexInGroup: Int)
    fun onAdStartedPlaying()
    fun onAdSlotFinish(groupIndex: Int)
    fun onAdFinish(groupIndex: Int, indexInGroup: Int)
}

/** Follows the ads the player plays and tells the registered listeners. */
class AdProgressObserver(private val player: CBCForwardingPlayer) : Player.Listener {
    private val listeners = mutableListOf<AdListener>()
    private var current: Pair<Int, Int>? = null
    private var observing = false

    fun registerAdListener(listener: AdListener) {
        listeners.add(listener)
    }

    fun startObserve() {
        if (!observing) {
            observing = true
            player.addListener(this)
            onEvents(player, Player.Events(com.google.android.exoplayer2.util.FlagSet.Builder().build()))
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        val now = if (player.isPlayingAd) player.currentAdGroupIndex to player.currentAdIndexInAdGroup else null
        val previous = current
        if (now == previous) return
        current = now
        previous?.let { (group, index) ->
            listeners.forEach { it.onAdFinish(group, index) }
            if (now?.first != group) listeners.forEach { it.onAdSlotFinish(group) }
        }
        now?.let { (group, index) ->
            if (previous?.first != group) listeners.forEach { it.onAdSlotStart(group) }
            listeners.forEach { it.onAdStart(group, index); it.onAdStartedPlaying() }
        }
    }

    fun release() {
        if (observing) player.removeListener(this)
        observing = false
        listeners.clear()
    }
}

class AdProgressObserverFactory(private val player: CBCForwardingPlayer) {
    fun create(): AdProgressObserver = AdProgressObserver(player)
}

/**
 * The link to the Zenvotor ad server for one item. The ad server can't be reached here: this
 * stand-in answers each ad call of the item with a load error, so its ad groups are passed over
 * and the content plays.
 */
class ZenvotorController(
    private val videoConfig: VideoConfig,
    private val listener: ZenvotorAdControlCallbackListener,
) {
    private val created = CompletableDeferred<Unit>()
    val creationCompleteJob: Job? get() = created

    internal fun start() {
        created.complete(Unit)
        videoConfig.advertising.getSortedLinearAds().forEach { slot ->
            slot.adCall?.let { listener.onLoadError("No ad server for $it") }
        }
    }

    fun requestSkipAd() = listener.onAdSkipRequested()

    suspend fun release() {
        created.cancel()
    }
}

class ZenvotorControllerFactory(private val player: CBCForwardingPlayer) {
    fun create(
        adObserver: AdProgressObserver?,
        videoConfig: VideoConfig,
        listener: ZenvotorAdControlCallbackListener,
    ): ZenvotorController = ZenvotorController(videoConfig, listener).also { it.start() }
}

/** Which ad slots of an item have been played, kept so they don't play again. */
class ZenvotorPlayedRollsRepository(private val preferences: PlayerPreferences) {
    fun getPlayedAdSlots(contentId: String): Set<Int> = preferences.getPlayedAdSlots(contentId)
    fun setPlayed(contentId: String, slotIndex: Int) = preferences.addPlayedAdSlot(contentId, slotIndex)
}

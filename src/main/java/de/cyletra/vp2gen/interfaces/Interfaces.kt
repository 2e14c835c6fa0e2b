/*
 * Declares the contracts between the player core, its UI and the ad playout. These are listeners
 * for stop clicks, skip-ad visibility, errors and connectivity; a provider of ad progress as state
 * flows; and two callback sets through which the ad side reports to the player and to the ads
 * loader. ZenvotorCallbackListener extends FriendlyObstructionsProvider, so any implementation
 * receiving ad callbacks must also supply the views to ignore.
 */
package de.cyletra.vp2gen.interfaces

import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.model.advertising.AdState
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import de.cyletra.vp2gen.zenvotor.model.CBCFriendlyObstructionPurpose
import java.net.URL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** Views over the player that the ad measurement may ignore. */
interface FriendlyObstructionsProvider {
    fun getFriendlyObstructions(): Map<View, CBCFriendlyObstructionPurpose>
}

interface SkipAdStateListener {
    fun updateSkipAdVisibility(show: Boolean)
}

interface PlaybackClickListener {
    fun onStopClicked(player: ExoPlayer)
}

interface PlayerPlaybackClickListenerProvider {
    /**
     * Null when no listener is set.
     */
    var playbackClickListener: PlaybackClickListener?
}

interface PlayerConnectivityStateProvider {
    /** Whether the device is online, updated as it changes. */
    fun isConnected(): Flow<Boolean>
}

interface PlayerCoreErrorListener {
    fun onError(error: PlayerCoreError)
}

/** What the UI shows of the ad playing. */
interface PlayerAdProgressProvider {
    val adProgressIndicatorVisibilityFlow: StateFlow<Boolean>
    val adProgressFlow: StateFlow<Int?>
    /**
     * Length of the commercials in seconds; null while unknown.
     */
    val commercialsDurationInSecFlow: StateFlow<Double?>
    /**
     * Position within the commercials in seconds; null while unknown.
     */
    val commercialsCurrentTimeInSecFlow: StateFlow<Double?>
    val adState: StateFlow<AdState?>
    val onNonLinearAdClick: SharedFlow<Unit>
    /**
     * Suspends; null when there is no advisor URL.
     */
    suspend fun getAdvisorURL(): URL?
    suspend fun isAdClickable(): Boolean
}

/** Callbacks of the ad playout to the player. */
interface ZenvotorCallbackListener : FriendlyObstructionsProvider {
    fun playingNonLinearAd(isPlaying: Boolean)
    fun onAdSkipped()
    /**
     * Same signature as SkipAdStateListener.updateSkipAdVisibility, but this interface does not
     * extend SkipAdStateListener.
     */
    fun updateSkipAdVisibility(show: Boolean)
    fun updateAdProgressIndicatorVisibility(show: Boolean)
    fun updateAdProgress(progress: Int?)
    fun updateCommercialsDurationInSeconds(commercialsDurationInSec: Double?)
    fun updateCommercialsCurrentTimeInSeconds(commercialsCurrentTimeInSeconds: Double?)
    fun updateAdMetadata(adMetadata: AdMetadata?)
    fun updateAdState(value: AdState?)
    /**
     * Hands over the suspend function that yields the advisor URL, or null for none.
     */
    fun updateAdCallback(callback: (suspend () -> URL?)?)
    fun onNonLinearAdClick()
    fun updateIsAdClickable(isClickable: Boolean?)
}

/** Callbacks of the ad controller to the ads loader. */
interface ZenvotorAdControlCallbackListener {
    /**
     * The only suspending callback here: the caller resumes once the implementation returns.
     */
    suspend fun adSlotFinished()
    fun playAd(videoUrl: String)
    fun onAdMetadata(adMetadata: AdMetadata?)
    fun onAdSkipRequested()
    /**
     * Errors arrive as plain messages, not as throwables.
     */
    fun onInitializeError(errorMessage: String)
    fun onLoadError(errorMessage: String)
}

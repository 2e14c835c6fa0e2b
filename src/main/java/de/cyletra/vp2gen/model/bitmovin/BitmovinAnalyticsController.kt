/*
 * Manages the lifecycle of a Bitmovin analytics session for one player, gated by a remote config
 * flag. attachPlayer reads the original source, reuses the current analytics instance if it is
 * already attached to that source, and otherwise detaches the old one and builds a new instance
 * through the factory. A BitmovinEventsPlugin then wraps the instance and is registered before the
 * player is attached. detachPlayer removes that plugin from the PluginEventManager and releases
 * the instance, so the analytics field and the plugin move through attach and detach together.
 */
package de.cyletra.vp2gen.model.bitmovin

import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.model.meta.PermissionType
import de.cyletra.vp2gen.model.meta.VideoType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class BitmovinAnalyticsController
constructor(
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val bitmovinAnalyticsFactory: BitmovinAnalytics.BitmovinAnalyticsFactory,
    private val mainCoroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    // Set by attachPlayer and cleared by detachPlayer or by a null original source, so callers can
    // read it but only this class replaces it.
    var bitmovinAnalytics: BitmovinAnalytics? = null
        private set

    private var bitmovinEventsPlugin: BitmovinEventsPlugin? = null

    // Any throwable raised while tearing down is caught and logged, so callers never see a failure
    // from this method.
    suspend fun detachPlayer(pluginEventManager: PluginEventManager) {
        runCatching {
            bitmovinEventsPlugin?.let { pluginEventManager.remove(it) }
            if (bitmovinAnalytics != null) {
                errorReportingProvider.leaveBreadcrumb("BitmovinAnalyticsController::detachPlayer.")
                val bitmovinAnalyticsSafe = bitmovinAnalytics
                // The field is cleared before the saved reference is detached, so a throw inside
                // detachPlayer still leaves no stale instance behind for the next attach check.
                bitmovinAnalytics = null
                bitmovinAnalyticsSafe?.detachPlayer()
                errorReportingProvider.leaveBreadcrumb("BitmovinAnalyticsController detached.")
            }
        }.onFailure { t: Throwable -> Timber.e(t) }
    }

    internal suspend fun attachPlayer(
        playlistItem: PlayerPlayListItem,
        forwardingPlayer: CBCForwardingPlayer,
        videoType: VideoType,
        permissions: List<PermissionType>,
        pluginEventManager: PluginEventManager
    ) {
        errorReportingProvider.leaveBreadcrumb("BitmovinAnalyticsController::attachPlayer")
        val bitmovinAnalyticsConfig = remoteConfigProvider.getRemoteConfig().bitmovinAnalytics
        // Only attach/enable BitmovinAnalytics if enabled via remote config
        if (!bitmovinAnalyticsConfig.enable) return

        // With no original source, nothing can be tracked, so the run branch below drops any
        // existing instance instead of creating one.
        videoConfigProvider.getOriginalSource()?.let { originalSource: String ->
            if (!(bitmovinAnalytics?.isPlayerAttached() == true &&
                    bitmovinAnalytics?.originalSource == originalSource)
            ) {
                errorReportingProvider.leaveBreadcrumb("BitmovinAnalyticsController attaching BitmovinAnalytics to exoplayer.")
                detachPlayer(pluginEventManager)
                // The factory call runs on the injected dispatcher, which is Dispatchers.Main
                // unless another is passed in.
                withContext(mainCoroutineDispatcher) {
                    bitmovinAnalytics = bitmovinAnalyticsFactory.newInstance(
                        playlistItem,
                        originalSource,
                        videoType,
                        permissions
                    )
                }
            } else {
                // Already attached for this source
                return
            }
        } ?: run {
            bitmovinAnalytics?.detachPlayer()
            bitmovinAnalytics = null
            return
        }

        // Attaching and registering this bitmovinPlugin is done after the
        // originalSource has been checked for nullity above.
        val bitmovinEventsPlugin = BitmovinEventsPlugin(bitmovinAnalytics).also {
            it.register()
        }
        this.bitmovinEventsPlugin = bitmovinEventsPlugin

        // The player is attached only after the events plugin is registered.
        bitmovinAnalytics?.attachPlayer(forwardingPlayer)
        errorReportingProvider.leaveBreadcrumb("BitmovinAnalyticsController BitmovinAnalytics attached.")
    }
}

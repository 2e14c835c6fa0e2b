/*
 * Checks whether the current VOD content is geo-blocked when the player reaches the ad-start or
 * content-start event. `register` schedules the plugin on `PlayerApi.plugin`, and the scheduler
 * later calls `onExecute`. That method bails out when the device is offline or the content is not
 * VOD, then asks `geoBlockingApi`. A denial is signalled twice: once through the error callback
 * and once as a `GeoBlocked` plugin event. Timeouts and unknown hosts only leave breadcrumbs,
 * other exceptions are reported, and cancellation propagates.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.plugin

import de.cyletra.vp2gen.BeforeAdStart
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.GeoBlocked
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.plugin.base.Plugin

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull

import org.koin.core.component.inject

import timber.log.Timber

class PlayerGeoBlockingIsContentAllowedPlugin(
    private val geoBlockingApi: PlayerGeoBlockingApi,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val geoBlockedErrorCallback: (errorCode: Int?) -> Unit,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val connectivityStateProvider: PlayerConnectivityStateProvider,
) : Plugin(), PlayerCoreContextAwareKoinComponent {

    /**
     * The event manager is resolved lazily through Koin, so it is only looked up on the first
     * denial.
     */
    private val pluginEventManager: PluginEventManager by inject()

    override val name: String
        get() = "IsGeoBlockedVodPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        try {
            // Only the first emission is read. Null means the flow completed without emitting,
            // which is reported, but the check still continues.
            val isConnected = connectivityStateProvider.isConnected().firstOrNull()
            if (isConnected == null) {
                errorReportingProvider.report(
                    IllegalStateException("isConnected is null in PlayerGeoBlockingIsContentAllowedPlugin."),
                )
            } else if (!isConnected) {
                // When the device is offline the check is skipped entirely, so content plays
                // without a geo-block verdict.
                errorReportingProvider.leaveBreadcrumb("Don't request concurrent stream check because device is offline")
                return
            }

            val videoConfig = videoConfigProvider.getVideoConfig()
            // A missing config and any non-VOD content both skip the check silently.
            if (videoConfig == null || !videoConfig.isVOD()) {
                return
            }

            val isAllowed = geoBlockingApi.isContentAllowed(videoConfig.meta.id)
            if (!isAllowed) {
                // The callback receives null because this path has no server error code to pass
                // on.
                geoBlockedErrorCallback.invoke(null)
                pluginEventManager.fireEvent(GeoBlocked(videoConfig.meta.id))
            }
        } catch (e: UnknownHostException) {
            // DNS failures and timeouts count as poor connectivity, so they are logged and left as
            // breadcrumbs rather than reported as errors.
            Timber.e(e)
            errorReportingProvider.leaveBreadcrumb("Skipped geo block check due to bad Internet(UnknownHostException)")
        } catch (e: SocketTimeoutException) {
            Timber.e(e)
            errorReportingProvider.leaveBreadcrumb("Skipped geo block check due to bad Internet(SocketTimeoutException)")
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so that it is not swallowed and
            // reported.
            throw e
        } catch (e: Exception) {
            errorReportingProvider.report(e)
        }
    }

    fun register(videoConfig: VideoConfig?) {
        // A null config still registers the plugin; only content that is known to be audio is
        // excluded.
        if (videoConfig != null && videoConfig.isAudio()) {
            // audio content is not geo block checked
            return
        }
        // Both events are scheduled, so the check can run before an ad and again before the
        // content.
        PlayerApi.plugin.schedule(
            this,
            setOf(
                BeforeAdStart::class,
                BeforeContentStart::class,
            ),
        )
    }
}

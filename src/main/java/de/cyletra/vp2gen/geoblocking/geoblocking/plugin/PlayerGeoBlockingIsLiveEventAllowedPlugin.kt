/*
 * Checks whether the current live event may be played here and stops it if not. Once scheduled
 * before ad or content start, it reads connectivity, loads the video config and asks the
 * geo-blocking API about live events only. A denial calls the error callback and fires a
 * GeoBlocked event with the video id. Unknown-host and timeout failures skip the check with a
 * breadcrumb, cancellation propagates, and any other exception is reported. register must be
 * called for the check to run at all.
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

class PlayerGeoBlockingIsLiveEventAllowedPlugin(
    private val geoBlockingApi: PlayerGeoBlockingApi,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val geoBlockedErrorCallback: (errorId: Int?) -> Unit,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val connectivityStateProvider: PlayerConnectivityStateProvider,
) : Plugin(), PlayerCoreContextAwareKoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the component's context must be available
     * by the first denial.
     */
    private val pluginEventManager: PluginEventManager by inject()

    override val name = "IsGeoBlockedLiveEventPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        try {
            // Only the first emitted value is read; null means the flow completed without
            // emitting.
            val isConnected: Boolean? = connectivityStateProvider.isConnected().firstOrNull()
            // An unknown state is reported but does not end the check, so it still proceeds; only
            // a definite false skips it.
            if (isConnected == null) {
                errorReportingProvider.report(IllegalStateException("isConnected is null in PlayerGeoBlockingIsLiveEventAllowedPlugin."))
            } else if (!isConnected) {
                errorReportingProvider.leaveBreadcrumb("Don't request concurrent stream check because device is offline")
                return
            }
            // Without a video config there is nothing to check, so it returns without reporting.
            val videoConfig = videoConfigProvider.getVideoConfig() ?: return
            if (videoConfig.isLiveEvent) {
                val isLiveEventAllowed = geoBlockingApi.isLiveEventAllowed(videoConfig.meta.id)
                if (!isLiveEventAllowed) {
                    // No error id is available here, so null is passed.
                    geoBlockedErrorCallback(null)
                    pluginEventManager.fireEvent(GeoBlocked(videoConfig.meta.id))
                }
            }
        } catch (e: UnknownHostException) {
            Timber.e(e)
            errorReportingProvider.leaveBreadcrumb("Skipped geo block check due to bad Internet(UnknownHostException)")
            // skip check if no internet connection
        } catch (e: SocketTimeoutException) {
            Timber.e(e)
            errorReportingProvider.leaveBreadcrumb("Skipped geo block check due to bad Internet(SocketTimeoutException)")
            // skip check if no internet connection
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed and reported by the generic
            // catch below.
            throw e
        } catch (e: Exception) {
            errorReportingProvider.report(e)
        }
    }

    fun register(videoConfig: VideoConfig?) {
        // A null config counts as not audio, so the plugin is still scheduled.
        if (videoConfig?.isAudio == true) {
            return
        }
        PlayerApi.plugin.schedule(
            this,
            setOf(
                BeforeAdStart::class,
                BeforeContentStart::class,
            ),
        )
    }
}

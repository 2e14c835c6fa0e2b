/*
 * Builds the heartbeat endpoint URL from the remote config's heartbeat base URL and the video
 * config's livestream flag. If either value is missing, it logs an error, leaves a breadcrumb and
 * returns null. All three providers are injected lazily through Koin.
 */
package de.cyletra.player.heartbeat

import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import org.koin.core.component.inject
import timber.log.Timber

internal class PlayerHeartbeatEndpointUseCase : PlayerCoreContextAwareKoinComponent {

    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()

    /**
     * Writes the error to Timber tagged with the provider's class name and hash code, and leaves a
     * breadcrumb carrying only the class name.
     */
    private fun logError(provider: PlayerErrorReportingProvider, error: String) {
        Timber.e("${provider::class.simpleName}::${provider.hashCode()}: $error")
        provider.leaveBreadcrumb("${provider::class.simpleName}: $error")
    }

    suspend operator fun invoke(): String? {
        val baseUrl = remoteConfigProvider.getRemoteConfig().heartbeat.baseUrl ?: run {
            logError(errorReportingProvider, "remoteConfig heartbeat.baseUrl is null; tracking disabled")
            return null
        }
        // A null video config and a null isLivestream both fall through to the null branch. The
        // base URL is trimmed of leading and trailing slashes, so "/a/b/" with isLivestream false
        // gives "a/b/vt/hb.do".
        return videoConfigProvider.getVideoConfig()?.isLivestream?.let { isLivestream ->
            getHeartbeatUrl(baseUrl, isLivestream)
        } ?: run {
            logError(errorReportingProvider, "videoConfigProvider videoConfig is null; tracking disabled")
            null
        }
    }

    // Livestreams report to the "vtl" path, on-demand videos to "vt".
    private fun getHeartbeatUrl(
        baseUrl: String,
        isLive: Boolean
    ): String =
       "${baseUrl.trim('/')}/${if (isLive) "vtl" else "vt"}/hb.do"
}

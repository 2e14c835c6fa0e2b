/*
 * Builds a geoblocking url from the remote config's base url, a kind and an optional id, and
 * passes it to the network data source. The content and live-event checks return only the inverse
 * of isBlocked. The live-stream check returns the whole response, nextPoll included.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking

import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingNetworkDataSource

/** Asks the geoblocking server whether an item may be played where the user is. */
class PlayerGeoBlockingApi(
    private val networkDataSource: PlayerGeoBlockingNetworkDataSource,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
) {
    /**
     * True unless the server marks the content blocked; request errors propagate, nothing is
     * caught here.
     */
    suspend fun isContentAllowed(contentId: String): Boolean =
        !networkDataSource.getGeoBlocking(url("content", contentId)).isBlocked

    suspend fun isLiveEventAllowed(liveEventId: String): Boolean =
        !networkDataSource.getGeoBlocking(url("liveevent", liveEventId)).isBlocked

    suspend fun liveStream(): de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingResponse =
        networkDataSource.getGeoBlocking(url("livestream", null))

    /**
     * The remote config is read on each call. Example: kind "content" and id "42" give
     * base/content/42; a null id gives base/livestream with no trailing slash.
     */
    private suspend fun url(kind: String, id: String?): String =
        remoteConfigProvider.getRemoteConfig().geoblocking.baseUrl + "/" + kind + (id?.let { "/$it" } ?: "")
}

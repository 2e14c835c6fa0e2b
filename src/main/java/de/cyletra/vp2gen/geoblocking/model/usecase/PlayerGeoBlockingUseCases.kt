/*
 * Two thin use cases over PlayerGeoBlockingApi: one answers yes or no for a movie or live event
 * id, the other returns the live stream's full response.
 */
package de.cyletra.vp2gen.geoblocking.model.usecase

import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingResponse

class PlayerIsGeoBlockedUseCase(private val api: PlayerGeoBlockingApi) {
    suspend fun checkMovieIsAllowed(id: String): Boolean = api.isContentAllowed(id)
    suspend fun checkLiveEventIsAllowed(id: String): Boolean = api.isLiveEventAllowed(id)
}

class PlayerLiveStreamIsGeoBlockedUseCase(private val api: PlayerGeoBlockingApi) {
    suspend fun checkLiveStreamIsAllowed(): PlayerGeoBlockingResponse = api.liveStream()
}

/*
 * Posts an anonymous screen-view record as a serialized request body. Because it returns a
 * Response, HTTP error statuses do not throw.
 */
package de.elletec.wetter.data.remote.datasource

import de.elletec.wetter.data.remote.model.tracking.AnonymousScreenViewRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackingDataSource {

    @POST("/s/app.png")
    suspend fun reportAnonymousScreenView(
        @Body request: AnonymousScreenViewRequest
    ): Response<Any>
}

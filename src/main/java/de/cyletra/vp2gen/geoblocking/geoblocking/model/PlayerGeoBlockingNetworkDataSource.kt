/*
 * Fetches a geo-blocking verdict from a server. `getGeoBlocking` switches to the IO dispatcher and
 * builds an empty-form POST carrying the session access token and the device type. It runs the
 * call through the Firebase Performance OkHttp wrapper and turns a 403 into an unauthorized
 * exception. Any other response body goes to the private `parseGeoBlocking` extension, which
 * reports Gson failures and returns null so that the caller can fall back.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.model

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson

import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.exception.PlayerGeoBlockingMissingAccessTokenException
import de.cyletra.vp2gen.geoblocking.model.PlayerGeoBlockingUnauthorizedException
import de.cyletra.vp2gen.util.DeviceDetection
import de.cyletra.vp2gen.util.bodyOrThrow

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class PlayerGeoBlockingNetworkDataSource(
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
    private val sessionProvider: PlayerSessionProvider,
    private val deviceDetection: DeviceDetection,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun getGeoBlocking(url: String): PlayerGeoBlockingResponse = withContext(ioDispatcher) {
        val body = FormBody.Builder().build()
        // Without a token, the method throws before any request is built or sent.
        val token = sessionProvider.accessToken()
            ?: throw PlayerGeoBlockingMissingAccessTokenException

        val request = Request.Builder()
            .url(url)
            .addHeader("x-auth-token", token)
            .addHeader(HEADER_NAME_X_DEVICE_TYPE, deviceDetection.type.toDeviceTypeString())
            .post(body)
            .build()
        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
        if (response.code == 403) {
            // The response is closed before throwing, so its connection is released even though
            // the body is never read.
            response.close()
            throw PlayerGeoBlockingUnauthorizedException()
        }
        // An unreadable or missing body falls back to a default response
        response.bodyOrThrow()?.parseGeoBlocking()
            ?: PlayerGeoBlockingResponse(isBlocked = true)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun String.parseGeoBlocking(): PlayerGeoBlockingResponse? {
        // The result is nullable so that a parse failure reaches the caller's elvis fallback
        // instead of escaping as an exception.
        return try {
            gson.fromJson(this, PlayerGeoBlockingResponse::class.java)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorReportingProvider.report(e)
            null
        }
    }

    companion object {
        /**
         * The header name is public in the companion, so other code can refer to the same header.
         */
        const val HEADER_NAME_X_DEVICE_TYPE = "X-Device-Type"
    }
}

package de.cyletra.vp2gen.config.model

import com.google.gson.Gson
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.extension.await
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.VideoConfig
import okhttp3.OkHttpClient
import okhttp3.Request

enum class ManifestType { DashSd, DashHd, Hls, Progressive }

data class UserPermissions(val isPremium: Boolean)

/** One item of the playlist the player was prepared with. */
data class PlayerPlayListItem(val id: String, val videoConfig: VideoConfig)

/** Loads a client's [RemoteConfig] from the config server. */
class PlayerRemoteConfigNetworkDataSource(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
) {
    fun getUrl(client: PlayerClient): String =
        "${PlayerEnvironment.current.configBaseUrl}/player/config/${client.brand}/${client.tenant}/${client.playerFlavour}"

    /** Null when the server answers with an error or an empty body. */
    suspend fun fetch(client: PlayerClient): RemoteConfig? {
        val response = okHttpClient.newCall(Request.Builder().url(getUrl(client)).get().build()).await()
        return response.use {
            val body = it.body?.string()
            if (!it.isSuccessful || body.isNullOrBlank()) null else gson.fromJson(body, RemoteConfig::class.java)
        }
    }
}

/*
 * Wraps a Nielsen AppSdk and forwards play, metadata, playhead, stop and end calls to it
 * unchanged, logging each call at debug level first.
 */
package de.cyletra.player.nielsen.appsdk

import com.nielsen.app.sdk.AppSdk
import de.cyletra.player.nielsen.model.NielsenChannelInfoJSONObject
import org.json.JSONObject
import timber.log.Timber
import java.util.UUID

class NielsenAppSDKFacade(
    private val appSdk: AppSdk
) {
    /**
     * Each facade gets a fresh random UUID, but log messages identify the instance by hashCode,
     * not by this value.
     */
    val handle = UUID.randomUUID().toString()

    init {
        log("init")
    }

    fun play(channelInfo: NielsenChannelInfoJSONObject) {
        log("play")
        appSdk.play(channelInfo)
    }

    fun loadMetadata(jsonObject: JSONObject) {
        log("loadMetadata")
        appSdk.loadMetadata(jsonObject)
    }

    /**
     * The position is passed through as given, with no unit conversion here.
     */
    fun setPlayheadPosition(position: Long) {
        log("setPlayheadPosition $position")
        appSdk.setPlayheadPosition(position)
    }

    fun stop() {
        log("stop")
        appSdk.stop()
    }

    fun end() {
        log("end")
        appSdk.end()
    }

    private fun log(message: String) {
        Timber.d("NielsenAppSDKFacade[${hashCode()})}]::$message")
    }
}

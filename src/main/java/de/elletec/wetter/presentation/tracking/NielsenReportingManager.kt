/*
 * Wraps one Nielsen AppSdk instance. init registers the lifecycle observer and creates the SDK,
 * report turns a NielsenReportable into static-content metadata and loads it, and restart calls
 * staticEnd on the current SDK. Calling report or restart before init does nothing, because appSdk
 * is still null.
 */
package de.elletec.wetter.presentation.tracking

import android.content.Context

import com.nielsen.app.sdk.AppSdk

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONException
import org.json.JSONObject

@Singleton
class NielsenReportingManager @Inject constructor() {
    private var appSdk: AppSdk? = null
    private var isInitialized: Boolean = false
    private val nielsenConfig = NielsenConfig(
        appId = "YOUR_NIELSEN_APP_ID",
        vcId = "c59",
    )

    data class NielsenConfig(
        val appId: String,
        val vcId: String
    )

    @Throws(JSONException::class)
    fun init(context: Context) {
        if (isInitialized) {
            return
        }

        AppSdk.registerLifeCycleObserver(context)

        appSdk = AppSdk(context, toConfig(nielsenConfig.appId)) { _, code, _ ->
            // 2000: SDK initialized, 2002: initialization failed
            when (code) {
                2000 -> isInitialized = true
                2002 -> isInitialized = false
            }
        }
    }

    fun report(reportable: NielsenReportable) {
        send(reportable)
    }

    fun restart() {
        appSdk?.staticEnd()
    }

    private fun toConfig(appId: String): JSONObject {
        return JSONObject()
            .put("appid", appId)
            .put("sfcode", "eu")
    }

    private fun send(reportable: NielsenReportable) {
        // assetid is contentId when it is present; otherwise it is the comment with each "/"
        // turned into "_", so the comment "wetter/radar" gives "wetter_radar" for both assetid and
        // section.
        val metadata = JSONObject()
            .put("assetid", reportable.contentId ?: reportable.comment.replace('/', '_'))
            .put("section", reportable.comment.replace('/', '_'))
            .put("segA", reportable.category)
            .put("subbrand", nielsenConfig.vcId)
            .put("type", "static")
            .put("segB", "CPI")
            .put("segC", "UNKNOWN")

        appSdk?.let { sdk ->
            if (sdk.isValid()) {
                sdk.loadMetadata(metadata)
            }
        }
    }
}

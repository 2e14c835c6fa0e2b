package de.cyletra.vp2gen.util

import android.content.Context
import android.content.res.Configuration
import java.io.IOException
import okhttp3.Response

/** What kind of device the app runs on, from its screen. */
class DeviceDetection(private val context: Context) {

    enum class Type {
        PHONE, TABLET, TV;

        fun toDeviceTypeString(): String = name.lowercase()
    }

    val type: Type
        get() {
            val configuration = context.resources.configuration
            return when {
                configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> Type.TV
                configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP -> Type.TABLET
                else -> Type.PHONE
            }
        }

    fun isPhone(): Boolean = type == Type.PHONE

    fun isTablet(): Boolean = type == Type.TABLET

    companion object {
        private const val TABLET_MIN_WIDTH_DP = 600
    }
}

/** The body of a successful response (null if empty); an error status throws. */
fun Response.bodyOrThrow(): String? {
    if (!isSuccessful) {
        close()
        throw IOException("HTTP $code for ${request.url}")
    }
    return body?.string()?.takeIf { it.isNotBlank() }
}

/** Whether the device is online, from the system's connectivity service. */
class ConnectivityStateController(private val context: Context) : de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider {
    override fun isConnected(): kotlinx.coroutines.flow.Flow<Boolean> = kotlinx.coroutines.flow.flow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
        @Suppress("DEPRECATION")
        emit(if (manager == null) true else manager.activeNetworkInfo?.isConnected ?: false)
    }
}

package de.elletec.wetter.presentation.tracking

import android.content.Context
import de.elletec.wetter.presentation.netId.NetId

/**
 * Two members suspend and must be called from a coroutine; the rest are plain calls.
 */
interface UserPropertiesReporting {

    /**
     * Reports the necessary user properties.
     */
    suspend fun setNecessaryUserProperties(context: Context)

    /**
     * Method report user's netID interaction status to the analytics engine
     */
    fun setNetIdProperty(netIdInteractionStatus: NetId.NetIdInteractionStatus)
    fun setIsPremiumUserProperty()

    /**
     * Report user properties for gps loc status
     */
    fun setGpsPrecisionUserProperty()

    /**
     * Report user properties for profile widgets
     */
    suspend fun setProfileWidgetsUserProperty()

}

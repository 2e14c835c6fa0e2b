/*
 * Exposes the app's ad-free state as a flow, a synchronous read and a setter.
 */
package de.elletec.wetter.presentation.ads

import kotlinx.coroutines.flow.Flow

interface AdFreeUtils {

    val appAdFreeFlow: Flow<Boolean>

    fun isAppAdFree(): Boolean
    fun setIsAppAdFree(isAppAdFree: Boolean)
}

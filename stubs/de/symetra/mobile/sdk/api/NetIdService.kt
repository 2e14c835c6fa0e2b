// Stand-in for the netID SDK's service. No netID account provider app or sign-in exists here:
// initialisation succeeds, no provider app is counted, and permission reads and writes answer
// that no account is signed in.
package de.symetra.mobile.sdk.api

import android.content.Context
import androidx.fragment.app.Fragment
import de.symetra.mobile.sdk.model.NetIdPermissionUpdate
import de.symetra.mobile.sdk.model.PermissionResponseStatus

object NetIdService {
    private val listeners = mutableListOf<NetIdServiceListener>()
    var config: NetIdConfig? = null
        private set

    fun addListener(listener: NetIdServiceListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: NetIdServiceListener) {
        listeners.remove(listener)
    }

    fun initialize(config: NetIdConfig, context: Context) {
        this.config = config
        listeners.toList().forEach { it.onInitializationFinishedWithError(null) }
    }

    fun endSession() {
        listeners.toList().forEach { it.onSessionEnd() }
    }

    /**
     * Always 0 in this stub, whatever is installed; the netID SDK counts the installed account
     * provider apps.
     */
    fun getCountOfAccountProviderApps(context: Context): Int = 0

    /**
     * Always null in this stub, so callers never get a sign-in screen.
     */
    fun getAuthorizationFragment(context: Context, authFlow: NetIdAuthFlow, forcePermission: Boolean): Fragment? = null

    fun fetchPermissions(context: Context) {
        val error = NetIdError(NetIdErrorProcess.PermissionRead, NetIdErrorCode.NoAuth, "No account signed in")
        listeners.toList().forEach { it.onPermissionFetchFinishedWithError(PermissionResponseStatus.NO_TOKEN, error) }
    }

    fun updatePermission(context: Context, update: NetIdPermissionUpdate) {
        val error = NetIdError(NetIdErrorProcess.PermissionWrite, NetIdErrorCode.NoAuth, "No account signed in")
        listeners.toList().forEach { it.onPermissionUpdateFinishedWithError(PermissionResponseStatus.NO_TOKEN, error) }
    }

    fun onCloseClicked() {
        val error = NetIdError(NetIdErrorProcess.Authentication, NetIdErrorCode.NoAuth, "Closed")
        listeners.toList().forEach { it.onAuthenticationCanceled(error) }
    }
}

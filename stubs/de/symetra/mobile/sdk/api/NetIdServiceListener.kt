// Stand-in for the netID SDK: the callbacks of the netID service.
package de.symetra.mobile.sdk.api

import de.symetra.mobile.sdk.model.PermissionReadResponse
import de.symetra.mobile.sdk.model.PermissionResponseStatus
import de.symetra.mobile.sdk.model.SubjectIdentifiers
import de.symetra.mobile.sdk.model.UserInfo

interface NetIdServiceListener {
    fun onInitializationFinishedWithError(error: NetIdError?)
    fun onAuthenticationFinished(accessToken: String)
    fun onAuthenticationFinishedWithError(error: NetIdError)
    fun onAuthenticationCanceled(error: NetIdError)
    fun onUserInfoFinished(userInfo: UserInfo)
    fun onUserInfoFetchedWithError(error: NetIdError)
    fun onEncounteredNetworkError(error: NetIdError)
    fun onSessionEnd()
    fun onPermissionFetchFinished(permissions: PermissionReadResponse)
    fun onPermissionFetchFinishedWithError(statusCode: PermissionResponseStatus, error: NetIdError)
    fun onPermissionUpdateFinished(subjectIdentifiers: SubjectIdentifiers)
    fun onPermissionUpdateFinishedWithError(statusCode: PermissionResponseStatus, error: NetIdError)
}

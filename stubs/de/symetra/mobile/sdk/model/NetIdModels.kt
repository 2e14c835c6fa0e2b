// Stand-in for the netID SDK's data model (permission reads and writes, user info).
package de.symetra.mobile.sdk.model

enum class NetIdPermissionStatus { VALID, INVALID }

data class NetIdPermissionUpdate(val status: NetIdPermissionStatus)

enum class PermissionResponseStatus { PERMISSIONS_FOUND, PERMISSIONS_NOT_FOUND, NO_TOKEN, UNKNOWN }

data class SubjectIdentifiers(val tpId: String?)

data class PermissionReadResponse(
    val statusCode: PermissionResponseStatus,
    val subjectIdentifiers: SubjectIdentifiers?,
)

data class UserInfo(val sub: String, val email: String? = null)

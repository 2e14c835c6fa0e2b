// Stand-in for the netID SDK (de.symetra.mobile.sdk): the error codes a netID call reports.
package de.symetra.mobile.sdk.api

enum class NetIdErrorCode {
    NoAuth,
    NetworkError,
    InvalidRequest,
    Unknown,
}

package de.symetra.mobile.sdk.api

/**
 * Names the SDK process in which a NetIdError arose, so equal codes can be told apart by stage.
 */
enum class NetIdErrorProcess {
    /**
     * Configuration of the SDK
     */
    Configuration,
    /**
     * Process of user authentication
     */
    Authentication,
    /**
     * Process of fetching user info
     */
    UserInfo,
    /**
     * Process of exchanging code for tokens
     */
    CodeExchange,
    /**
     * Process of refreshing tokens
     */
    Refresh,
    /**
     * Process of reading scoped attributes
     */
    PermissionRead,
    /**
     * Process of writing scoped attributes
     */
    PermissionWrite
}

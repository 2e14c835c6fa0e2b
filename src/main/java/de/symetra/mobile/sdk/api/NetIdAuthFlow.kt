package de.symetra.mobile.sdk.api

/**
 * Selects which screen the authorization flow begins with.
 */
enum class NetIdAuthFlow {
    /**
     * Start authorization flow with a permission request
     */
    Permission,
    /**
     * Start authorization flow with the login
     */
    Login,
    /**
     * Start authorization flow with a login page which also displays an additional button "continue without login"
     */
    LoginPermission
}

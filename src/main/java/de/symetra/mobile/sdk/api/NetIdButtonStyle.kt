package de.symetra.mobile.sdk.api

/**
 * Visual style variants available for the netID button.
 */
enum class NetIdButtonStyle {
    /**
     * Solid white button
     */
    WhiteSolid,
    /**
     * Solid green button
     */
    GreenSolid,
    /**
     * Light gray outlined button
     */
    GrayOutline
}

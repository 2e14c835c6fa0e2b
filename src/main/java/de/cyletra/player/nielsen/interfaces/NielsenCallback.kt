package de.cyletra.player.nielsen.interfaces

/** What the client tells the Nielsen measurement about its screen. */
interface NielsenCallback {
    fun onActivityDestroyed()
}

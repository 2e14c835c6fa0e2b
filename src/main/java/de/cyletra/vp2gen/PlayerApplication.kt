package de.cyletra.vp2gen

/**
 * Implemented by the app's Application: the player asks it for the access token of the user's
 * player account.
 */
interface PlayerApplication {
    suspend fun onPlayerAccessTokenRequested(): String
}

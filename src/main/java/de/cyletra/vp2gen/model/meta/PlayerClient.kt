package de.cyletra.vp2gen.model.meta

/**
 * The app as a client of the player: its brand, tenant and player flavour.
 */
data class PlayerClient(
    val brand: String,
    val tenant: String,
    val playerFlavour: String,
) {
    /** Names the client in remote configs and reports. */
    val clientIdentifier: String
        get() = "$brand.$tenant.$playerFlavour"
}

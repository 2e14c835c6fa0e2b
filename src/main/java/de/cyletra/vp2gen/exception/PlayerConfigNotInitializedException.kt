/*
 * An IllegalStateException with a fixed message: no PlayerConfig prepared yet.
 */
package de.cyletra.vp2gen.exception

class PlayerConfigNotInitializedException :
    IllegalStateException("The player has not been prepared with a PlayerConfig yet.")

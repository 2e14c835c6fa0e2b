/*
 * A single shared IllegalStateException instance for geoblocking requests lacking a token.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.exception

object PlayerGeoBlockingMissingAccessTokenException :
    IllegalStateException("No access token for the geoblocking request.")

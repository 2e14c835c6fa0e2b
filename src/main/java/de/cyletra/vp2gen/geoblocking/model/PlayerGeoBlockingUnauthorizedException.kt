/*
 * An Exception with a fixed message for a refused geoblocking token.
 */
package de.cyletra.vp2gen.geoblocking.model

class PlayerGeoBlockingUnauthorizedException : Exception("The geoblocking server refused the access token.")

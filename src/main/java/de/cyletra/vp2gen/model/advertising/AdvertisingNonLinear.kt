/*
 * Immutable value with one flag, enabled, which defaults to false when omitted.
 */
package de.cyletra.vp2gen.model.advertising

data class AdvertisingNonLinear(

    val enabled: Boolean = false

)

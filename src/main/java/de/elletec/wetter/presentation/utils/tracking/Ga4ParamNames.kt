/*
 * Compile-time constant GA4 parameter keys; it holds only the location type key.
 */
package de.elletec.wetter.presentation.utils.tracking

object Ga4ParamNames {
    const val LOCATION_TYPE = "location_type"
}

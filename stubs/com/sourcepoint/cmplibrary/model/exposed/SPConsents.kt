// Stand-in for Sourcepoint's cmplibrary (consent model: SPConsents, GDPRConsent, GDPRPurposeGrants),
// which Maven Central does not serve. The members the project reads.
package com.sourcepoint.cmplibrary.model.exposed

data class SPConsents(
    val gdpr: SPGDPRConsent? = null,
)

data class SPGDPRConsent(
    val consent: GDPRConsent,
)

data class GDPRConsent(
    /** The IAB TCF consent string; empty when nothing was consented. */
    val euconsent: String = "",
    /** Grants keyed by vendor id. */
    val grants: Map<String, GDPRPurposeGrants> = emptyMap(),
    val acceptedCategories: List<String>? = null,
    val consentStatus: ConsentStatus? = null,
)

data class ConsentStatus(
    val consentedAll: Boolean? = null,
)

/** A vendor's grant and its grants per purpose id. Has a no-argument constructor for Gson. */
data class GDPRPurposeGrants(
    var granted: Boolean = false,
    var purposeGrants: Map<String, Boolean> = emptyMap(),
)

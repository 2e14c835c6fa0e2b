/*
 * Purchase outcome states for one product key; None carries no key.
 */
package de.elletec.wetter.domain.model.billing

sealed interface BillingStatusEntity {
    data class Canceled(val productKey: String) : BillingStatusEntity
    data object None : BillingStatusEntity
    data class Pending(val productKey: String) : BillingStatusEntity
    data class Success(val productKey: String) : BillingStatusEntity
}

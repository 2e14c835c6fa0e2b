/*
 * Closed set of billing failures the domain layer can report, with debug details on some cases.
 */
package de.elletec.wetter.domain.model.billing

sealed interface BillingErrorEntity {
    data class AcknowledgeError(val productKeys: List<String>, val debugMessage: String) : BillingErrorEntity
    data object BillingFlow : BillingErrorEntity
    /**
     * responseCode is copied unchanged from the data source error.
     */
    data class Connection(val responseCode: Int, val debugMessage: String) : BillingErrorEntity
    data object ProductsQuery : BillingErrorEntity
    data object PurchasesQuery : BillingErrorEntity
}

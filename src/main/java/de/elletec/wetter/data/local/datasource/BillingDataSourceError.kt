/*
 * Failure kinds that BillingDataSource emits on its errors flow. Setup failures carry the billing
 * response code, and acknowledgement failures carry the affected product ids.
 */
package de.elletec.wetter.data.local.datasource

sealed interface BillingDataSourceError {
    data class Connection(val responseCode: Int, val debugMessage: String) : BillingDataSourceError
    data class AcknowledgeError(val productKeys: List<String>, val debugMessage: String) : BillingDataSourceError
    data object BillingFlow : BillingDataSourceError
    data object ProductsQuery : BillingDataSourceError
    data object PurchasesQuery : BillingDataSourceError
}

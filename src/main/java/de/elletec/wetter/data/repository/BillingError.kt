package de.elletec.wetter.data.repository

/**
 * Billing failures, grouped by the step that failed. Only Connection and AcknowledgeError carry
 * details. The other cases are singletons with no data, so callers can match them directly.
 */
sealed interface BillingError {
    /**
     * This one relates to a failed query for already ongoing or past purchases.
     */
    data object PurchasesQuery : BillingError

    /**
     * This one relates to a failed query for all possible products.
     */
    data object ProductsQuery : BillingError

    /**
     * This one relates to the billing connection, carrying the response code and debug message reported for it.
     */
    data class Connection(val responseCode: Int, val debugMessage: String) : BillingError

    /**
     * This one relates to the process usually starting with a user clicking on a subscription offer to order a
     * product.
     */
    data object BillingFlow : BillingError

    /**
     * This error is related to the attempt of acknowledging an in app purchase.
     */
    data class AcknowledgeError(val productKeys: List<String>, val debugMessage: String) : BillingError
}

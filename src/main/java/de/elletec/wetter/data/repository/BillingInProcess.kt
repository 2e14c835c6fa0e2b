package de.elletec.wetter.data.repository

/**
 * The state of the purchase flow the user is currently executing.
 */
sealed interface BillingInProcess {
    data class Canceled(val productKey: String) : BillingInProcess

    /**
     * None means no flow is running. Every other state names its product.
     */
    data object None : BillingInProcess

    data class Pending(val productKey: String) : BillingInProcess

    data class Success(val productKey: String) : BillingInProcess
}

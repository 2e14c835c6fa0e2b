/*
 * Closed set of billing states: idle, or a purchase for one product key pending, succeeded or
 * canceled.
 */
package de.elletec.wetter.data.local.datasource

sealed interface BillingDataSourceStatus {
    data object None : BillingDataSourceStatus
    data class Pending(val productKey: String) : BillingDataSourceStatus
    data class Success(val productKey: String) : BillingDataSourceStatus
    data class Canceled(val productKey: String) : BillingDataSourceStatus
}

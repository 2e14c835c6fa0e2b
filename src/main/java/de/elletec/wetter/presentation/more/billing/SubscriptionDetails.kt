/*
 * Display data for one offer row; equality across all fields drives list redraws.
 */
package de.elletec.wetter.presentation.more.billing

data class SubscriptionDetails(
    val productKey: String,
    val description: String,
    val price: String,
    val insteadPrice: String?,
    val purchaseState: PurchaseState
)

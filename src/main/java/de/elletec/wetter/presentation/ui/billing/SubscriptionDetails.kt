/*
 * Holds the display data for one subscription offer, including its purchase state.
 */
package de.elletec.wetter.presentation.ui.billing

data class SubscriptionDetails(
    val productKey: String,
    val description: String,
    val price: String,
    val insteadPrice: String?,
    val isPurchased: PurchaseState
)

/*
 * Carries one formatted subscription row for the billing screen; insteadPrice stays null for plans
 * without a comparison price.
 */
package de.elletec.wetter.presentation.more.billing.model

data class SubscriptionDetails(
    val productKey: String,
    val description: String,
    val price: String,
    val insteadPrice: String?,
    val purchaseState: PurchaseState,
    val subscriptionColors: SubscriptionColors
)

/*
 * Domain record of one purchase with its token and signature; orderId may be null.
 */
package de.elletec.wetter.domain.model.billing

class BillingPurchaseEntity(
    val productKey: List<String>,
    val orderId: String?,
    val purchaseToken:String,
    val signature:String,
)

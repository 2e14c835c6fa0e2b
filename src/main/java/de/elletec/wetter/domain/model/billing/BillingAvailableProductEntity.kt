/*
 * Domain view of one purchasable product; its price may be absent.
 */
package de.elletec.wetter.domain.model.billing

class BillingAvailableProductEntity(
    val productId:String,
    val priceMicros:Long?,
    val description:String,
)

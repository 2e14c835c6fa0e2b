/*
 * Copies a Play Billing Purchase field by field into the domain record, and productKey gets the
 * whole products list.
 */
@file:JvmName("BillingPurchaseEntityKt")

package de.elletec.wetter.domain.model.billing

import com.android.billingclient.api.Purchase

fun Purchase.mapToDomain() = BillingPurchaseEntity(
    productKey = this.products,
    orderId = this.orderId,
    purchaseToken = this.purchaseToken,
    signature = this.signature,
)

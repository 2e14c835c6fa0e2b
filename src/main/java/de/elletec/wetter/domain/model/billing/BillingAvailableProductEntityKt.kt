/*
 * Converts Play Billing product details into the domain product model.
 */
@file:JvmName("BillingAvailableProductEntityKt")

package de.elletec.wetter.domain.model.billing

import com.android.billingclient.api.ProductDetails

/**
 * The price comes from the first offer's first pricing phase, and a null or empty list at any step
 * yields null.
 */
fun ProductDetails.mapToDomain(): BillingAvailableProductEntity = BillingAvailableProductEntity(
    productId = this.productId,
    priceMicros = subscriptionOfferDetails
        ?.getOrNull(0)
        ?.pricingPhases
        ?.pricingPhaseList
        ?.getOrNull(0)
        ?.priceAmountMicros,
    description = this.description)

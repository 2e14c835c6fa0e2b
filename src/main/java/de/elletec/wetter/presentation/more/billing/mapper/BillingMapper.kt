/*
 * Turns store product entities into display rows for the subscription list. Each row gets a euro
 * price string, an optional comparison price built from the one-month price, a purchase state and
 * a color set. mapSubscriptionDetails drives the flow and calls calculateFullPrice and formatPrice
 * for each product.
 */
package de.elletec.wetter.presentation.more.billing.mapper

import de.elletec.wetter.domain.model.billing.BillingAvailableProductEntity
import de.elletec.wetter.domain.model.billing.BillingStatusEntity
import de.elletec.wetter.domain.model.billing.BillingSubscriptionsEntity
import de.elletec.wetter.presentation.more.billing.model.PurchaseState
import de.elletec.wetter.presentation.more.billing.model.SubscriptionColors
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import javax.inject.Inject

class BillingMapper @Inject constructor() {

    fun mapSubscriptionDetails(
        productDetails: List<BillingAvailableProductEntity>,
        purchasedProductKey: String?,
        billingStatus: BillingStatusEntity
    ): List<SubscriptionDetails> {
        // The monthly price comes from the listed MONTH product if there is one, else from the
        // entity's fallback price, and it is the base for every comparison price.
        val price =
            productDetails.find { it.productId == BillingSubscriptionsEntity.MONTH.productKey }
                ?.priceMicros ?: BillingSubscriptionsEntity.MONTH.price

        return productDetails.withIndex().map { productDetail ->
            val instead = calculateFullPrice(price, productDetail.value.productId)
            // Colors are picked by the product's position, so list order decides the color, and
            // the list may hold at most as many items as SubscriptionColors has entries.
            SubscriptionDetails(
                productDetail.value.productId,
                productDetail.value.description,
                formatPrice(productDetail.value.priceMicros) ?: "",
                formatPrice(instead),
                when (productDetail.value.productId == purchasedProductKey) {
                    true -> PurchaseState.YES
                    // A purchased key wins over a pending status, and PENDING applies only when
                    // the pending status names this same product.
                    false -> if (billingStatus is BillingStatusEntity.Pending && billingStatus.productKey == productDetail.value.productId) PurchaseState.PENDING else PurchaseState.NO
                },
                SubscriptionColors.entries[productDetail.index],
            )
        }
    }

    /**
     * With a monthly price of 2_990_000 micros, the year key gives 35_880_000 and the three-month
     * key gives 8_970_000; any other key, including MONTH, gives null.
     */
    private fun calculateFullPrice(priceOneMonth: Long, itemPeriod: String): Long? {
        if (itemPeriod == BillingSubscriptionsEntity.THREE_MONTHS.productKey) {
            return priceOneMonth * THREE_MONTHS
        } else if (itemPeriod == BillingSubscriptionsEntity.YEAR.productKey) {
            return priceOneMonth * TWELVE_MONTHS
        }
        return null
    }

    fun formatPrice(priceMicros: Long?): String? {
        // Null micros give null; the caller turns that into an empty string for the main price but
        // keeps null for insteadPrice.
        return priceMicros?.let { convertMicroPriceToString(priceMicros.toDouble()) + " €" }
    }

    private fun convertMicroPriceToString(priceMicros: Double): String {
        // Double division keeps a decimal part, so 2_990_000 becomes "2,99" and 3_000_000 becomes
        // "3,0".
        return (priceMicros / MICRO_DIVIDER).toString()
            .replace(".", ",")
    }

    companion object {
        private const val MICRO_DIVIDER = 1000000
        private const val THREE_MONTHS = 3
        private const val TWELVE_MONTHS = 12
    }
}

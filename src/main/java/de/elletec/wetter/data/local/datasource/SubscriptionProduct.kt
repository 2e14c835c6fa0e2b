/*
 * Ties each ad-free subscription option to its product key string and offers a reverse lookup by
 * that key.
 */
package de.elletec.wetter.data.local.datasource

enum class SubscriptionProduct(val productKey: String) {
    AD_FREE_YEARLY(productKey = "billing_12_month"),
    AD_FREE_3_MONTH(productKey = "billing_3_month"),
    AD_FREE_MONTHLY(productKey = "billing_1_month");

    companion object {
        /**
         * Returns null when no entry's key matches exactly.
         */
        fun fromProductKey(productKey: String) = entries.find { it.productKey == productKey }
    }
}

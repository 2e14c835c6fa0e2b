/*
 * Fixed catalogue of subscriptions, each pairing a billing product key with an adjustToken and a
 * price.
 */
package de.elletec.wetter.domain.model.billing

enum class BillingSubscriptionsEntity(
    val productKey:String,
    val adjustToken:String,
    val price:Long
) {
    /**
     * The entries mix named and positional arguments, so positional values must follow the
     * constructor order of key, token and price.
     */
    MONTH("billing_1_month", adjustToken = "ADJUST_TOKEN_PLACEHOLDER_MONTH", 99000L),
    THREE_MONTHS("billing_3_month", "ADJUST_TOKEN_PLACEHOLDER_THREE_MONTHS", 199000L),
    YEAR("billing_12_month", "ADJUST_TOKEN_PLACEHOLDER_YEAR", 649000L),
}

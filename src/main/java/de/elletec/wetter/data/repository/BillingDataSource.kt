/*
 * Holds billing constants: three ad-free subscription product ids gathered into one list, plus
 * reconnect timer bounds of 1000 ms and 900000 ms.
 */
package de.elletec.wetter.data.repository

// Interval after which product details are queried again (4 hours).
private const val PRODUCT_DETAILS_REQUERY_TIME = 1000 * 60 * 60 * 4L
const val AD_FREE_MONTHLY = "billing_1_month"
const val AD_FREE_3_MONTH = "billing_3_month"
const val AD_FREE_YEARLY = "billing_12_month"

val SUBSCRIPTION_PRODUCT_IDS = listOf(
    AD_FREE_MONTHLY,
    AD_FREE_3_MONTH,
    AD_FREE_YEARLY
)

private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60L * 1000L

package de.elletec.wetter.data.local.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

// Emits only the values of finished states and skips loading states.
fun <T> StateFlow<DeferredState<T>>.unwrap(): Flow<T> = flow {
    // Collecting a StateFlow never completes, so this flow never completes either.
    this@unwrap.collect {
        when (it) {
            is DeferredState.Result -> emit(it.value)
            is DeferredState.Loading -> {}
        }
    }
}

const val AD_FREE_MONTHLY = "billing_1_month"
const val AD_FREE_3_MONTH = "billing_3_month"
const val AD_FREE_YEARLY = "billing_12_month"

val SUBSCRIPTION_PRODUCT_IDS: List<String> = listOf(AD_FREE_MONTHLY, AD_FREE_3_MONTH, AD_FREE_YEARLY)

private const val RECONNECT_TIMER_START_MILLISECONDS = 1_000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60_000L
/**
 * 15 minutes × 16 = 4 hours.
 */
private const val PRODUCT_DETAILS_REQUERY_TIME = RECONNECT_TIMER_MAX_TIME_MILLISECONDS * 16

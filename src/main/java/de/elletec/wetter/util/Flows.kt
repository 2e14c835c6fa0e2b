package de.elletec.wetter.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlin.time.Duration.Companion.seconds

/**
 * Combines two flows into a single flow of [Pair].
 */
fun <A, B> pair(flow1: Flow<A>, flow2: Flow<B>) = flow1.combine(flow2) { a, b -> a to b }

/**
 * Combines a [list] of [Flow] into a [Flow] containing the elements emitted from each
 * list item.
 */
inline fun <reified T> combineToList(list: List<Flow<T>>) =
    if (list.any()) combine(list) { it.toList() } else listOf<T>().toFlow()

/**
 * Emits this element as a flow.
 */
fun <T : Any> T.toFlow() = flow { emit(this@toFlow) }

/**
 * Retry a flow after a specific delay.
 * @param retries The number of retries to try.
 */
fun <T> Flow<T>.retryWithDelay(retries: Long = 3) = retry(retries = retries) {
    // With the default of 3, up to four attempts run, with one second of waiting before each
    // retry.
    delay(1.seconds)
    // Every exception type is retried; once retries are used up, the last exception is rethrown.
    true
}

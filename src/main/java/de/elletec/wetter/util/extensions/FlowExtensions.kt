package de.elletec.wetter.util.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

/**
 * Cold flow that emits the receiver once per collector and then completes.
 */
fun <T> T.toFlow(): Flow<T> = flow { emit(this@toFlow) }

/**
 * Collects the current [Flow] right away and restarts its collection every time [refreshTrigger] emits,
 * cancelling the previous collection.
 */
fun <T> Flow<T>.refreshable(refreshTrigger: Flow<Unit>): Flow<T> = refreshTrigger
    .onStart { emit(Unit) }
    .transformLatest { emitAll(this@refreshable) }

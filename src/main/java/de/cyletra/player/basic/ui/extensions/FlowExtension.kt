package de.cyletra.player.basic.ui.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Extension function to combine six flows into one.
 *
 * The fifth and sixth flows are first combined into a pair.
 *
 * @param t1 The first flow.
 * @param t2 The second flow.
 * @param t3 The third flow.
 * @param t4 The fourth flow.
 * @param t5 The fifth flow.
 * @param t6 The sixth flow.
 * @param transform A suspending function to transform the combined flows.
 * @return A combined flow based on six flows.
 */
fun <T1, T2, T3, T4, T5, T6, R> combine6(
    t1: Flow<T1>,
    t2: Flow<T2>,
    t3: Flow<T3>,
    t4: Flow<T4>,
    t5: Flow<T5>,
    t6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> = combine(t1, t2, t3, t4, combine(t5, t6) { a, b -> a to b }) { t1v, t2v, t3v, t4v, (t5v, t6v) ->
    transform(t1v, t2v, t3v, t4v, t5v, t6v)
}

/*
 * Extracts each element's value, dropping its time, keeping list order.
 */
package dev.ixbelio.utils.time.values

fun <T, IV: ITimeVal<out T>> List<IV>.values() = map { it.value }

package dev.ixbelio.utils.misc

import dev.ixbelio.utils.log.Log
import kotlin.reflect.KClass

/**
 * This value as [T], or null if it is no [T].
 */
inline fun <reified T> Any?.castSafe(): T? = this as? T

/**
 * Quotient and remainder of this divided by [divisor].
 */
fun Long.divMod(divisor: Long): Pair<Long, Long> = (this / divisor) to (this % divisor)

/**
 * Drops the value, for expression bodies that must return Unit.
 */
fun Any?.asUnit() = Unit

/**
 * The simple name of the class, or its JVM name for anonymous classes.
 */
fun KClass<*>.getName(): String = simpleName ?: java.name

/**
 * Logs the throwable with its stack trace as an error.
 */
fun log(throwable: Throwable) {
    Log.e(throwable.stackTraceToString())
}

@JvmName("logThrowable")
fun Throwable.log() = log(this)

/*
 * Conversions for numbers and booleans: dp and px scaling by system display density,
 * German-formatted and degree strings, decimal rounding, and reading properties by reflection.
 */
package de.elletec.wetter.core.util.extensions

import android.content.res.Resources

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Divides by density and truncates, so 300 at density 2.0 gives 150.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Read the value of an instance property by name.
 */
@Suppress("UNCHECKED_CAST")
fun <R> Any.readInstanceProperty(propertyName: String): R {
    // Throws NoSuchElementException if no property has that name; the cast to R is unchecked.
    return this::class.memberProperties
        .first { it.name == propertyName }
        .let { it as KProperty1<Any, *> }
        .get(this) as R
}

/**
 * Null gives "-°"; 21.6 gives "22°".
 */
fun Double?.roundToIntDegreeString() = (this?.roundToInt()?.toString() ?: "-") + "\u00B0"

fun Double.roundToString() = this.roundToInt().toString()

fun Double?.toNumberFormat() =
    this?.let { NumberFormat.getInstance(Locale.GERMANY).format(this) } ?: "0"

fun Double.roundTo(numFractionDigits: Int): Double {
    val multiplicator = 10.0.pow(numFractionDigits.toDouble())
    // For example, 3.14159 with 2 digits gives 314 / 100 = 3.14.
    return (this * multiplicator).roundToInt() / multiplicator
}

fun Boolean?.mapBooleanToYesNo() = if (this == true) "yes" else "no"

@file:JvmName("AnalyticsExtensionsKt")

package de.elletec.wetter.presentation.tracking

/**
 * Provide an updated version of the analytics parameter.
 * If null or empty then return "not_available", otherwise return the original value.
 */
fun String?.notAvailableIfEmptyOrNull(): String =
    this.takeIf { !isNullOrEmpty() } ?: "not_available"

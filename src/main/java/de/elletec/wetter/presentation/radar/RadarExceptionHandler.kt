/*
 * Coroutine exception handler that logs any uncaught failure through Timber with a fixed message
 * and does nothing more with it.
 */
package de.elletec.wetter.presentation.radar

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class RadarExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        Timber.e(exception, "Failed in RadarViewModel.")
    }
}

/*
 * Registers as a coroutine context's exception handler, so uncaught failures in coroutines run
 * with it are logged through Timber at error level.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

/**
 * Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key lets an
 * instance be added straight to a coroutine context.
 */
internal class GlanceWidgetSettingsViewModelExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        Timber.e(exception, "Failed in GlanceWidgetSettingsViewModel.")
    }
}

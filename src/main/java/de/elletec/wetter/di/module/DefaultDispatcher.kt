package de.elletec.wetter.di.module

import javax.inject.Qualifier

/**
 * Qualifier for the default [CoroutineDispatcher] binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

package de.elletec.wetter.di.module

import javax.inject.Qualifier

/**
 * Qualifier for the IO [CoroutineDispatcher] binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher

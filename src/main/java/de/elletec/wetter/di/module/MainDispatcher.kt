package de.elletec.wetter.di.module

import javax.inject.Qualifier

/**
 * Qualifier for the main [CoroutineDispatcher] binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher

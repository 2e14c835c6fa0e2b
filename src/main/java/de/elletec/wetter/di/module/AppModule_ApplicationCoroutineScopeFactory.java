/*
 * Supplies a CoroutineScope to Dagger by passing the dispatcher from dispatcherProvider to
 * AppModule.applicationCoroutineScope. get() calls that module method again every time and keeps
 * nothing, so any sharing of the scope has to come from the module method or from outside this
 * factory. checkNotNullFromProvides turns a null return from the module into a
 * NullPointerException.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  // This is the module instance whose method builds the scope, and it stays fixed for the
  // factory's lifetime.
  private final AppModule module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AppModule_ApplicationCoroutineScopeFactory(AppModule module,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return applicationCoroutineScope(module, dispatcherProvider.get());
  }

  public static AppModule_ApplicationCoroutineScopeFactory create(AppModule module,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    // Wraps the javax.inject provider into Dagger's Provider type.
    return new AppModule_ApplicationCoroutineScopeFactory(module, Providers.asDaggerProvider(dispatcherProvider));
  }

  public static AppModule_ApplicationCoroutineScopeFactory create(AppModule module,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AppModule_ApplicationCoroutineScopeFactory(module, dispatcherProvider);
  }

  public static CoroutineScope applicationCoroutineScope(AppModule instance, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.applicationCoroutineScope(dispatcher));
  }
}

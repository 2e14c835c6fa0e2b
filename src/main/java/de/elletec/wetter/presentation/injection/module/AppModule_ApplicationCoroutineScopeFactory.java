/*
 * Dagger factory that supplies the CoroutineScope from AppModule; get forwards to the static
 * method, which calls the module on every invocation and fails with a NullPointerException on a
 * null result.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public AppModule_ApplicationCoroutineScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return applicationCoroutineScope(module);
  }

  public static AppModule_ApplicationCoroutineScopeFactory create(AppModule module) {
    return new AppModule_ApplicationCoroutineScopeFactory(module);
  }

  public static CoroutineScope applicationCoroutineScope(AppModule instance) {
    // No scope object is cached here; whether calls share one scope depends on the module.
    return Preconditions.checkNotNullFromProvides(instance.applicationCoroutineScope());
  }
}

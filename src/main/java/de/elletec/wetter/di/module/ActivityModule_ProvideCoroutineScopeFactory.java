/*
 * Supplies the CoroutineScope that ActivityModule provides. Every get() call invokes the module's
 * provideCoroutineScope again, and Preconditions.checkNotNullFromProvides turns a null result into
 * an exception.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final ActivityModule module;

  public ActivityModule_ProvideCoroutineScopeFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module);
  }

  public static ActivityModule_ProvideCoroutineScopeFactory create(ActivityModule module) {
    return new ActivityModule_ProvideCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope());
  }
}

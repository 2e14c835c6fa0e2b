/*
 * Supplies an InMemoryCacheUtil built by AppModule.inMemoryCacheUtil from the Application and a
 * CoroutineScope. get resolves both providers and delegates to the static inMemoryCacheUtil, which
 * calls the module and rejects a null result.
 */
package de.elletec.wetter.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.net.InMemoryCacheUtil;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_InMemoryCacheUtilFactory implements Factory<InMemoryCacheUtil> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Provides the kotlinx CoroutineScope handed to the cache. Whatever lifetime that scope has is
   * decided by its provider, not here.
   */
  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  public AppModule_InMemoryCacheUtilFactory(AppModule module,
      Provider<Application> applicationProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
  }

  @Override
  public InMemoryCacheUtil get() {
    // Both providers are resolved on each call, application first, then the scope.
    return inMemoryCacheUtil(module, applicationProvider.get(), applicationCoroutineScopeProvider.get());
  }

  public static AppModule_InMemoryCacheUtilFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    return new AppModule_InMemoryCacheUtilFactory(module, applicationProvider, applicationCoroutineScopeProvider);
  }

  public static InMemoryCacheUtil inMemoryCacheUtil(AppModule instance, Application application,
      CoroutineScope applicationCoroutineScope) {
    // A null return from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.inMemoryCacheUtil(application, applicationCoroutineScope));
  }
}

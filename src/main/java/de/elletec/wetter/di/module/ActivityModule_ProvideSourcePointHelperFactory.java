/*
 * Supplies SourcePointUiHelper by delegating to ActivityModule.provideSourcePointHelper. The
 * module instance is stored directly, while the four arguments come from providers. get() resolves
 * them on every call and passes them in this order: room data source, preferences, scope,
 * dispatcher. Preconditions.checkNotNullFromProvides rejects a null returned by the module method
 * with an exception. The two create overloads differ only in taking javax.inject or Dagger
 * providers.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource;
import de.elletec.wetter.presentation.sourcePoint.SourcePointUiHelper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityModule_ProvideSourcePointHelperFactory implements Factory<SourcePointUiHelper> {
  /**
   * Held as an object rather than a provider because the provides method is an instance method
   * called on it.
   */
  private final ActivityModule module;

  private final Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActivityModule_ProvideSourcePointHelperFactory(ActivityModule module,
      Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.sourcePointRoomDataSourceProvider = sourcePointRoomDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SourcePointUiHelper get() {
    // Nothing is cached here: every get() calls the module method again with freshly resolved
    // arguments, so whether the same helper comes back depends on the module method.
    return provideSourcePointHelper(module, sourcePointRoomDataSourceProvider.get(), preferencesDataSourceProvider.get(), coroutineScopeProvider.get(), dispatcherProvider.get());
  }

  public static ActivityModule_ProvideSourcePointHelperFactory create(ActivityModule module,
      javax.inject.Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    // Each javax.inject.Provider is wrapped by Providers.asDaggerProvider so the stored fields all
    // share Dagger's Provider type; the module is passed through unchanged.
    return new ActivityModule_ProvideSourcePointHelperFactory(module, Providers.asDaggerProvider(sourcePointRoomDataSourceProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(coroutineScopeProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  public static ActivityModule_ProvideSourcePointHelperFactory create(ActivityModule module,
      Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActivityModule_ProvideSourcePointHelperFactory(module, sourcePointRoomDataSourceProvider, preferencesDataSourceProvider, coroutineScopeProvider, dispatcherProvider);
  }

  public static SourcePointUiHelper provideSourcePointHelper(ActivityModule instance,
      SourcePointRoomDataSource sourcePointRoomDataSource,
      PreferencesDataSource preferencesDataSource, CoroutineScope coroutineScope,
      CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws if the module method returns null, so callers of this
    // factory never receive a null helper.
    return Preconditions.checkNotNullFromProvides(instance.provideSourcePointHelper(sourcePointRoomDataSource, preferencesDataSource, coroutineScope, dispatcher));
  }
}

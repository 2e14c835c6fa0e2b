/*
 * Builds AppRefreshHelper objects for Dagger. The factory keeps one provider for each constructor
 * dependency. Each get() call asks every provider for a value and passes the six values, in
 * constructor order, to newInstance. Building the factory resolves nothing, so dependencies are
 * fetched only when an instance is requested. The two create overloads differ only in the provider
 * type they accept: the javax.inject variant wraps each argument with Providers.asDaggerProvider
 * first.
 */
package de.elletec.wetter.data.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase;
import de.elletec.wetter.presentation.shared.AppStartState;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AppRefreshHelper_Factory implements Factory<AppRefreshHelper> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AppStartState> appStartStateProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider;

  /**
   * Passed last, as the ioDispatcher argument, so its position must stay in step with the
   * AppRefreshHelper constructor.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AppRefreshHelper_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppStartState> appStartStateProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // The constructor only stores the providers, so a provider that cannot supply its value fails
    // at get() time, not here.
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appStartStateProvider = appStartStateProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.getAllLocationsUseCaseProvider = getAllLocationsUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AppRefreshHelper get() {
    // Each call builds a new AppRefreshHelper and calls get() on all six providers again; whether
    // they hand back shared or fresh objects is decided by the providers, not by this factory.
    return newInstance(coroutineScopeProvider.get(), appStartStateProvider.get(), deviceStateHelperProvider.get(), permissionsDataSourceProvider.get(), getAllLocationsUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static AppRefreshHelper_Factory create(
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider,
      javax.inject.Provider<AppStartState> appStartStateProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Adapts each javax.inject.Provider to Dagger's own Provider type, so both overloads end in
    // the same constructor and the fields share one type.
    return new AppRefreshHelper_Factory(Providers.asDaggerProvider(coroutineScopeProvider), Providers.asDaggerProvider(appStartStateProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(getAllLocationsUseCaseProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static AppRefreshHelper_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppStartState> appStartStateProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AppRefreshHelper_Factory(coroutineScopeProvider, appStartStateProvider, deviceStateHelperProvider, permissionsDataSourceProvider, getAllLocationsUseCaseProvider, ioDispatcherProvider);
  }

  public static AppRefreshHelper newInstance(CoroutineScope coroutineScope,
      AppStartState appStartState, DeviceStateHelper deviceStateHelper,
      PermissionsDataSource permissionsDataSource,
      GetAllLocationsUseCase getAllLocationsUseCase, CoroutineDispatcher ioDispatcher) {
    // Hands the arguments straight to the AppRefreshHelper constructor without checks; get()
    // routes through here so instance creation lives in one place.
    return new AppRefreshHelper(coroutineScope, appStartState, deviceStateHelper, permissionsDataSource, getAllLocationsUseCase, ioDispatcher);
  }
}

/*
 * Builds PreciseLocationViewModel.Factory objects from six dependencies: user-property reporting,
 * preferences, device state, permissions, the current-location use case and a coroutine
 * dispatcher. The constructor only stores the providers, and nothing is resolved until get is
 * called. get pulls one value from each provider in a fixed order and hands them to newInstance.
 * The static create overloads accept either provider type, and newInstance builds a factory from
 * values that are already resolved.
 */
package de.elletec.wetter.presentation.more.preciselocation;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.domain.usecase.locations.GetCurrentLocationUseCase;
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PreciseLocationViewModel_Factory_Factory implements Factory<PreciseLocationViewModel.Factory> {
  /**
   * The six provider fields are assigned once and read only in get. Their order matches the
   * argument order that get passes to newInstance.
   */
  private final Provider<UserPropertiesReporting> userPropertiesReportingProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<GetCurrentLocationUseCase> getCurrentLocationUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PreciseLocationViewModel_Factory_Factory(
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<GetCurrentLocationUseCase> getCurrentLocationUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.userPropertiesReportingProvider = userPropertiesReportingProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.getCurrentLocationUseCaseProvider = getCurrentLocationUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PreciseLocationViewModel.Factory get() {
    // Calls every provider's get on each invocation, so each call builds a new
    // PreciseLocationViewModel.Factory. Any sharing of the underlying dependencies comes only from
    // how the supplied providers behave. If a provider throws, no Factory is returned and the
    // exception propagates out of get.
    return newInstance(userPropertiesReportingProvider.get(), preferencesDataSourceProvider.get(), deviceStateHelperProvider.get(), permissionsDataSourceProvider.get(), getCurrentLocationUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Overload taking javax.inject providers. Each one is adapted with Providers.asDaggerProvider
   * before it is stored, so get behaves the same whichever overload built the instance.
   */
  public static PreciseLocationViewModel_Factory_Factory create(
      javax.inject.Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<GetCurrentLocationUseCase> getCurrentLocationUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PreciseLocationViewModel_Factory_Factory(Providers.<UserPropertiesReporting>asDaggerProvider(userPropertiesReportingProvider), Providers.<PreferencesDataSource>asDaggerProvider(preferencesDataSourceProvider), Providers.<DeviceStateHelper>asDaggerProvider(deviceStateHelperProvider), Providers.<PermissionsDataSource>asDaggerProvider(permissionsDataSourceProvider), Providers.<GetCurrentLocationUseCase>asDaggerProvider(getCurrentLocationUseCaseProvider), Providers.<CoroutineDispatcher>asDaggerProvider(dispatcherProvider));
  }

  /**
   * Overload for providers that already have Dagger's internal Provider type; they are passed
   * through unchanged to the public constructor.
   */
  public static PreciseLocationViewModel_Factory_Factory create(
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<GetCurrentLocationUseCase> getCurrentLocationUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PreciseLocationViewModel_Factory_Factory(userPropertiesReportingProvider, preferencesDataSourceProvider, deviceStateHelperProvider, permissionsDataSourceProvider, getCurrentLocationUseCaseProvider, dispatcherProvider);
  }

  /**
   * Builds the factory from resolved values, in the same positional order as the Factory
   * constructor. get delegates here, so a change to that constructor's parameters has to be
   * mirrored in this signature and in the argument list inside get.
   */
  public static PreciseLocationViewModel.Factory newInstance(
      UserPropertiesReporting userPropertiesReporting, PreferencesDataSource preferencesDataSource,
      DeviceStateHelper deviceStateHelper, PermissionsDataSource permissionsDataSource,
      GetCurrentLocationUseCase getCurrentLocationUseCase, CoroutineDispatcher dispatcher) {
    return new PreciseLocationViewModel.Factory(userPropertiesReporting, preferencesDataSource, deviceStateHelper, permissionsDataSource, getCurrentLocationUseCase, dispatcher);
  }
}

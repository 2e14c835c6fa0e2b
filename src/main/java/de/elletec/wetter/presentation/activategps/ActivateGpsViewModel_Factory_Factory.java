/*
 * Builds ActivateGpsViewModel.Factory objects for the dependency graph. The providers for the
 * device state helper, the permissions data source and the coroutine dispatcher are kept
 * unresolved until get() is called. get() then reads each one and passes the values, in that
 * order, to newInstance, which is the only place the Factory constructor is called.
 */
package de.elletec.wetter.presentation.activategps;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivateGpsViewModel_Factory_Factory implements Factory<ActivateGpsViewModel.Factory> {
  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActivateGpsViewModel_Factory_Factory(
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Every call builds a new Factory; any reuse comes from whatever wraps this provider, not from
  // this method.
  @Override
  public ActivateGpsViewModel.Factory get() {
    return newInstance(deviceStateHelperProvider.get(), permissionsDataSourceProvider.get(), dispatcherProvider.get());
  }

  // Converts javax.inject providers with Providers.asDaggerProvider before storing them; the other
  // overload keeps dagger providers as they are.
  public static ActivateGpsViewModel_Factory_Factory create(
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActivateGpsViewModel_Factory_Factory(Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  public static ActivateGpsViewModel_Factory_Factory create(
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActivateGpsViewModel_Factory_Factory(deviceStateHelperProvider, permissionsDataSourceProvider, dispatcherProvider);
  }

  // Static, so callers that already hold the three values can build a Factory without any
  // providers; the argument order matches the Factory constructor.
  public static ActivateGpsViewModel.Factory newInstance(DeviceStateHelper deviceStateHelper,
      PermissionsDataSource permissionsDataSource, CoroutineDispatcher dispatcher) {
    return new ActivateGpsViewModel.Factory(deviceStateHelper, permissionsDataSource, dispatcher);
  }
}

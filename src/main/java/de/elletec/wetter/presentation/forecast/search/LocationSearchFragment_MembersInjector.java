/*
 * Fills five fields of a LocationSearchFragment: a permissions data source, a device state helper,
 * the search view-model factory, a preferences data source and the shared-location view-model
 * factory. The providers are captured in the constructor, and injectMembers pulls one value from
 * each, in declaration order. Each value goes through a static setter that assigns the field
 * directly, so those fields must be reachable from this package. Callers holding javax.inject
 * providers use the second create overload, which wraps them into Dagger providers first.
 */
package de.elletec.wetter.presentation.forecast.search;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.forecast.SharedLocationViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationSearchFragment_MembersInjector implements MembersInjector<LocationSearchFragment> {
  // Providers are held instead of values, so the data sources and helper are resolved only when
  // injectMembers runs. Each call asks every provider again.
  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<LocationSearchViewModel.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider;

  public LocationSearchFragment_MembersInjector(Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<LocationSearchViewModel.Factory> viewModelFactoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider) {
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.sharedViewModelFactoryProvider = sharedViewModelFactoryProvider;
  }

  // Passes Dagger providers straight through to the constructor.
  public static MembersInjector<LocationSearchFragment> create(Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<LocationSearchViewModel.Factory> viewModelFactoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider) {
    return new LocationSearchFragment_MembersInjector(permissionsDataSourceProvider, deviceStateHelperProvider, viewModelFactoryProvider, preferencesDataSourceProvider, sharedViewModelFactoryProvider);
  }

  public static MembersInjector<LocationSearchFragment> create(javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<LocationSearchViewModel.Factory> viewModelFactoryProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider) {
    // Providers.asDaggerProvider adapts each javax provider, so both create overloads yield an
    // identical injector.
    return new LocationSearchFragment_MembersInjector(Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(viewModelFactoryProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(sharedViewModelFactoryProvider));
  }

  // Injection order is permissions, device state, view-model factory, preferences, then shared
  // factory. An exception from any get() stops the sequence and leaves the remaining fields
  // unassigned.
  @Override
  public void injectMembers(LocationSearchFragment instance) {
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectSharedViewModelFactory(instance, sharedViewModelFactoryProvider.get());
  }

  // Static so a single field can be set without building the whole injector. The value is stored
  // without a null check.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.search.LocationSearchFragment.permissionsDataSource")
  public static void injectPermissionsDataSource(LocationSearchFragment instance, PermissionsDataSource permissionsDataSource) {
    instance.permissionsDataSource = permissionsDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.search.LocationSearchFragment.deviceStateHelper")
  public static void injectDeviceStateHelper(LocationSearchFragment instance, DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.search.LocationSearchFragment.viewModelFactory")
  public static void injectViewModelFactory(LocationSearchFragment instance, LocationSearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.search.LocationSearchFragment.preferencesDataSource")
  public static void injectPreferencesDataSource(LocationSearchFragment instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  // The shared-location factory type is the same one the location pager fragment receives, through
  // its own injector.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.search.LocationSearchFragment.sharedViewModelFactory")
  public static void injectSharedViewModelFactory(LocationSearchFragment instance, SharedLocationViewModel.Factory sharedViewModelFactory) {
    instance.sharedViewModelFactory = sharedViewModelFactory;
  }
}

/*
 * Builds LocationRepository objects for dependency injection from five providers: places remote
 * data, the Room location source, the current location source, preferences and an IO dispatcher.
 * get() reads every provider once per call and passes the values on in constructor order. The two
 * create overloads differ only in whether the providers still need adapting.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.data.local.room.datasource.LocationRoomDataSource;
import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationRepository_Factory implements Factory<LocationRepository> {
  // The five provider fields are set once in the constructor and read on each get().
  private final Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider;

  private final Provider<LocationRoomDataSource> locationRoomDataSourceProvider;

  private final Provider<CurrentLocationDataSource> currentLocationDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Stores the providers without calling them, so no dependency is created until get() runs.
  public LocationRepository_Factory(Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider,
      Provider<LocationRoomDataSource> locationRoomDataSourceProvider,
      Provider<CurrentLocationDataSource> currentLocationDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.placesRemoteDataSourceProvider = placesRemoteDataSourceProvider;
    this.locationRoomDataSourceProvider = locationRoomDataSourceProvider;
    this.currentLocationDataSourceProvider = currentLocationDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public LocationRepository get() {
    // Returns a new repository on each call. Whether it shares data sources or the dispatcher with
    // earlier repositories depends on how each provider is scoped. A provider that throws stops
    // construction before the repository exists.
    return newInstance(placesRemoteDataSourceProvider.get(), locationRoomDataSourceProvider.get(), currentLocationDataSourceProvider.get(), preferencesDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static LocationRepository_Factory create(javax.inject.Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider,
      javax.inject.Provider<LocationRoomDataSource> locationRoomDataSourceProvider,
      javax.inject.Provider<CurrentLocationDataSource> currentLocationDataSourceProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider and the argument order
    // is kept, so this overload and the next build the same kind of factory.
    return new LocationRepository_Factory(Providers.asDaggerProvider(placesRemoteDataSourceProvider), Providers.asDaggerProvider(locationRoomDataSourceProvider), Providers.asDaggerProvider(currentLocationDataSourceProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static LocationRepository_Factory create(Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider,
      Provider<LocationRoomDataSource> locationRoomDataSourceProvider,
      Provider<CurrentLocationDataSource> currentLocationDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Takes the providers as they are, with no adapting.
    return new LocationRepository_Factory(placesRemoteDataSourceProvider, locationRoomDataSourceProvider, currentLocationDataSourceProvider, preferencesDataSourceProvider, ioDispatcherProvider);
  }

  // Constructs the repository directly from already resolved dependencies, in the order places,
  // Room locations, current location, preferences, IO dispatcher.
  public static LocationRepository newInstance(PlacesRemoteDataSource placesRemoteDataSource, LocationRoomDataSource locationRoomDataSource, CurrentLocationDataSource currentLocationDataSource, PreferencesDataSource preferencesDataSource, CoroutineDispatcher ioDispatcher) {
    return new LocationRepository(placesRemoteDataSource, locationRoomDataSource, currentLocationDataSource, preferencesDataSource, ioDispatcher);
  }
}

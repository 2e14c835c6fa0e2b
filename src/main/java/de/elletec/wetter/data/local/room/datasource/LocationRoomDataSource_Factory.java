/*
 * Builds LocationRoomDataSource objects for dependency injection from a coroutine dispatcher
 * provider and an AppDatabase provider.
 */
package de.elletec.wetter.data.local.room.datasource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.room.AppDatabase;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationRoomDataSource_Factory implements Factory<LocationRoomDataSource> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public LocationRoomDataSource_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LocationRoomDataSource get() {
    // Every call reads both providers and constructs a new data source. Instances share the
    // database and dispatcher only as far as the providers' scoping makes them.
    return newInstance(dispatcherProvider.get(), appDatabaseProvider.get());
  }

  // Accepts plain javax.inject providers and adapts each with Providers.asDaggerProvider, so both
  // overloads end in the same constructor.
  public static LocationRoomDataSource_Factory create(javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<AppDatabase> appDatabaseProvider) {
    return new LocationRoomDataSource_Factory(Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(appDatabaseProvider));
  }

  public static LocationRoomDataSource_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new LocationRoomDataSource_Factory(dispatcherProvider, appDatabaseProvider);
  }

  // Argument order follows the data source constructor: the dispatcher first, then the database.
  public static LocationRoomDataSource newInstance(CoroutineDispatcher dispatcher, AppDatabase appDatabase) {
    return new LocationRoomDataSource(dispatcher, appDatabase);
  }
}

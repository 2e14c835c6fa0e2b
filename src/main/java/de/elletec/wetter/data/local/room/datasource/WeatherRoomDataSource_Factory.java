/*
 * Builds WeatherRoomDataSource objects for dependency injection from an AppDatabase provider and a
 * coroutine dispatcher provider.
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
public final class WeatherRoomDataSource_Factory implements Factory<WeatherRoomDataSource> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public WeatherRoomDataSource_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WeatherRoomDataSource get() {
    // Each call reads both providers and constructs a new data source, so sharing of database or
    // dispatcher follows the providers' scoping.
    return newInstance(appDatabaseProvider.get(), dispatcherProvider.get());
  }

  // Wraps javax.inject providers with Providers.asDaggerProvider and hands them on without
  // changing their order.
  public static WeatherRoomDataSource_Factory create(javax.inject.Provider<AppDatabase> appDatabaseProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WeatherRoomDataSource_Factory(Providers.asDaggerProvider(appDatabaseProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  public static WeatherRoomDataSource_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WeatherRoomDataSource_Factory(appDatabaseProvider, dispatcherProvider);
  }

  // Unlike the other Room data source factories, the database comes before the dispatcher here,
  // following this data source's constructor.
  public static WeatherRoomDataSource newInstance(AppDatabase appDatabase, CoroutineDispatcher dispatcher) {
    return new WeatherRoomDataSource(appDatabase, dispatcher);
  }
}

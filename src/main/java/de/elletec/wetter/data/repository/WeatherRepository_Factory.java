/*
 * Builds WeatherRepository instances for Dagger from three providers: a remote data source, a Room
 * data source and a coroutine dispatcher. The constructor only stores the providers, and nothing
 * is resolved until get() runs. get() pulls one value from each provider in field order and hands
 * them to newInstance. The two create overloads differ only in the provider type they accept; the
 * javax one is wrapped first. Each call to get() constructs a new repository, so any sharing of
 * dependencies depends on what the providers themselves return.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.room.datasource.WeatherRoomDataSource;
import de.elletec.wetter.data.remote.datasource.WeatherRemoteDataSource;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WeatherRepository_Factory implements Factory<WeatherRepository> {
  private final Provider<WeatherRemoteDataSource> weatherRemoteDataSourceProvider;

  private final Provider<WeatherRoomDataSource> weatherRoomDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public WeatherRepository_Factory(
      Provider<WeatherRemoteDataSource> weatherRemoteDataSourceProvider,
      Provider<WeatherRoomDataSource> weatherRoomDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.weatherRemoteDataSourceProvider = weatherRemoteDataSourceProvider;
    this.weatherRoomDataSourceProvider = weatherRoomDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public WeatherRepository get() {
    // The providers are queried at call time, not at construction, so a provider that yields a new
    // object per call gives each repository its own dependencies.
    return newInstance(weatherRemoteDataSourceProvider.get(), weatherRoomDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static WeatherRepository_Factory create(
      javax.inject.Provider<WeatherRemoteDataSource> weatherRemoteDataSourceProvider,
      javax.inject.Provider<WeatherRoomDataSource> weatherRoomDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Wraps each javax.inject.Provider with Providers.asDaggerProvider, so callers holding the
    // older provider type reach the same constructor.
    return new WeatherRepository_Factory(Providers.asDaggerProvider(weatherRemoteDataSourceProvider), Providers.asDaggerProvider(weatherRoomDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static WeatherRepository_Factory create(
      Provider<WeatherRemoteDataSource> weatherRemoteDataSourceProvider,
      Provider<WeatherRoomDataSource> weatherRoomDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new WeatherRepository_Factory(weatherRemoteDataSourceProvider, weatherRoomDataSourceProvider, ioDispatcherProvider);
  }

  public static WeatherRepository newInstance(WeatherRemoteDataSource weatherRemoteDataSource,
      WeatherRoomDataSource weatherRoomDataSource, CoroutineDispatcher ioDispatcher) {
    return new WeatherRepository(weatherRemoteDataSource, weatherRoomDataSource, ioDispatcher);
  }
}

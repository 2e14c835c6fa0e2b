/*
 * Produces TrackingRepository objects for Dagger by combining a TrackingDataSource and a
 * CoroutineDispatcher taken from two providers. Each get() reads both providers again and
 * constructs a new repository through newInstance, so this factory does not return a shared
 * instance on its own. Callers with javax.inject providers use the first create overload, which
 * wraps them, and callers with Dagger providers use the second, which stores them unchanged.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.TrackingDataSource;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingRepository_Factory implements Factory<TrackingRepository> {
  // Yields the data source that the repository sends screen views through.
  private final Provider<TrackingDataSource> trackingDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public TrackingRepository_Factory(Provider<TrackingDataSource> trackingDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.trackingDataSourceProvider = trackingDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TrackingRepository get() {
    // The data source is read before the dispatcher, following Java's left-to-right argument
    // order.
    return newInstance(trackingDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static TrackingRepository_Factory create(javax.inject.Provider<TrackingDataSource> trackingDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TrackingRepository_Factory(Providers.asDaggerProvider(trackingDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static TrackingRepository_Factory create(Provider<TrackingDataSource> trackingDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TrackingRepository_Factory(trackingDataSourceProvider, ioDispatcherProvider);
  }

  public static TrackingRepository newInstance(TrackingDataSource trackingDataSource, CoroutineDispatcher ioDispatcher) {
    return new TrackingRepository(trackingDataSource, ioDispatcher);
  }
}

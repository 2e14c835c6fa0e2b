/*
 * Builds SourcePointRoomDataSource objects for dependency injection from a coroutine dispatcher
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
public final class SourcePointRoomDataSource_Factory implements Factory<SourcePointRoomDataSource> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public SourcePointRoomDataSource_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SourcePointRoomDataSource get() {
    // Each call reads both providers once and returns a new data source. Whether two data sources
    // use the same database object depends on the providers' scoping.
    return newInstance(dispatcherProvider.get(), appDatabaseProvider.get());
  }

  // Adapts javax.inject providers through Providers.asDaggerProvider, so callers holding either
  // provider type end up with an equal factory.
  public static SourcePointRoomDataSource_Factory create(javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<AppDatabase> appDatabaseProvider) {
    return new SourcePointRoomDataSource_Factory(Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(appDatabaseProvider));
  }

  public static SourcePointRoomDataSource_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new SourcePointRoomDataSource_Factory(dispatcherProvider, appDatabaseProvider);
  }

  // Takes already resolved dependencies, dispatcher first and database second, as the data source
  // constructor orders them.
  public static SourcePointRoomDataSource newInstance(CoroutineDispatcher dispatcher, AppDatabase appDatabase) {
    return new SourcePointRoomDataSource(dispatcher, appDatabase);
  }
}

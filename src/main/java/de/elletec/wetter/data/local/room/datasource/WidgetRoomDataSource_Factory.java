/*
 * Builds WidgetRoomDataSource objects for dependency injection from providers of a coroutine
 * dispatcher and an AppDatabase.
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
public final class WidgetRoomDataSource_Factory implements Factory<WidgetRoomDataSource> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public WidgetRoomDataSource_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public WidgetRoomDataSource get() {
    // A fresh data source per call, built from one read of each provider. Whether instances share
    // a database depends on how the providers are scoped.
    return newInstance(dispatcherProvider.get(), appDatabaseProvider.get());
  }

  // For javax.inject providers: each is wrapped with Providers.asDaggerProvider, and construction
  // is left to the same constructor as the other overload.
  public static WidgetRoomDataSource_Factory create(javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<AppDatabase> appDatabaseProvider) {
    return new WidgetRoomDataSource_Factory(Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(appDatabaseProvider));
  }

  public static WidgetRoomDataSource_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new WidgetRoomDataSource_Factory(dispatcherProvider, appDatabaseProvider);
  }

  // Dispatcher first, then the database, in the data source constructor's order.
  public static WidgetRoomDataSource newInstance(CoroutineDispatcher dispatcher, AppDatabase appDatabase) {
    return new WidgetRoomDataSource(dispatcher, appDatabase);
  }
}

/*
 * Builds ProfileRoomDataSource objects for dependency injection from providers of a coroutine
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
public final class ProfileRoomDataSource_Factory implements Factory<ProfileRoomDataSource> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public ProfileRoomDataSource_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProfileRoomDataSource get() {
    // A new data source comes back on each call, built from fresh provider reads. Sharing of the
    // database or dispatcher is decided by how those providers are scoped.
    return newInstance(dispatcherProvider.get(), appDatabaseProvider.get());
  }

  // This overload takes javax.inject providers and wraps them with Providers.asDaggerProvider
  // before reaching the same constructor as the overload below.
  public static ProfileRoomDataSource_Factory create(javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<AppDatabase> appDatabaseProvider) {
    return new ProfileRoomDataSource_Factory(Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(appDatabaseProvider));
  }

  public static ProfileRoomDataSource_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new ProfileRoomDataSource_Factory(dispatcherProvider, appDatabaseProvider);
  }

  // Expects the dispatcher before the database, matching the data source constructor.
  public static ProfileRoomDataSource newInstance(CoroutineDispatcher dispatcher, AppDatabase appDatabase) {
    return new ProfileRoomDataSource(dispatcher, appDatabase);
  }
}

/*
 * Supplies WidgetsRepository instances to Dagger by holding a provider for the remote widgets data
 * source and one for the coroutine dispatcher. get() resolves both providers on every call and
 * passes them to newInstance, which always constructs a new repository. The create overloads
 * differ only in whether javax providers must first be adapted.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.WidgetsRemoteDataSource;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WidgetsRepository_Factory implements Factory<WidgetsRepository> {
  private final Provider<WidgetsRemoteDataSource> widgetsRemoteDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public WidgetsRepository_Factory(
      Provider<WidgetsRemoteDataSource> widgetsRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.widgetsRemoteDataSourceProvider = widgetsRemoteDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public WidgetsRepository get() {
    // The data source is fetched before the dispatcher, matching the constructor's parameter
    // order.
    return newInstance(widgetsRemoteDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static WidgetsRepository_Factory create(
      javax.inject.Provider<WidgetsRemoteDataSource> widgetsRemoteDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new WidgetsRepository_Factory(Providers.asDaggerProvider(widgetsRemoteDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static WidgetsRepository_Factory create(
      Provider<WidgetsRemoteDataSource> widgetsRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new WidgetsRepository_Factory(widgetsRemoteDataSourceProvider, ioDispatcherProvider);
  }

  public static WidgetsRepository newInstance(WidgetsRemoteDataSource widgetsRemoteDataSource,
      CoroutineDispatcher ioDispatcher) {
    // Public and static, so callers can build a repository from ready objects without going
    // through any provider.
    return new WidgetsRepository(widgetsRemoteDataSource, ioDispatcher);
  }
}

/*
 * Creates PushRepository instances for Dagger from a PushRemoteDataSource provider and a
 * CoroutineDispatcher provider. get() resolves both providers on each call and routes the values
 * through newInstance, which calls the repository constructor directly. The create overloads
 * accept either javax.inject or Dagger providers, and the first kind is wrapped before it is
 * stored, so the fields always hold Dagger providers.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.PushRemoteDataSource;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushRepository_Factory implements Factory<PushRepository> {
  private final Provider<PushRemoteDataSource> pushRemoteDataSourceProvider;

  // This is the dispatcher that the repository's subscribePush switches to with withContext, and
  // it is fetched again on every get().
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PushRepository_Factory(Provider<PushRemoteDataSource> pushRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.pushRemoteDataSourceProvider = pushRemoteDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PushRepository get() {
    return newInstance(pushRemoteDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static PushRepository_Factory create(javax.inject.Provider<PushRemoteDataSource> pushRemoteDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PushRepository_Factory(Providers.asDaggerProvider(pushRemoteDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  // Stores the given providers as they are, with no wrapping.
  public static PushRepository_Factory create(Provider<PushRemoteDataSource> pushRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PushRepository_Factory(pushRemoteDataSourceProvider, ioDispatcherProvider);
  }

  public static PushRepository newInstance(PushRemoteDataSource pushRemoteDataSource, CoroutineDispatcher ioDispatcher) {
    return new PushRepository(pushRemoteDataSource, ioDispatcher);
  }
}

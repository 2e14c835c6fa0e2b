/*
 * Supplies NewsRepository objects to Dagger from two providers, one for the remote news data
 * source and one for the coroutine dispatcher. Every get() asks both providers for a value at that
 * moment and passes them to newInstance, so the factory holds no repository and builds a new one
 * on each call. The two create overloads differ only in the provider type they accept, and
 * javax.inject providers are wrapped into Dagger's own Provider first.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.NewsRemoteDataSource;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public NewsRepository_Factory(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.newsRemoteDataSourceProvider = newsRemoteDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public NewsRepository get() {
    // Java evaluates arguments left to right, so the data source is fetched before the dispatcher,
    // and a provider that throws stops construction.
    return newInstance(newsRemoteDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static NewsRepository_Factory create(javax.inject.Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new NewsRepository_Factory(Providers.asDaggerProvider(newsRemoteDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static NewsRepository_Factory create(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new NewsRepository_Factory(newsRemoteDataSourceProvider, ioDispatcherProvider);
  }

  public static NewsRepository newInstance(NewsRemoteDataSource newsRemoteDataSource, CoroutineDispatcher ioDispatcher) {
    return new NewsRepository(newsRemoteDataSource, ioDispatcher);
  }
}

/*
 * Turns a Retrofit instance into a NewsRemoteDataSource for Dagger by calling
 * AppModule.newsRemoteDataSource with it. Each get() takes the Retrofit that the provider returns
 * at that moment and asks the module for a new result, keeping none. The module's return value
 * passes through checkNotNullFromProvides, so a null becomes a NullPointerException at this point.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.NewsRemoteDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_NewsRemoteDataSourceFactory implements Factory<NewsRemoteDataSource> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_NewsRemoteDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsRemoteDataSource get() {
    // Any exception from the Retrofit provider or from the module method propagates to the caller
    // of get().
    return newsRemoteDataSource(module, retrofitProvider.get());
  }

  public static AppModule_NewsRemoteDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new AppModule_NewsRemoteDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_NewsRemoteDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_NewsRemoteDataSourceFactory(module, retrofitProvider);
  }

  public static NewsRemoteDataSource newsRemoteDataSource(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.newsRemoteDataSource(retrofit));
  }
}

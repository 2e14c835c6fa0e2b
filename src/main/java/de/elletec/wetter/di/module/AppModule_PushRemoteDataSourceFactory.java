/*
 * Builds the PushRemoteDataSource by passing a Retrofit instance to the module's
 * pushRemoteDataSource method. On each get the Retrofit provider is read, the module builds the
 * data source from it, and a null result is rejected. The factory keeps no data source, so
 * repeated get calls build again unless the module or the provider holds one.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.PushRemoteDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_PushRemoteDataSourceFactory implements Factory<PushRemoteDataSource> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_PushRemoteDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushRemoteDataSource get() {
    return pushRemoteDataSource(module, retrofitProvider.get());
  }

  // Wraps a javax.inject provider so that it fits the dagger.internal.Provider field.
  public static AppModule_PushRemoteDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new AppModule_PushRemoteDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_PushRemoteDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_PushRemoteDataSourceFactory(module, retrofitProvider);
  }

  public static PushRemoteDataSource pushRemoteDataSource(AppModule instance, Retrofit retrofit) {
    // Null from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.pushRemoteDataSource(retrofit));
  }
}

/*
 * Builds the WeatherRemoteDataSource by giving a Retrofit instance to the module's
 * weatherRemoteDataSource method. A call to get reads the Retrofit provider, calls the module with
 * that value and rejects a null result; nothing is stored between calls.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.WeatherRemoteDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_WeatherRemoteDataSourceFactory implements Factory<WeatherRemoteDataSource> {
  private final AppModule module;

  // Read lazily on each get; creating the factory does not create Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_WeatherRemoteDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeatherRemoteDataSource get() {
    return weatherRemoteDataSource(module, retrofitProvider.get());
  }

  // Takes a javax.inject provider and adapts it with Providers.asDaggerProvider before storing it.
  public static AppModule_WeatherRemoteDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new AppModule_WeatherRemoteDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_WeatherRemoteDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_WeatherRemoteDataSourceFactory(module, retrofitProvider);
  }

  public static WeatherRemoteDataSource weatherRemoteDataSource(AppModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.weatherRemoteDataSource(retrofit));
  }
}

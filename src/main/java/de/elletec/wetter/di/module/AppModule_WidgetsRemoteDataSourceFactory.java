/*
 * Builds the WidgetsRemoteDataSource from Retrofit through the module's widgetsRemoteDataSource
 * method. get reads the Retrofit provider, and the module turns that instance into the data
 * source. A null result is rejected before it can be injected.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.WidgetsRemoteDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_WidgetsRemoteDataSourceFactory implements Factory<WidgetsRemoteDataSource> {
  private final AppModule module;

  // Kept as a provider so that Retrofit is fetched only when get runs, once per call.
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_WidgetsRemoteDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WidgetsRemoteDataSource get() {
    return widgetsRemoteDataSource(module, retrofitProvider.get());
  }

  // Adapts a javax.inject provider; the other overload stores a dagger.internal.Provider as it is.
  public static AppModule_WidgetsRemoteDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new AppModule_WidgetsRemoteDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_WidgetsRemoteDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_WidgetsRemoteDataSourceFactory(module, retrofitProvider);
  }

  public static WidgetsRemoteDataSource widgetsRemoteDataSource(AppModule instance, Retrofit retrofit) {
    // Callers without a factory can use this static method directly and still get the same null
    // check.
    return Preconditions.checkNotNullFromProvides(instance.widgetsRemoteDataSource(retrofit));
  }
}

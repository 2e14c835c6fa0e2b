/*
 * Builds the TrackingDataSource from a Retrofit instance through the module's trackingDataSource
 * method. The Retrofit provider is read at each get, so the data source is made from whatever
 * instance that provider hands back at that moment. The result must not be null.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.TrackingDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_TrackingDataSourceFactory implements Factory<TrackingDataSource> {
  private final AppModule module;

  // Not read until get runs, so creating the factory does not build Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_TrackingDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackingDataSource get() {
    return trackingDataSource(module, retrofitProvider.get());
  }

  // Overload for javax.inject providers; once wrapped, the provider behaves like the one passed
  // in.
  public static AppModule_TrackingDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new AppModule_TrackingDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_TrackingDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_TrackingDataSourceFactory(module, retrofitProvider);
  }

  public static TrackingDataSource trackingDataSource(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.trackingDataSource(retrofit));
  }
}

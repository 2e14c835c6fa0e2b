/*
 * Gives Dagger a PlacesRemoteDataSource by handing the Retrofit from retrofitProvider to
 * AppModule.placesRemoteDataSource. The factory stores only the module and the provider, and it
 * fetches Retrofit and invokes the module method on each get(), so it caches no data source
 * itself. A null from the module method is caught by checkNotNullFromProvides and raised as a
 * NullPointerException.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_PlacesRemoteDataSourceFactory implements Factory<PlacesRemoteDataSource> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_PlacesRemoteDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesRemoteDataSource get() {
    return placesRemoteDataSource(module, retrofitProvider.get());
  }

  public static AppModule_PlacesRemoteDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Adapts the javax.inject provider so that it can be stored in the Dagger-typed field.
    return new AppModule_PlacesRemoteDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_PlacesRemoteDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_PlacesRemoteDataSourceFactory(module, retrofitProvider);
  }

  public static PlacesRemoteDataSource placesRemoteDataSource(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.placesRemoteDataSource(retrofit));
  }
}

/*
 * Supplies a ProfileRemoteDataSource to Dagger, produced by AppModule.profileRemoteDataSource from
 * the Retrofit that retrofitProvider yields. Each get() repeats both steps, fetching Retrofit and
 * calling the module, and keeps no result. checkNotNullFromProvides makes a null module result
 * fail with a NullPointerException here rather than later in a consumer.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.ProfileRemoteDataSource;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProfileRemoteDataSourceFactory implements Factory<ProfileRemoteDataSource> {
  private final AppModule module;

  // Consulted once per get(), because the factory never holds a Retrofit instance itself.
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProfileRemoteDataSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileRemoteDataSource get() {
    return profileRemoteDataSource(module, retrofitProvider.get());
  }

  public static AppModule_ProfileRemoteDataSourceFactory create(AppModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProfileRemoteDataSourceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static AppModule_ProfileRemoteDataSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProfileRemoteDataSourceFactory(module, retrofitProvider);
  }

  // Shared by get() and by callers that already have a Retrofit, so both paths apply the same null
  // check.
  public static ProfileRemoteDataSource profileRemoteDataSource(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.profileRemoteDataSource(retrofit));
  }
}

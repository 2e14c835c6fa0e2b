/*
 * Builds ProfileRepository objects for the Dagger graph by taking a ProfileRemoteDataSource and a
 * CoroutineDispatcher from its providers and passing them to the repository constructor. Nothing
 * is cached here: each get() fetches fresh values from both providers and constructs a new
 * repository. newInstance is the plain constructor path, and the create overloads only decide
 * whether the incoming providers need adapting first.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.remote.datasource.ProfileRemoteDataSource;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProfileRepository_Factory(Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.profileRemoteDataSourceProvider = profileRemoteDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ProfileRepository get() {
    return newInstance(profileRemoteDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static ProfileRepository_Factory create(javax.inject.Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Providers.asDaggerProvider adapts each javax.inject provider so that the constructor, which
    // takes only Dagger's Provider, can store it.
    return new ProfileRepository_Factory(Providers.asDaggerProvider(profileRemoteDataSourceProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static ProfileRepository_Factory create(Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProfileRepository_Factory(profileRemoteDataSourceProvider, ioDispatcherProvider);
  }

  // get() uses this path, and callers that already hold both dependencies can use it directly
  // without providers.
  public static ProfileRepository newInstance(ProfileRemoteDataSource profileRemoteDataSource, CoroutineDispatcher ioDispatcher) {
    return new ProfileRepository(profileRemoteDataSource, ioDispatcher);
  }
}

/*
 * Builds GetSavedLocationUseCase from a LocationRepository supplied by a provider. get reads the
 * provider and calls newInstance, which runs the use case constructor. No instance is kept, so
 * each get yields a fresh use case.
 */
package de.elletec.wetter.domain.usecase.locations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.repository.LocationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetSavedLocationUseCase_Factory implements Factory<GetSavedLocationUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  public GetSavedLocationUseCase_Factory(Provider<LocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSavedLocationUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Accepts a javax.inject provider and converts it with Providers.asDaggerProvider.
  public static GetSavedLocationUseCase_Factory create(javax.inject.Provider<LocationRepository> repositoryProvider) {
    return new GetSavedLocationUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetSavedLocationUseCase_Factory create(Provider<LocationRepository> repositoryProvider) {
    return new GetSavedLocationUseCase_Factory(repositoryProvider);
  }

  // Can also be called directly with any repository, bypassing the providers.
  public static GetSavedLocationUseCase newInstance(LocationRepository repository) {
    return new GetSavedLocationUseCase(repository);
  }
}

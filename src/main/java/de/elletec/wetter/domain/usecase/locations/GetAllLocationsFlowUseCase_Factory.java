/*
 * Builds GetAllLocationsFlowUseCase by calling its constructor with a LocationRepository. get
 * reads the repository provider and passes the value to newInstance. The factory keeps no use
 * case, so every get creates a new one, while the repository instance depends on the provider.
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
public final class GetAllLocationsFlowUseCase_Factory implements Factory<GetAllLocationsFlowUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  public GetAllLocationsFlowUseCase_Factory(Provider<LocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAllLocationsFlowUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Adapter overload for javax.inject providers, which it wraps with Providers.asDaggerProvider.
  public static GetAllLocationsFlowUseCase_Factory create(javax.inject.Provider<LocationRepository> repositoryProvider) {
    return new GetAllLocationsFlowUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetAllLocationsFlowUseCase_Factory create(Provider<LocationRepository> repositoryProvider) {
    return new GetAllLocationsFlowUseCase_Factory(repositoryProvider);
  }

  // Usable without a provider, for example to build the use case around a repository made by hand.
  public static GetAllLocationsFlowUseCase newInstance(LocationRepository repository) {
    return new GetAllLocationsFlowUseCase(repository);
  }
}

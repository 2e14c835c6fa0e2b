/*
 * Builds GetLeadingLocationFlowUseCase around a LocationRepository. Each get takes the repository
 * from the provider and calls the constructor through newInstance, so every call gives a new use
 * case. Whether the repository is shared is left to the provider given to create.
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
public final class GetLeadingLocationFlowUseCase_Factory implements Factory<GetLeadingLocationFlowUseCase> {
  // Read only inside get, never in the constructor.
  private final Provider<LocationRepository> locationRepositoryProvider;

  public GetLeadingLocationFlowUseCase_Factory(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetLeadingLocationFlowUseCase get() {
    return newInstance(locationRepositoryProvider.get());
  }

  // Wraps the javax.inject provider so that both create overloads store the same field type.
  public static GetLeadingLocationFlowUseCase_Factory create(javax.inject.Provider<LocationRepository> locationRepositoryProvider) {
    return new GetLeadingLocationFlowUseCase_Factory(Providers.asDaggerProvider(locationRepositoryProvider));
  }

  public static GetLeadingLocationFlowUseCase_Factory create(Provider<LocationRepository> locationRepositoryProvider) {
    return new GetLeadingLocationFlowUseCase_Factory(locationRepositoryProvider);
  }

  public static GetLeadingLocationFlowUseCase newInstance(LocationRepository locationRepository) {
    return new GetLeadingLocationFlowUseCase(locationRepository);
  }
}

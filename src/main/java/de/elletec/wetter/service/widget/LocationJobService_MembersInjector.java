/*
 * Sets the RefreshCurrentLocationUseCase on a LocationJobService. The constructor or either create
 * factory stores a provider, and injectMembers resolves it and assigns the service's
 * refreshCurrentLocationUseCase field through injectRefreshCurrentLocationUseCase.
 */
package de.elletec.wetter.service.widget;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationJobService_MembersInjector implements MembersInjector<LocationJobService> {
  // A null provider is accepted here and only fails, with a NullPointerException, when
  // injectMembers calls get().
  private final Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider;

  public LocationJobService_MembersInjector(Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider) {
    this.refreshCurrentLocationUseCaseProvider = refreshCurrentLocationUseCaseProvider;
  }

  public static MembersInjector<LocationJobService> create(Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider) {
    return new LocationJobService_MembersInjector(refreshCurrentLocationUseCaseProvider);
  }

  // Adapts a javax.inject provider with Providers.asDaggerProvider so both provider kinds share
  // one constructor.
  public static MembersInjector<LocationJobService> create(javax.inject.Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider) {
    return new LocationJobService_MembersInjector(Providers.asDaggerProvider(refreshCurrentLocationUseCaseProvider));
  }

  @Override
  public void injectMembers(LocationJobService instance) {
    // The use case is fetched at injection time, not when the injector is built. Injecting the
    // same service again replaces the field.
    injectRefreshCurrentLocationUseCase(instance, refreshCurrentLocationUseCaseProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.LocationJobService.refreshCurrentLocationUseCase")
  public static void injectRefreshCurrentLocationUseCase(LocationJobService instance, RefreshCurrentLocationUseCase refreshCurrentLocationUseCase) {
    instance.refreshCurrentLocationUseCase = refreshCurrentLocationUseCase;
  }
}

/*
 * Gives a BackgroundLocationWorker its RefreshCurrentLocationUseCase. The provider is stored when
 * the injector is built through its constructor or either create factory. injectMembers later
 * resolves it and assigns the worker's refreshCurrentLocationUseCase field through the static
 * injectRefreshCurrentLocationUseCase.
 */
package de.elletec.wetter.service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BackgroundLocationWorker_MembersInjector implements MembersInjector<BackgroundLocationWorker> {
  private final Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider;

  public BackgroundLocationWorker_MembersInjector(Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider) {
    this.refreshCurrentLocationUseCaseProvider = refreshCurrentLocationUseCaseProvider;
  }

  public static MembersInjector<BackgroundLocationWorker> create(Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider) {
    return new BackgroundLocationWorker_MembersInjector(refreshCurrentLocationUseCaseProvider);
  }

  // The javax.inject overload wraps its argument with Providers.asDaggerProvider, so both
  // factories produce the same kind of injector.
  public static MembersInjector<BackgroundLocationWorker> create(javax.inject.Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider) {
    return new BackgroundLocationWorker_MembersInjector(Providers.asDaggerProvider(refreshCurrentLocationUseCaseProvider));
  }

  @Override
  public void injectMembers(BackgroundLocationWorker instance) {
    // Resolution is deferred to this call, so the use case is obtained once per injectMembers
    // call, not once per injector.
    injectRefreshCurrentLocationUseCase(instance, refreshCurrentLocationUseCaseProvider.get());
  }

  // The annotation names the exact field this method writes.
  @InjectedFieldSignature("de.elletec.wetter.service.BackgroundLocationWorker.refreshCurrentLocationUseCase")
  public static void injectRefreshCurrentLocationUseCase(BackgroundLocationWorker instance, RefreshCurrentLocationUseCase refreshCurrentLocationUseCase) {
    instance.refreshCurrentLocationUseCase = refreshCurrentLocationUseCase;
  }
}

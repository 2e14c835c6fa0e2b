/*
 * Populates a WearSyncWorker with a WeatherRepository, two location use cases and two
 * CoroutineDispatcher instances, one for I/O and one default. The constructor or a create factory
 * captures five providers. injectMembers resolves them in declaration order and gives each value
 * to a static inject method that assigns one field. The two dispatchers share a type, so only
 * argument position tells them apart, from construction through to their fields.
 */
package de.elletec.wetter.service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.repository.WeatherRepository;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Only suppresses unchecked and raw-type warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WearSyncWorker_MembersInjector implements MembersInjector<WearSyncWorker> {
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider;

  private final Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider;

  // This has the same type as defaultDispatcherProvider; only the fourth constructor argument
  // lands here.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  // Positions four and five are both Provider<CoroutineDispatcher>. Passing them swapped still
  // builds, and would store the default dispatcher in ioDispatcher and the I/O one in
  // defaultDispatcher.
  public WearSyncWorker_MembersInjector(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.getLeadingLocationUseCaseProvider = getLeadingLocationUseCaseProvider;
    this.refreshCurrentLocationUseCaseProvider = refreshCurrentLocationUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  public static MembersInjector<WearSyncWorker> create(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new WearSyncWorker_MembersInjector(weatherRepositoryProvider, getLeadingLocationUseCaseProvider, refreshCurrentLocationUseCaseProvider, ioDispatcherProvider, defaultDispatcherProvider);
  }

  // javax.inject overload. Every argument goes through Providers.asDaggerProvider and keeps its
  // position, so the dispatcher ordering rule holds here too.
  public static MembersInjector<WearSyncWorker> create(javax.inject.Provider<WeatherRepository> weatherRepositoryProvider,
      javax.inject.Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      javax.inject.Provider<RefreshCurrentLocationUseCase> refreshCurrentLocationUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new WearSyncWorker_MembersInjector(Providers.asDaggerProvider(weatherRepositoryProvider), Providers.asDaggerProvider(getLeadingLocationUseCaseProvider), Providers.asDaggerProvider(refreshCurrentLocationUseCaseProvider), Providers.asDaggerProvider(ioDispatcherProvider), Providers.asDaggerProvider(defaultDispatcherProvider));
  }

  @Override
  public void injectMembers(WearSyncWorker instance) {
    // Five get() calls run in a row. A failure at the third, for example, leaves weatherRepository
    // and getLeadingLocationUseCase set and the remaining three fields unchanged.
    injectWeatherRepository(instance, weatherRepositoryProvider.get());
    injectGetLeadingLocationUseCase(instance, getLeadingLocationUseCaseProvider.get());
    injectRefreshCurrentLocationUseCase(instance, refreshCurrentLocationUseCaseProvider.get());
    // Each dispatcher is looked up at injection time; the worker's ioDispatcher and
    // defaultDispatcher receive whatever their providers return at that moment.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
  }

  // Each static inject method can be called alone and overwrites just its one field.
  @InjectedFieldSignature("de.elletec.wetter.service.WearSyncWorker.weatherRepository")
  public static void injectWeatherRepository(WearSyncWorker instance, WeatherRepository weatherRepository) {
    instance.weatherRepository = weatherRepository;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.WearSyncWorker.getLeadingLocationUseCase")
  public static void injectGetLeadingLocationUseCase(WearSyncWorker instance, GetLeadingLocationUseCase getLeadingLocationUseCase) {
    instance.getLeadingLocationUseCase = getLeadingLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.WearSyncWorker.refreshCurrentLocationUseCase")
  public static void injectRefreshCurrentLocationUseCase(WearSyncWorker instance, RefreshCurrentLocationUseCase refreshCurrentLocationUseCase) {
    instance.refreshCurrentLocationUseCase = refreshCurrentLocationUseCase;
  }

  // Writes ioDispatcher only. Passing the default dispatcher here by mistake is not caught,
  // because the types match.
  @InjectedFieldSignature("de.elletec.wetter.service.WearSyncWorker.ioDispatcher")
  public static void injectIoDispatcher(WearSyncWorker instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.WearSyncWorker.defaultDispatcher")
  public static void injectDefaultDispatcher(WearSyncWorker instance, CoroutineDispatcher defaultDispatcher) {
    instance.defaultDispatcher = defaultDispatcher;
  }
}

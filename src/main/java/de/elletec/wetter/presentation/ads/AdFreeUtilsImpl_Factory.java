/*
 * Builds AdFreeUtilsImpl from a PreferencesDataSource and an UnsubscribePushesUseCase. get reads
 * both providers and passes the values to newInstance, which calls the constructor. If the
 * use-case provider is the UnsubscribePushesUseCase_Factory shown alongside, each get also builds
 * a new use case, and that use case holds its own preferences source and FirebaseMessaging taken
 * from that factory's providers.
 */
package de.elletec.wetter.presentation.ads;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdFreeUtilsImpl_Factory implements Factory<AdFreeUtilsImpl> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  // Read on each get; with a provider that keeps no instance, every AdFreeUtilsImpl receives its
  // own use case.
  private final Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider;

  public AdFreeUtilsImpl_Factory(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.unsubscribePushesUseCaseProvider = unsubscribePushesUseCaseProvider;
  }

  @Override
  public AdFreeUtilsImpl get() {
    return newInstance(preferencesDataSourceProvider.get(), unsubscribePushesUseCaseProvider.get());
  }

  // Converts both javax.inject providers with Providers.asDaggerProvider, keeping their order.
  public static AdFreeUtilsImpl_Factory create(javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider) {
    return new AdFreeUtilsImpl_Factory(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(unsubscribePushesUseCaseProvider));
  }

  public static AdFreeUtilsImpl_Factory create(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider) {
    return new AdFreeUtilsImpl_Factory(preferencesDataSourceProvider, unsubscribePushesUseCaseProvider);
  }

  public static AdFreeUtilsImpl newInstance(PreferencesDataSource preferencesDataSource, UnsubscribePushesUseCase unsubscribePushesUseCase) {
    return new AdFreeUtilsImpl(preferencesDataSource, unsubscribePushesUseCase);
  }
}

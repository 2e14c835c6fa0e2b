/*
 * Builds UnsubscribePushesUseCase from a PreferencesDataSource and a FirebaseMessaging instance.
 * get reads the two providers in that order and hands both values to newInstance, which calls the
 * constructor in the same order. Nothing is cached here, so each get produces a new use case. The
 * two dependencies are only as shared as their providers make them.
 */
package de.elletec.wetter.domain.usecase.pushes;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.firebase.messaging.FirebaseMessaging;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnsubscribePushesUseCase_Factory implements Factory<UnsubscribePushesUseCase> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  public UnsubscribePushesUseCase_Factory(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
  }

  @Override
  public UnsubscribePushesUseCase get() {
    // The preferences provider is read before the Firebase one; both arguments match the
    // constructor's parameter order.
    return newInstance(preferencesDataSourceProvider.get(), firebaseMessagingProvider.get());
  }

  // Both javax.inject providers are wrapped with Providers.asDaggerProvider before the constructor
  // runs.
  public static UnsubscribePushesUseCase_Factory create(javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<FirebaseMessaging> firebaseMessagingProvider) {
    return new UnsubscribePushesUseCase_Factory(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(firebaseMessagingProvider));
  }

  public static UnsubscribePushesUseCase_Factory create(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    return new UnsubscribePushesUseCase_Factory(preferencesDataSourceProvider, firebaseMessagingProvider);
  }

  public static UnsubscribePushesUseCase newInstance(PreferencesDataSource preferencesDataSource, FirebaseMessaging firebaseMessaging) {
    return new UnsubscribePushesUseCase(preferencesDataSource, firebaseMessaging);
  }
}

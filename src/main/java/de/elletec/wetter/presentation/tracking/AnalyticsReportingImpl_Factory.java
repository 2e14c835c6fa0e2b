/*
 * Builds AnalyticsReportingImpl objects from five dependencies: a coroutine scope,
 * FirebaseAnalytics, a GetAllLocationsFlowUseCase, an AnalyticsDebugViewHelper and an IO
 * dispatcher. A component constructs the factory through one of the create overloads, keeping one
 * provider per dependency; each get call reads all five providers and passes the results to
 * newInstance, which calls the constructor. newInstance can also be called with ready objects,
 * bypassing the providers.
 */
package de.elletec.wetter.presentation.tracking;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.firebase.analytics.FirebaseAnalytics;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsReportingImpl_Factory implements Factory<AnalyticsReportingImpl> {
  // Providers are stored rather than values, so nothing is resolved until get runs, and the
  // factory can be built before its dependencies are.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider;

  // Any Provider of the helper fits here, for instance the shared
  // AnalyticsDebugViewHelper_Factory, which is itself such a provider.
  private final Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AnalyticsReportingImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.scopeProvider = scopeProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.getAllLocationsFlowUseCaseProvider = getAllLocationsFlowUseCaseProvider;
    this.analyticsDebugViewHelperProvider = analyticsDebugViewHelperProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AnalyticsReportingImpl get() {
    // Arguments follow the constructor order; a new AnalyticsReportingImpl is made on every call,
    // so sharing one instance is up to the binding's scope.
    return newInstance(scopeProvider.get(), firebaseAnalyticsProvider.get(), getAllLocationsFlowUseCaseProvider.get(), analyticsDebugViewHelperProvider.get(), ioDispatcherProvider.get());
  }

  // Overload for javax.inject providers, wrapped with Providers.asDaggerProvider so the factory
  // always stores dagger.internal.Provider values.
  public static AnalyticsReportingImpl_Factory create(javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      javax.inject.Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      javax.inject.Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AnalyticsReportingImpl_Factory(Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(firebaseAnalyticsProvider), Providers.asDaggerProvider(getAllLocationsFlowUseCaseProvider), Providers.asDaggerProvider(analyticsDebugViewHelperProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static AnalyticsReportingImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AnalyticsReportingImpl_Factory(scopeProvider, firebaseAnalyticsProvider, getAllLocationsFlowUseCaseProvider, analyticsDebugViewHelperProvider, ioDispatcherProvider);
  }

  // Passes the arguments straight to the constructor in the same order.
  public static AnalyticsReportingImpl newInstance(CoroutineScope scope, FirebaseAnalytics firebaseAnalytics, GetAllLocationsFlowUseCase getAllLocationsFlowUseCase, AnalyticsDebugViewHelper analyticsDebugViewHelper, CoroutineDispatcher ioDispatcher) {
    return new AnalyticsReportingImpl(scope, firebaseAnalytics, getAllLocationsFlowUseCase, analyticsDebugViewHelper, ioDispatcher);
  }
}

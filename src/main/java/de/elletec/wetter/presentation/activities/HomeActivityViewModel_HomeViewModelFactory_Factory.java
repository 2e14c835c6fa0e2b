/*
 * Supplies HomeActivityViewModel.HomeViewModelFactory objects, which need seventeen collaborators:
 * location, billing and push use cases, preference and feature flag access, the ad-free helper,
 * several reporting helpers and an IO coroutine dispatcher. One provider per collaborator is
 * stored at construction, and none is read until get(). get() reads all seventeen in turn and
 * forwards the values to newInstance. newInstance is the single point that calls the
 * HomeViewModelFactory constructor, so the argument order there, in get(), in both create methods
 * and in this class's constructor must agree.
 */
package de.elletec.wetter.presentation.activities;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.domain.usecase.billing.GetBillingStatusUseCase;
import de.elletec.wetter.domain.usecase.billing.GetNewPurchasesUseCase;
import de.elletec.wetter.domain.usecase.billing.GetPurchasedProductUseCase;
import de.elletec.wetter.domain.usecase.locations.DeleteLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase;
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase;
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils;
import de.elletec.wetter.presentation.tracking.AnalyticsDebugViewHelper;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActivityViewModel_HomeViewModelFactory_Factory implements Factory<HomeActivityViewModel.HomeViewModelFactory> {
  // The seventeen fields are final and assigned once in the constructor. Each holds a provider
  // rather than a value, so a dependency is only requested when a Factory is actually built.
  private final Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  // The feature flag and ad-free helpers are passed through untouched; this class makes no
  // decision based on flags or purchase state.
  private final Provider<FeatureFlagUtils> featureFlagUtilsProvider;

  private final Provider<AdFreeUtils> adFreeUtilsProvider;

  // Three separate reporting helpers, for screen views, analytics events and user properties, are
  // injected side by side. They are distinct types, so swapping two of them gives a compile error
  // rather than wrong wiring.
  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<UserPropertiesReporting> userPropertiesReportingProvider;

  // The billing use cases for the purchased product, billing status and new purchases each come
  // from their own provider and are read once per get() call; nothing here orders or combines
  // their results.
  private final Provider<GetPurchasedProductUseCase> getPurchasedProductUseCaseProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<GetNewPurchasesUseCase> getNewPurchasesUseCaseProvider;

  private final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider;

  // Use cases to refresh, unsubscribe and subscribe pushes follow; each is a different type, so
  // the compiler checks their relative order.
  private final Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider;

  private final Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider;

  private final Provider<SubscribePushUseCase> subscribePushUseCaseProvider;

  private final Provider<DeleteLocationUseCase> deleteLocationUseCaseProvider;

  // The analytics debug view helper is requested on every get() call like the other dependencies;
  // nothing in this class makes it optional.
  private final Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider;

  // Declared as the general CoroutineDispatcher type, so any dispatcher bound for this slot is
  // accepted; which dispatcher it is gets decided where the provider is bound, not here.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Keeps the providers without calling them. Null providers are not checked here and only surface
  // when get() dereferences them.
  public HomeActivityViewModel_HomeViewModelFactory_Factory(
      Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider, Provider<AdFreeUtils> adFreeUtilsProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<GetPurchasedProductUseCase> getPurchasedProductUseCaseProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<GetNewPurchasesUseCase> getNewPurchasesUseCaseProvider,
      Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider,
      Provider<SubscribePushUseCase> subscribePushUseCaseProvider,
      Provider<DeleteLocationUseCase> deleteLocationUseCaseProvider,
      Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Assignments only: no validation and no provider calls, so building this object has no side
    // effects from the dependencies.
    this.getAllLocationsUseCaseProvider = getAllLocationsUseCaseProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.featureFlagUtilsProvider = featureFlagUtilsProvider;
    this.adFreeUtilsProvider = adFreeUtilsProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.userPropertiesReportingProvider = userPropertiesReportingProvider;
    this.getPurchasedProductUseCaseProvider = getPurchasedProductUseCaseProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.getNewPurchasesUseCaseProvider = getNewPurchasesUseCaseProvider;
    this.getLeadingLocationUseCaseProvider = getLeadingLocationUseCaseProvider;
    this.refreshSubscribedPushesUseCaseProvider = refreshSubscribedPushesUseCaseProvider;
    this.unsubscribePushesUseCaseProvider = unsubscribePushesUseCaseProvider;
    this.subscribePushUseCaseProvider = subscribePushUseCaseProvider;
    this.deleteLocationUseCaseProvider = deleteLocationUseCaseProvider;
    this.analyticsDebugViewHelperProvider = analyticsDebugViewHelperProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // Reads every provider exactly once per call, left to right in declaration order, so any side
  // effects of the providers happen in that same order. Each call yields a new Factory built from
  // whatever the providers return at that moment.
  @Override
  public HomeActivityViewModel.HomeViewModelFactory get() {
    return newInstance(getAllLocationsUseCaseProvider.get(), preferencesDataSourceProvider.get(), featureFlagUtilsProvider.get(), adFreeUtilsProvider.get(), screenViewReportingProvider.get(), analyticsReportingProvider.get(), userPropertiesReportingProvider.get(), getPurchasedProductUseCaseProvider.get(), getBillingStatusUseCaseProvider.get(), getNewPurchasesUseCaseProvider.get(), getLeadingLocationUseCaseProvider.get(), refreshSubscribedPushesUseCaseProvider.get(), unsubscribePushesUseCaseProvider.get(), subscribePushUseCaseProvider.get(), deleteLocationUseCaseProvider.get(), analyticsDebugViewHelperProvider.get(), ioDispatcherProvider.get());
  }

  // Entry point for javax.inject providers. Each of the seventeen is wrapped with
  // Providers.asDaggerProvider, so the stored fields are dagger.internal.Provider whichever
  // overload was used.
  public static HomeActivityViewModel_HomeViewModelFactory_Factory create(
      javax.inject.Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      javax.inject.Provider<AdFreeUtils> adFreeUtilsProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      javax.inject.Provider<GetPurchasedProductUseCase> getPurchasedProductUseCaseProvider,
      javax.inject.Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      javax.inject.Provider<GetNewPurchasesUseCase> getNewPurchasesUseCaseProvider,
      javax.inject.Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      javax.inject.Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider,
      javax.inject.Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider,
      javax.inject.Provider<SubscribePushUseCase> subscribePushUseCaseProvider,
      javax.inject.Provider<DeleteLocationUseCase> deleteLocationUseCaseProvider,
      javax.inject.Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Wrapping happens here, once per create call, rather than inside get(), so repeated get()
    // calls add no conversion work.
    return new HomeActivityViewModel_HomeViewModelFactory_Factory(Providers.asDaggerProvider(getAllLocationsUseCaseProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(featureFlagUtilsProvider), Providers.asDaggerProvider(adFreeUtilsProvider), Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(userPropertiesReportingProvider), Providers.asDaggerProvider(getPurchasedProductUseCaseProvider), Providers.asDaggerProvider(getBillingStatusUseCaseProvider), Providers.asDaggerProvider(getNewPurchasesUseCaseProvider), Providers.asDaggerProvider(getLeadingLocationUseCaseProvider), Providers.asDaggerProvider(refreshSubscribedPushesUseCaseProvider), Providers.asDaggerProvider(unsubscribePushesUseCaseProvider), Providers.asDaggerProvider(subscribePushUseCaseProvider), Providers.asDaggerProvider(deleteLocationUseCaseProvider), Providers.asDaggerProvider(analyticsDebugViewHelperProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  // Overload for callers that already hold dagger providers; they are stored as given, with no
  // wrapping.
  public static HomeActivityViewModel_HomeViewModelFactory_Factory create(
      Provider<GetAllLocationsUseCase> getAllLocationsUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider, Provider<AdFreeUtils> adFreeUtilsProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<GetPurchasedProductUseCase> getPurchasedProductUseCaseProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<GetNewPurchasesUseCase> getNewPurchasesUseCaseProvider,
      Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider,
      Provider<SubscribePushUseCase> subscribePushUseCaseProvider,
      Provider<DeleteLocationUseCase> deleteLocationUseCaseProvider,
      Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Returns a fresh instance on each call. Two instances built from the same providers share
    // those providers and nothing else.
    return new HomeActivityViewModel_HomeViewModelFactory_Factory(getAllLocationsUseCaseProvider, preferencesDataSourceProvider, featureFlagUtilsProvider, adFreeUtilsProvider, screenViewReportingProvider, analyticsReportingProvider, userPropertiesReportingProvider, getPurchasedProductUseCaseProvider, getBillingStatusUseCaseProvider, getNewPurchasesUseCaseProvider, getLeadingLocationUseCaseProvider, refreshSubscribedPushesUseCaseProvider, unsubscribePushesUseCaseProvider, subscribePushUseCaseProvider, deleteLocationUseCaseProvider, analyticsDebugViewHelperProvider, ioDispatcherProvider);
  }

  // Static and provider-free, so code that already has all seventeen values can build a
  // HomeViewModelFactory directly. get() also delegates here, which keeps the constructor call in
  // one place.
  public static HomeActivityViewModel.HomeViewModelFactory newInstance(
      GetAllLocationsUseCase getAllLocationsUseCase,
      PreferencesDataSource preferencesDataSource, FeatureFlagUtils featureFlagUtils,
      AdFreeUtils adFreeUtils, ScreenViewReporting screenViewReporting,
      AnalyticsReporting analyticsReporting, UserPropertiesReporting userPropertiesReporting,
      GetPurchasedProductUseCase getPurchasedProductUseCase,
      GetBillingStatusUseCase getBillingStatusUseCase,
      GetNewPurchasesUseCase getNewPurchasesUseCase, GetLeadingLocationUseCase getLeadingLocationUseCase,
      RefreshSubscribedPushesUseCase refreshSubscribedPushesUseCase,
      UnsubscribePushesUseCase unsubscribePushesUseCase, SubscribePushUseCase subscribePushUseCase,
      DeleteLocationUseCase deleteLocationUseCase, AnalyticsDebugViewHelper analyticsDebugViewHelper,
      CoroutineDispatcher ioDispatcher) {
    // Arguments are positional and mirror the HomeViewModelFactory constructor. Because every
    // parameter has a different type, adding, removing or reordering a dependency on one side
    // without the other fails to compile instead of silently mixing values.
    return new HomeActivityViewModel.HomeViewModelFactory(getAllLocationsUseCase, preferencesDataSource, featureFlagUtils, adFreeUtils, screenViewReporting, analyticsReporting, userPropertiesReporting, getPurchasedProductUseCase, getBillingStatusUseCase, getNewPurchasesUseCase, getLeadingLocationUseCase, refreshSubscribedPushesUseCase, unsubscribePushesUseCase, subscribePushUseCase, deleteLocationUseCase, analyticsDebugViewHelper, ioDispatcher);
  }
}

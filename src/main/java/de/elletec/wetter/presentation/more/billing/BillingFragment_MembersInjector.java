/*
 * Sets the four injected fields of a BillingFragment that already exists: analytics reporting,
 * screen-view reporting, the use case that starts the billing flow and the billing view model
 * factory. The providers are kept as fields and are only asked for values inside injectMembers.
 * Each value is then handed to a static method that assigns the fragment's field directly, so
 * these fields cannot be private. The static methods can also be called on their own to set a
 * single field. The create overloads both return this injector, one for Dagger providers and one
 * for javax.inject providers.
 */
package de.elletec.wetter.presentation.more.billing;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.billing.LaunchBillingFlowUseCase;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BillingFragment_MembersInjector implements MembersInjector<BillingFragment> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<LaunchBillingFlowUseCase> launchBillingFlowUseCaseProvider;

  private final Provider<BillingViewModel.Factory> viewModelFactoryProvider;

  // No provider is resolved or null-checked here; a null provider only surfaces in injectMembers.
  public BillingFragment_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<LaunchBillingFlowUseCase> launchBillingFlowUseCaseProvider,
      Provider<BillingViewModel.Factory> viewModelFactoryProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.launchBillingFlowUseCaseProvider = launchBillingFlowUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BillingFragment> create(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<LaunchBillingFlowUseCase> launchBillingFlowUseCaseProvider,
      Provider<BillingViewModel.Factory> viewModelFactoryProvider) {
    return new BillingFragment_MembersInjector(analyticsReportingProvider, screenViewReportingProvider, launchBillingFlowUseCaseProvider, viewModelFactoryProvider);
  }

  // Each javax.inject provider is adapted with Providers.asDaggerProvider before it is stored, so
  // injectMembers works the same for both overloads.
  public static MembersInjector<BillingFragment> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<LaunchBillingFlowUseCase> launchBillingFlowUseCaseProvider,
      javax.inject.Provider<BillingViewModel.Factory> viewModelFactoryProvider) {
    return new BillingFragment_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(launchBillingFlowUseCaseProvider), Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  // Each provider is asked once per call, in the order shown. An exception from a later get()
  // leaves the earlier fields already set, for example analyticsReporting and screenViewReporting
  // when the use case provider fails.
  @Override
  public void injectMembers(BillingFragment instance) {
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
    injectLaunchBillingFlowUseCase(instance, launchBillingFlowUseCaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.billing.BillingFragment.analyticsReporting")
  public static void injectAnalyticsReporting(BillingFragment instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.billing.BillingFragment.screenViewReporting")
  public static void injectScreenViewReporting(BillingFragment instance, ScreenViewReporting screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }

  // The annotation string must name the field that this method assigns in BillingFragment.
  @InjectedFieldSignature("de.elletec.wetter.presentation.more.billing.BillingFragment.launchBillingFlowUseCase")
  public static void injectLaunchBillingFlowUseCase(BillingFragment instance, LaunchBillingFlowUseCase launchBillingFlowUseCase) {
    instance.launchBillingFlowUseCase = launchBillingFlowUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.billing.BillingFragment.viewModelFactory")
  public static void injectViewModelFactory(BillingFragment instance, BillingViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

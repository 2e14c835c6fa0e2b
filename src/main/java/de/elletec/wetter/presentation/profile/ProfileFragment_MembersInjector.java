/*
 * Injects four dependencies into an existing ProfileFragment: analytics reporting, the profile
 * view model factory, the home activity view model factory and the ad-free helper. The constructor
 * stores one provider per field. injectMembers asks each provider in turn and hands the results to
 * four static setters, each of which writes one field directly. Every field stays unset by this
 * class until injectMembers has run, and each setter can also be called alone with any value.
 */
package de.elletec.wetter.presentation.profile;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.activities.HomeActivityViewModel;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

/**
 * Suppresses unchecked and raw type warnings for the provider generics in this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<ProfileViewModel.Factory> viewModelFactoryProvider;

  private final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<AdFreeUtils> adFreeUtilsProvider;

  // The four providers are taken positionally, in the same order as in both create overloads.
  public ProfileFragment_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ProfileViewModel.Factory> viewModelFactoryProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<AdFreeUtils> adFreeUtilsProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.adFreeUtilsProvider = adFreeUtilsProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ProfileViewModel.Factory> viewModelFactoryProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<AdFreeUtils> adFreeUtilsProvider) {
    return new ProfileFragment_MembersInjector(analyticsReportingProvider, viewModelFactoryProvider, homeViewModelFactoryProvider, adFreeUtilsProvider);
  }

  // Each javax.inject provider is wrapped separately with Providers.asDaggerProvider before
  // construction.
  public static MembersInjector<ProfileFragment> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<ProfileViewModel.Factory> viewModelFactoryProvider,
      javax.inject.Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      javax.inject.Provider<AdFreeUtils> adFreeUtilsProvider) {
    return new ProfileFragment_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(viewModelFactoryProvider), Providers.asDaggerProvider(homeViewModelFactoryProvider), Providers.asDaggerProvider(adFreeUtilsProvider));
  }

  // Fields are set in a fixed order, analytics first and the ad-free helper last. If a provider's
  // get() throws, the fields after it stay unset while the earlier ones are already written.
  @Override
  public void injectMembers(ProfileFragment instance) {
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    injectAdFreeUtils(instance, adFreeUtilsProvider.get());
  }

  // Each annotated setter is a public static method, so the target field has to be accessible from
  // this package.
  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.ProfileFragment.analyticsReporting")
  public static void injectAnalyticsReporting(ProfileFragment instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.ProfileFragment.viewModelFactory")
  public static void injectViewModelFactory(ProfileFragment instance, ProfileViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.ProfileFragment.homeViewModelFactory")
  public static void injectHomeViewModelFactory(ProfileFragment instance, HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.ProfileFragment.adFreeUtils")
  public static void injectAdFreeUtils(ProfileFragment instance, AdFreeUtils adFreeUtils) {
    // This is the last assignment of injectMembers; after it returns, all four fields are set.
    instance.adFreeUtils = adFreeUtils;
  }
}

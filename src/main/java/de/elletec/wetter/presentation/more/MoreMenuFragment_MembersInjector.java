/*
 * Fills the four injected fields of an existing MoreMenuFragment: screen-view reporting,
 * user-property reporting, the view model factory and analytics reporting. The constructor only
 * stores the providers, and nothing is resolved until injectMembers runs. injectMembers then calls
 * get() on each provider and passes the result to the matching static inject method. Those static
 * methods write the fragment's fields directly, so the fields must stay reachable from this
 * package, and a renamed field also needs its annotation string changed. The two create overloads
 * build the same injector and differ only in the provider type they accept.
 */
package de.elletec.wetter.presentation.more;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoreMenuFragment_MembersInjector implements MembersInjector<MoreMenuFragment> {
  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<UserPropertiesReporting> userPropertiesReportingProvider;

  private final Provider<MoreMenuViewModel.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  // Stores the providers as given without a null check, so a null provider only fails later, when
  // injectMembers calls get() on it.
  public MoreMenuFragment_MembersInjector(Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<MoreMenuViewModel.Factory> viewModelFactoryProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.userPropertiesReportingProvider = userPropertiesReportingProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<MoreMenuFragment> create(Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<MoreMenuViewModel.Factory> viewModelFactoryProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new MoreMenuFragment_MembersInjector(screenViewReportingProvider, userPropertiesReportingProvider, viewModelFactoryProvider, analyticsReportingProvider);
  }

  // Takes javax.inject providers and wraps each one with Providers.asDaggerProvider, so callers
  // holding either provider type end up with the same kind of injector.
  public static MembersInjector<MoreMenuFragment> create(javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      javax.inject.Provider<MoreMenuViewModel.Factory> viewModelFactoryProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new MoreMenuFragment_MembersInjector(Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(userPropertiesReportingProvider), Providers.asDaggerProvider(viewModelFactoryProvider), Providers.asDaggerProvider(analyticsReportingProvider));
  }

  // The fields are set in this fixed order. If one get() throws, the fields before it are already
  // written and the later ones stay unset. Calling this again on the same fragment asks every
  // provider once more and overwrites all four fields.
  @Override
  public void injectMembers(MoreMenuFragment instance) {
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
    injectUserPropertiesReporting(instance, userPropertiesReportingProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  // The annotation string names the field this method writes, and it has to match the field
  // declared in MoreMenuFragment.
  @InjectedFieldSignature("de.elletec.wetter.presentation.more.MoreMenuFragment.screenViewReporting")
  public static void injectScreenViewReporting(MoreMenuFragment instance, ScreenViewReporting screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.MoreMenuFragment.userPropertiesReporting")
  public static void injectUserPropertiesReporting(MoreMenuFragment instance, UserPropertiesReporting userPropertiesReporting) {
    instance.userPropertiesReporting = userPropertiesReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.MoreMenuFragment.viewModelFactory")
  public static void injectViewModelFactory(MoreMenuFragment instance, MoreMenuViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.MoreMenuFragment.analyticsReporting")
  public static void injectAnalyticsReporting(MoreMenuFragment instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }
}

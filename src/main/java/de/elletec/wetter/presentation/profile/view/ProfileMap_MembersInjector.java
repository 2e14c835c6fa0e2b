/*
 * Sets the analytics reporting field of a ProfileMap after the map exists. The stored provider is
 * asked in injectMembers, and the static setter assigns its value directly to the field, which
 * therefore cannot be private.
 */
package de.elletec.wetter.presentation.profile.view;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileMap_MembersInjector implements MembersInjector<ProfileMap> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public ProfileMap_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<ProfileMap> create(Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new ProfileMap_MembersInjector(analyticsReportingProvider);
  }

  // Wraps a javax.inject provider with Providers.asDaggerProvider so both create overloads build
  // the same injector.
  public static MembersInjector<ProfileMap> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new ProfileMap_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(ProfileMap instance) {
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  // The annotation's string names the field written below and has to follow any rename.
  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.view.ProfileMap.analyticsReporting")
  public static void injectAnalyticsReporting(ProfileMap instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }
}

/*
 * Injects two dependencies into an existing ProfileView: analytics reporting and the profile
 * mapper. The constructor keeps one provider for each. injectMembers queries both and passes the
 * values to two static setters, which write the view's fields directly. Neither field is set by
 * this class before injectMembers runs, and analytics reporting is written first.
 */
package de.elletec.wetter.presentation.profile.view;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.profile.mapper.ProfileMapper;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileView_MembersInjector implements MembersInjector<ProfileView> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<ProfileMapper> mapperProvider;

  // Provider order here matches both create overloads and the order of the injections.
  public ProfileView_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ProfileMapper> mapperProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<ProfileView> create(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ProfileMapper> mapperProvider) {
    return new ProfileView_MembersInjector(analyticsReportingProvider, mapperProvider);
  }

  // Both javax.inject providers are adapted separately with Providers.asDaggerProvider.
  public static MembersInjector<ProfileView> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<ProfileMapper> mapperProvider) {
    return new ProfileView_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(mapperProvider));
  }

  @Override
  public void injectMembers(ProfileView instance) {
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    // Runs after the analytics field is written; if the analytics provider throws, the mapper is
    // never set.
    injectMapper(instance, mapperProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.view.ProfileView.analyticsReporting")
  public static void injectAnalyticsReporting(ProfileView instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.view.ProfileView.mapper")
  public static void injectMapper(ProfileView instance, ProfileMapper mapper) {
    instance.mapper = mapper;
  }
}

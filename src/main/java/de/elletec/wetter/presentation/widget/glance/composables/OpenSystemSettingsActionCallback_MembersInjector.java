/*
 * Sets the analyticsReporting field of an OpenSystemSettingsActionCallback. The injector keeps one
 * provider, given either as a Dagger provider or, through the second create, as a javax.inject one
 * that Providers.asDaggerProvider wraps. injectMembers reads that provider and passes the value to
 * injectAnalyticsReporting, which can also be called alone to set the field.
 */
package de.elletec.wetter.presentation.widget.glance.composables;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OpenSystemSettingsActionCallback_MembersInjector implements MembersInjector<OpenSystemSettingsActionCallback> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public OpenSystemSettingsActionCallback_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<OpenSystemSettingsActionCallback> create(Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new OpenSystemSettingsActionCallback_MembersInjector(analyticsReportingProvider);
  }

  public static MembersInjector<OpenSystemSettingsActionCallback> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new OpenSystemSettingsActionCallback_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(OpenSystemSettingsActionCallback instance) {
    // The provider is read on each call, and an exception from it leaves the field unchanged.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.composables.OpenSystemSettingsActionCallback.analyticsReporting")
  public static void injectAnalyticsReporting(OpenSystemSettingsActionCallback instance, AnalyticsReporting analyticsReporting) {
    // This is a plain assignment with no null check, so the field must stay visible from this
    // package.
    instance.analyticsReporting = analyticsReporting;
  }
}

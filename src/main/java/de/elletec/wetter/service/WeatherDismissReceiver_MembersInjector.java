/*
 * Gives a WeatherDismissReceiver its AnalyticsReporting. The provider is held from construction
 * and resolved in injectMembers, and injectAnalyticsReporting writes the resulting value to the
 * receiver's analyticsReporting field.
 */
package de.elletec.wetter.service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeatherDismissReceiver_MembersInjector implements MembersInjector<WeatherDismissReceiver> {
  // Final and set once; the injector never swaps providers after construction.
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public WeatherDismissReceiver_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<WeatherDismissReceiver> create(Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new WeatherDismissReceiver_MembersInjector(analyticsReportingProvider);
  }

  // Wraps a javax.inject provider with Providers.asDaggerProvider to reach the single constructor.
  public static MembersInjector<WeatherDismissReceiver> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new WeatherDismissReceiver_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(WeatherDismissReceiver instance) {
    // Resolved on every call, so each injected receiver gets whatever the provider returns at that
    // moment; a null result is stored unchecked.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.service.WeatherDismissReceiver.analyticsReporting")
  public static void injectAnalyticsReporting(WeatherDismissReceiver instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }
}

/*
 * Injects the analytics reporting dependency into an existing WeatherWebClient. The held provider
 * is queried in injectMembers, and its value goes through the static setter into the client's
 * field. Because the setter is public and static, it can also be called on its own with any
 * instance and value.
 */
package de.elletec.wetter.presentation.news.article.util;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeatherWebClient_MembersInjector implements MembersInjector<WeatherWebClient> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public WeatherWebClient_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<WeatherWebClient> create(Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new WeatherWebClient_MembersInjector(analyticsReportingProvider);
  }

  public static MembersInjector<WeatherWebClient> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new WeatherWebClient_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(WeatherWebClient instance) {
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.news.article.util.WeatherWebClient.analyticsReporting")
  public static void injectAnalyticsReporting(WeatherWebClient instance, AnalyticsReporting analyticsReporting) {
    // Plain field assignment with no null check; a null argument is stored as is.
    instance.analyticsReporting = analyticsReporting;
  }
}

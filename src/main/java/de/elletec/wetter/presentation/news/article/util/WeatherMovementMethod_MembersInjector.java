/*
 * Sets the analytics reporting field of a WeatherMovementMethod after it has been constructed.
 * injectMembers reads the single provider and passes the result to the static setter, which
 * assigns the field directly. The field must therefore be reachable from this package, and it is
 * not set here until injection runs.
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
public final class WeatherMovementMethod_MembersInjector implements MembersInjector<WeatherMovementMethod> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public WeatherMovementMethod_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<WeatherMovementMethod> create(Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new WeatherMovementMethod_MembersInjector(analyticsReportingProvider);
  }

  // Overload for javax.inject providers; Providers.asDaggerProvider adapts the argument so the
  // constructor receives a Dagger provider.
  public static MembersInjector<WeatherMovementMethod> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new WeatherMovementMethod_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(WeatherMovementMethod instance) {
    // Calls get() on every injection rather than caching a value in this class.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  // The annotation records the target field by its fully qualified name, so renaming that field
  // also means changing this string.
  @InjectedFieldSignature("de.elletec.wetter.presentation.news.article.util.WeatherMovementMethod.analyticsReporting")
  public static void injectAnalyticsReporting(WeatherMovementMethod instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }
}

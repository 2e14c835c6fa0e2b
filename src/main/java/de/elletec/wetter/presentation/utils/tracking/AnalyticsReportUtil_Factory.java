/*
 * Supplies AnalyticsReportUtil instances to Dagger. The factory holds a Provider of
 * FirebaseAnalytics, and each get asks that provider for an instance and passes it to the
 * constructor through newInstance.
 */
package de.elletec.wetter.presentation.utils.tracking;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsReportUtil_Factory implements Factory<AnalyticsReportUtil> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsReportUtil_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsReportUtil get() {
    // A new AnalyticsReportUtil is built on every call, while the provider's scope decides whether
    // the FirebaseAnalytics is shared.
    return newInstance(firebaseAnalyticsProvider.get());
  }

  public static AnalyticsReportUtil_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsReportUtil_Factory(firebaseAnalyticsProvider);
  }

  public static AnalyticsReportUtil newInstance(FirebaseAnalytics firebaseAnalytics) {
    return new AnalyticsReportUtil(firebaseAnalytics);
  }
}

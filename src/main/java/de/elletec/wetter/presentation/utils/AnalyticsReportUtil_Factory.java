/*
 * Builds AnalyticsReportUtil objects for Dagger. The Factory holds a FirebaseAnalytics provider,
 * and each get call pulls one FirebaseAnalytics from it and passes it to newInstance, which runs
 * the AnalyticsReportUtil constructor.
 */
package de.elletec.wetter.presentation.utils;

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
    return newInstance(firebaseAnalyticsProvider.get());
  }

  public static AnalyticsReportUtil_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsReportUtil_Factory(firebaseAnalyticsProvider);
  }

  public static AnalyticsReportUtil newInstance(FirebaseAnalytics firebaseAnalytics) {
    // Nothing is cached here, so every get call yields a new AnalyticsReportUtil.
    return new AnalyticsReportUtil(firebaseAnalytics);
  }
}

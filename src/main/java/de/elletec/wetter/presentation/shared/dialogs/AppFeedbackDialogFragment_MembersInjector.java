/*
 * Fills the two injected fields of an AppFeedbackDialogFragment. One of the create overloads
 * builds this injector around one provider per dependency; injectMembers then reads each provider
 * once and passes the value to the matching static inject method, which assigns the fragment's
 * field directly. The fields are set only by these calls, so a fragment has to pass through one of
 * them before its code reads preferencesDataSource or analyticsReporting.
 */
package de.elletec.wetter.presentation.shared.dialogs;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppFeedbackDialogFragment_MembersInjector implements MembersInjector<AppFeedbackDialogFragment> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public AppFeedbackDialogFragment_MembersInjector(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<AppFeedbackDialogFragment> create(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new AppFeedbackDialogFragment_MembersInjector(preferencesDataSourceProvider, analyticsReportingProvider);
  }

  public static MembersInjector<AppFeedbackDialogFragment> create(javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    // javax.inject providers are wrapped with Providers.asDaggerProvider, so both overloads end in
    // the same constructor and store dagger.internal.Provider values.
    return new AppFeedbackDialogFragment_MembersInjector(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(AppFeedbackDialogFragment instance) {
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    // Runs after the preferences field is set; calling injectMembers again on the same fragment
    // overwrites both fields with fresh provider results.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.shared.dialogs.AppFeedbackDialogFragment.preferencesDataSource")
  public static void injectPreferencesDataSource(AppFeedbackDialogFragment instance, PreferencesDataSource preferencesDataSource) {
    // A direct assignment from another class in this package, which compiles only while the
    // fragment's field is not private.
    instance.preferencesDataSource = preferencesDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.shared.dialogs.AppFeedbackDialogFragment.analyticsReporting")
  public static void injectAnalyticsReporting(AppFeedbackDialogFragment instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }
}

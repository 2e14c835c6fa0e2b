/*
 * Fills the preferencesDataSource and analyticsReporting fields of an AppRatingDialogFragment. The
 * injector keeps one provider per field, taken from either create overload; each injectMembers
 * call asks both providers for a value, in that order, and hands each value to its static inject
 * method, which writes the field. The fragment has to be injected this way before its code uses
 * those fields.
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
public final class AppRatingDialogFragment_MembersInjector implements MembersInjector<AppRatingDialogFragment> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public AppRatingDialogFragment_MembersInjector(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  public static MembersInjector<AppRatingDialogFragment> create(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new AppRatingDialogFragment_MembersInjector(preferencesDataSourceProvider, analyticsReportingProvider);
  }

  public static MembersInjector<AppRatingDialogFragment> create(javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    // Overload for javax.inject providers: each is adapted with Providers.asDaggerProvider, so the
    // stored fields have one provider type whichever overload was used.
    return new AppRatingDialogFragment_MembersInjector(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(analyticsReportingProvider));
  }

  @Override
  public void injectMembers(AppRatingDialogFragment instance) {
    // Each call fetches values anew, so whether the fragment receives a shared or a fresh object
    // depends on how the component binds these types.
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.shared.dialogs.AppRatingDialogFragment.preferencesDataSource")
  public static void injectPreferencesDataSource(AppRatingDialogFragment instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  // The annotation names the exact field assigned below; like the other static method, it can set
  // this one field without touching the other.
  @InjectedFieldSignature("de.elletec.wetter.presentation.shared.dialogs.AppRatingDialogFragment.analyticsReporting")
  public static void injectAnalyticsReporting(AppRatingDialogFragment instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }
}

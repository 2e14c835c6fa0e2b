/*
 * Builds AdHelperImpl from four dependencies: a Context, an AnalyticsReporting, a
 * SharedPreferences and a PreferencesDataSource. get reads the four providers in that order and
 * passes them to newInstance, whose constructor call uses the same order. The factory stores only
 * providers, so every get yields a new helper and reads all four providers again.
 */
package de.elletec.wetter.presentation.ads;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;
import android.content.SharedPreferences;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdHelperImpl_Factory implements Factory<AdHelperImpl> {
  // Which Context this yields is decided by whoever passes it to create.
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  // Holds the raw SharedPreferences alongside the PreferencesDataSource; the two are separate
  // dependencies and arrive through separate providers.
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  public AdHelperImpl_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  @Override
  public AdHelperImpl get() {
    // The argument order here must match AdHelperImpl's constructor: context, analytics,
    // preferences, then the preferences source.
    return newInstance(contextProvider.get(), analyticsReportingProvider.get(), preferencesProvider.get(), preferencesDataSourceProvider.get());
  }

  // Each of the four javax.inject providers is wrapped one by one with Providers.asDaggerProvider,
  // keeping the parameter order.
  public static AdHelperImpl_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new AdHelperImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(preferencesProvider), Providers.asDaggerProvider(preferencesDataSourceProvider));
  }

  public static AdHelperImpl_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new AdHelperImpl_Factory(contextProvider, analyticsReportingProvider, preferencesProvider, preferencesDataSourceProvider);
  }

  // Lets a caller build the helper directly from ready values, without any providers.
  public static AdHelperImpl newInstance(Context context, AnalyticsReporting analyticsReporting, SharedPreferences preferences, PreferencesDataSource preferencesDataSource) {
    return new AdHelperImpl(context, analyticsReporting, preferences, preferencesDataSource);
  }
}
